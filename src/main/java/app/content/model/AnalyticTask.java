/*
 * Builds a task record from a JSON object. The outer constructor reads the task id, then turns
 * each element of the "subtasks" array into an inner AnalyticSubTask, which reads its own id,
 * status and last-update time. Both toString methods only format fields for logs.
 */
package app.content.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticTask {
    public String id;
    public ArrayList<AnalyticSubTask> analyticSubTasks = new ArrayList<>();

    /**
     * Inner, non-static class, so each instance is tied to the AnalyticTask that created it.
     * Missing keys fall back to "", 0 and 0L through the opt getters.
     */
    public class AnalyticSubTask{
        public String id;
        public int status;
        public long lastUpdated;

        public AnalyticSubTask(JSONObject o){
            this.id = o.optString("id");
            this.status  = o.optInt("status");
            this.lastUpdated = o.optLong("last_updated");

        }

        @Override
        public String toString() {
            return "AnalyticSubTask{" +
                    "id='" + id + '\'' +
                    ", status=" + status +
                    ", timestampLastUpdated=" + lastUpdated +
                    '}';
        }
    }

    public AnalyticTask(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.optString("id");
        if(jsonObject.getJSONArray("subtasks")!=null){
            JSONArray jsonArray = jsonObject.getJSONArray("subtasks");
            for(int i=0;i<jsonArray.length();i++)
                this.analyticSubTasks.add(new AnalyticSubTask(jsonArray.getJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        return "AnalyticTask{" +
                "id='" + id + '\'' +
                ", analyticSubTasks=" + analyticSubTasks +
                '}';
    }
}
