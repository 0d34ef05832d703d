/*
 * Turns a plain, unencrypted blog-list reply into an ArrayList of Blog for a ResultCallback,
 * reading data.list entry by entry. Any Volley error becomes a fixed failure message.
 */
package app.network.response;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.CallbackUtils;
import app.network.ResponseListener;
import app.content.model.Blog;

public class BlogListHandler implements ResponseListener<String> {

    public final ResultCallback listener;

    public BlogListHandler(DoubtService doubtService, ResultCallback listener) {
         this.listener = listener;
    }

    @Override
    public void onError(VolleyError error) {
        listener.onFailure("Couldn't fetch Blogs");
    }

    @Override
    public void onResponse(JSONObject response) throws JSONException {
        // If the reply has no data object, getJSONObject throws JSONException out of onResponse
        // and the listener is not called.
        JSONObject data = response.getJSONObject("data");
        JSONArray list = data.optJSONArray("list");
        ArrayList<Blog> blogArrayList = new ArrayList<Blog>();
        for(int i = 0;i<list.length();i++){
            JSONObject object = list.optJSONObject(i);
            // Fields missing from an entry become empty strings through optString, so a partial
            // entry still yields a Blog.
            Blog blog = new Blog(object.optString("title"),object.optString("description"),object.optString("thumbnail"),object.optString("url"));
            blogArrayList.add(blog);
        }
        listener.onSuccess(blogArrayList);
    }

    @Override
    public void onCookies(String cookies) {
        CallbackUtils.deliverRawString(this, cookies);
    }
}
