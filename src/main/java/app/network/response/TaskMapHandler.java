/*
 * Collects up to five task groups from a decrypted reply into one map for the callback. Each group
 * (P, IOC, OC, PC and M) is an optional object under "<group>_tasks" holding a task, an anTask and
 * a serial. A present group adds "<group>_TASK" and "<group>_AN_TASK" entries, and an absent one
 * adds nothing, so the map may be empty. Decryption uses AesCipher and falls back to the raw
 * response on failure.
 */
package app.network.response;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.content.model.AnalyticTask;
import app.content.model.Task;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskMapHandler implements ResponseListener<String>
{
    public final ResultCallback callback;

    @Override
    public void onCookies(String cookies) {

        CallbackUtils.deliverRawString(this, cookies);
    }

    public TaskMapHandler(TaskStatusUpdater taskStatusUpdater, ResultCallback callback)
    {
        this.callback=callback;
    }

    @Override
    public void onError(VolleyError error)
    {
        callback.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {

        HashMap<String, Object> taskMap=new HashMap<>();
        // The raw response is logged before decryption, and the decrypted text is logged after it.
        Log.i("HOLLIS",response.toString());
        // Decrypt the payload; if decryption fails the raw response is used
        JSONObject jsonObject = response;
        try {
            String res=AesCipher.decrypt(response.optString("response"));
            JSONObject re=new JSONObject(res);
            // Decrypted text that is not JSON, or that has no "data" object, throws JSONException
            // out of onResponse, and the callback is never called.
            jsonObject = re.getJSONObject("data");
            Log.i("HOLLIS",res);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject json;

        json=jsonObject.optJSONObject("P_tasks");
        // optJSONObject returns null for a missing or non-object value, which is what makes each
        // group optional.
        if(json!=null)
        {
            Log.i("BADHIYA", json.toString());
            // Inside a group the fields are read leniently: a missing "task" or "anTask" passes
            // null to the model constructors, and a missing serial sets order to 0.
            Task task=new Task(json.optJSONObject("task"));
            task.order=json.optInt("serial");
            AnalyticTask analyticTask=new AnalyticTask(json.optJSONObject("anTask"));
            taskMap.put("P_TASK", task);
            taskMap.put("P_AN_TASK", analyticTask);
        }

        json=jsonObject.optJSONObject("IOC_tasks");
        if(json!=null)
        {
            Task task=new Task(json.optJSONObject("task"));
            task.order=json.optInt("serial");
            AnalyticTask analyticTask=new AnalyticTask(json.optJSONObject("anTask"));
            taskMap.put("IOC_TASK", task);
            taskMap.put("IOC_AN_TASK", analyticTask);
        }

        json=jsonObject.optJSONObject("OC_tasks");
        if(json!=null)
        {
            Task task=new Task(json.optJSONObject("task"));
            task.order=json.optInt("serial");
            AnalyticTask analyticTask=new AnalyticTask(json.optJSONObject("anTask"));
            taskMap.put("OC_TASK", task);
            taskMap.put("OC_AN_TASK", analyticTask);
        }

        json=jsonObject.optJSONObject("PC_tasks");
        if(json!=null)
        {
            Task task=new Task(json.optJSONObject("task"));
            task.order=json.optInt("serial");
            AnalyticTask analyticTask=new AnalyticTask(json.optJSONObject("anTask"));
            taskMap.put("PC_TASK", task);
            taskMap.put("PC_AN_TASK", analyticTask);
        }

        json=jsonObject.optJSONObject("M_tasks");
        if(json!=null)
        {
            Task task=new Task(json.optJSONObject("task"));
            task.order=json.optInt("serial");
            AnalyticTask analyticTask=new AnalyticTask(json.optJSONObject("anTask"));
            taskMap.put("M_TASK", task);
            taskMap.put("M_AN_TASK", analyticTask);
        }

        // onSuccess is reached whether or not any group matched; a reply with only P_tasks and
        // M_tasks, for example, gives a four-entry map.
        callback.onSuccess(taskMap);
    }
}
