/*
 * Fills the wall fragment's blog pager from a successful fetch: the result list becomes the
 * fragment's blogs, a new BlogPagerAdapter is built and attached to the pager, and a trailing
 * placeholder entry is added.
 */
package app.dashboard;

import android.util.Log;

import java.util.ArrayList;

import app.content.model.Blog;
import app.network.response.ResultCallback;

public class BlogResponseListener implements ResultCallback {

    public final WallFragment fragment;

    public BlogResponseListener(WallFragment wallFragment) {
        this.fragment = wallFragment;
    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onSuccess(Object result) {
        Log.i("BLOGRESPONSE", result.toString());
        fragment.blogs = (ArrayList<Blog>) result;
        fragment.adapter = fragment.new BlogPagerAdapter(fragment.blogs);
        fragment.pager.setAdapter(fragment.adapter);
        fragment.adapter.blogs = fragment.blogs;
        // Adapter and fragment share one list, so the placeholder lands in both, and an empty
        // result still gives one page.
        fragment.adapter.blogs.add(new Blog("default"));
        fragment.adapter.notifyDataSetChanged();
    }
}
