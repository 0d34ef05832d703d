/*
 * Parses the reply for one task into a Task and its AnalyticTask and hands both to the callback in
 * a map under "TASK" and "ANALTASK". The payload is first decrypted with AesCipher, and on a
 * decryption failure the raw response is read instead.
 */
package app.network.response;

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

public class SingleTaskHandler implements ResponseListener<String>
{
    public final ResultCallback callback;

    @Override
    public void onCookies(String cookies) {

        CallbackUtils.deliverRawString(this, cookies);
    }

    public SingleTaskHandler(TaskStatusUpdater taskStatusUpdater, ResultCallback callback)
    {
        this.callback=callback;
    }

    @Override
    public void onError(VolleyError error)
    {
        callback.onFailure("Some Error Occured");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException
    {
        // Decrypt the payload; if decryption fails the raw response is used
        JSONObject data = response;
        try {
            String res= AesCipher.decrypt(data.optString("response"));
            JSONObject re=new JSONObject(res);
            data = re.getJSONObject("data");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getJSONObject throws JSONException when "task" or "anTask" is missing, which leaves
        // onResponse without calling the callback at all.
        JSONObject jsonObject=data.getJSONObject("task");
        Task task=new Task(jsonObject);
        // serial is optional: optInt gives 0 when it is absent, and this assignment overwrites
        // whatever order the Task constructor set.
        task.order=data.optInt("serial");
        JSONObject jsonObject2=data.getJSONObject("anTask");
        AnalyticTask analyticTask=new AnalyticTask(jsonObject2);
        HashMap<String, Object> taskMap=new HashMap<>();
        taskMap.put("TASK", task);
        taskMap.put("ANALTASK", analyticTask);
        callback.onSuccess(taskMap);
    }
}
