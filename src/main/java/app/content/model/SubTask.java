/*
 * Builds one subtask from JSON with id, title, type, duration, database id and description. Only
 * type 1 entries also read thumbnail and url; other types keep those as empty strings.
 */
package app.content.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SubTask  {
    public String id;
    public String title;
    public int type;
    public int duration = 0;

    @Override
    public String toString() {
        return "SubTask{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", duration=" + duration +
                ", dbID='" + dbId + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    // Only filled in for subtasks of type 1
    public String thumbnail = "";
    public String url = "";

    public String dbId;

    public String desc;

    public SubTask(JSONObject jsonObject) throws JSONException {
        // The raw JSON is logged before parsing, and again with the type after.
        Log.i("CREATINGSUBTASK",jsonObject.toString());
        this.id = jsonObject.optString("id");
        this.title = jsonObject.optString("title");
        this.type = jsonObject.optInt("type");
        // Unlike the opt reads around it, getInt throws JSONException when "duration" is missing
        // or not a number, so the whole construction fails.
        this.duration = jsonObject.getInt("duration");
        this.dbId = jsonObject.optString("dbID");
        this.desc = jsonObject.optString("desc");
        Log.i("CREATINGSUBTASK",jsonObject.toString() + ":::: " + type);

        switch (this.type){
            case 1:
                this.thumbnail = jsonObject.optString("thumbnail");
                this.url = jsonObject.optString("url");
        }
    }




}
