/*
 * Fills a caller-supplied list with TaskNumItem entries built from the "tasks" array of a
 * decrypted reply, then passes that same list to the callback. Decryption uses AesCipher and falls
 * back to the raw response when it fails.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import app.content.model.TaskNumItem;
import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.session.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListHandler implements ResponseListener<String> 
{
	public final ArrayList taskList;
	public final ResultCallback callback;

	@Override
	public void onCookies(String cookies) {

		CallbackUtils.deliverRawString(this, cookies);
	}

	public TaskListHandler(TaskStatusUpdater taskStatusUpdater, ArrayList taskList, ResultCallback callback) 
	{
		this.taskList=taskList;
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
			String res=AesCipher.decrypt(response.optString("response"));
			JSONObject re=new JSONObject(res);
			data = re.getJSONObject("data");
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		JSONArray jsonArray=data.getJSONArray("tasks");
		// Items are appended and the list is never cleared first, so entries already in taskList
		// stay ahead of the new ones.
		for(int i=0; i<jsonArray.length(); i++)
		{
			TaskNumItem taskNumItem=new TaskNumItem(jsonArray.getJSONObject(i));
			// serial is the one-based array position: the element at index 0 gets serial 1, and
			// index 2 gets serial 3.
			taskNumItem.serial=i+1;
			taskList.add(taskNumItem);
		}
		callback.onSuccess(taskList);
	}

}
