package app.content.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Task {
    public String taskId;
    public int cls;
    public int chapter;
    public ArrayList<SubTask> subTasks = new ArrayList<>();
    public int order;

    @Override
    public String toString() {
        return "Task{" +
                "id='" + taskId + '\'' +
                ", cls=" + cls +
                ", chapter=" + chapter +
                ", subTasks=" + subTasks +
                '}';
    }

    public Task() {

    }



    /**
     * The get* calls throw JSONException on a missing or mistyped key, so "id", "cls", "chapter"
     * and "subtasks" must all be present. An empty array is fine. order is not read and stays 0.
     */
    public Task(JSONObject jsonObject) throws JSONException {
        taskId =jsonObject.getString("id");
        cls =jsonObject.getInt("cls");
        chapter =jsonObject.getInt("chapter");

        JSONArray array=jsonObject.getJSONArray("subtasks");
        for (int i=0;i<array.length();i++){
            subTasks.add(new SubTask(array.getJSONObject(i)));
        }
    }
}
