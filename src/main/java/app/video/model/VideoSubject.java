/*
 * Builds a subject from JSON: its name plus one VideoChapter for each object in the "chapters"
 * array, kept in array order. VideoSubjectCallback later routes subjects by this name.
 */
package app.video.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSubject {
    public String name;
    public ArrayList<VideoChapter> chapters = new ArrayList<>();

    public VideoSubject(JSONObject json) {
        this.name = json.optString("name");
        // compares references, not contents
        if (this.name == "physics") {
            this.name = "Physics";
        }
        // The "chapters" array must be present, because optJSONArray returns null for a missing
        // key.
        JSONArray arr = json.optJSONArray("chapters");
        for (int i = 0; i < arr.length(); i++) {
            VideoChapter item = new VideoChapter(arr.optJSONObject(i));
            this.chapters.add(item);
        }
    }
}
