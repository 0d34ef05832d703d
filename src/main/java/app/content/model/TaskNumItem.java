/*
 * Reads a task id and status from JSON with opt* calls, so missing keys give an empty id or status
 * 0; serial is not set here and stays 0.
 */
package app.content.model;

import org.json.JSONObject;

public class TaskNumItem {
    public String taskId;
    public int status;
    public int serial;

    public TaskNumItem(JSONObject jsonObject) {

        taskId =jsonObject.optString("id");
        status =jsonObject.optInt("status");

    }

    @Override
    public String toString() {
        return "TaskNumItem{" +
                "id='" + taskId + '\'' +
                ", serial=" + serial +
                ", status=" + status +
                '}';
    }
}
