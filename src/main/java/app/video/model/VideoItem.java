/*
 * Holds one video read from JSON, with toString printing its fields for logging.
 */
package app.video.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoItem implements Serializable {

    public String youtubeId;
    public String url;
    public String thumbnail;
    public String title;

    /**
     * youtubeId comes from the "youtube" key and the other fields from keys matching their names.
     * A missing key falls back to the opt default rather than throwing.
     */
    public VideoItem(JSONObject json) {
        title = json.optString("title");
        youtubeId = json.optString("youtube");
        url = json.optString("url");
        thumbnail = json.optString("thumbnail");
    }

    @Override
    public String toString() {
        return "Video{" +
                "youtube='" + youtubeId + '\'' +
                ", url='" + url + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

}
