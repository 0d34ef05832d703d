/*
 * Builds a named chapter from JSON, turning each object in its "videos" array into a VideoItem and
 * keeping them in array order.
 */
package app.video.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoChapter implements Serializable {

    public String name;
    public ArrayList<VideoItem> videos = new ArrayList<>();

    public VideoChapter(JSONObject json) {
        name = json.optString("name");
        // The "videos" array must be present, because optJSONArray returns null for a missing key.
        JSONArray arr = json.optJSONArray("videos");
        for (int i = 0; i < arr.length(); i++) {
            VideoItem item = new VideoItem(arr.optJSONObject(i));
            videos.add(item);
        }
    }

}
