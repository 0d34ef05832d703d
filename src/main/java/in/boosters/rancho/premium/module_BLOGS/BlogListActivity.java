/*
 * Shows a list of blog posts fetched over the network. onCreate binds a BlogAdapter over the blogs
 * list to the RecyclerView, then loadBlogs sends a request whose BlogListHandler reports back
 * through a ResultCallback. On success, entries mentioning UPSC are dropped, the adapter is
 * refreshed and the progress bar hidden. On failure, including having no connectivity, the bar is
 * hidden and the error is shown as a toast.
 */
package in.boosters.rancho.premium.module_BLOGS;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.ArrayList;

import l.a.a.a.blog.BlogAdapter;
import app.content.model.Blog;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.BlogListHandler;
import app.network.response.DoubtService;
import app.network.response.ResultCallback;

import org.json.JSONObject;

public class BlogListActivity extends BaseActivity {

    public Context context;
    public ConstraintLayout mainLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public BlogAdapter adapter;
    public ImageButton backButton;
    /**
     * Starts empty so the adapter has a non-null list before any response arrives; onSuccess
     * replaces it with the returned list.
     */
    public ArrayList<Blog> blogs;

    public BlogListActivity() {
        this.blogs = new ArrayList<Blog>();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_list);

        mainLayout = (ConstraintLayout) findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        backButton = (ImageButton) findViewById(R.id.ib_back);

        // Must be set before loadBlogs runs, because loadBlogs and its callback read context for
        // the network manager and the toast.
        context = this;

        adapter = new BlogAdapter(this, blogs);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        try {
            loadBlogs();
        } catch (Exception e) {

        }

        backButton.setOnClickListener(view -> onBackPressed());
    }

    public final void loadBlogs() {
        DoubtService blogClient = DoubtService.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                blogs = (ArrayList<Blog>) result;
                // Removing at index i shifts later items left, so i is stepped back to recheck
                // that index; with [A mentioning UPSC, B], A is removed, i goes to -1 then 0, and
                // B is checked. Only the exact spellings UPSC and upsc match.
                for (int i = 0; i < blogs.size(); i++ ) {
                  if (blogs.get(i).title.contains("UPSC") || blogs.get(i).title.contains("upsc") || blogs.get(i).description.contains("UPSC") || blogs.get(i).description.contains("upsc")) {
                    blogs.remove(blogs.get(i));
                    i--;
                  }
                }
                // The adapter's items field is pointed at the filtered list, and
                // notifyDataSetChanged then rebinds every row.
                adapter.items = blogs;
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(ProgressBar.GONE);
            }

            @Override
            public void onFailure(String error) {
              progressBar.setVisibility(ProgressBar.GONE);
              Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }
        };
        // The offline case reuses onFailure, so the bar is hidden and the message shown without
        // sending a request.
        if(!NetworkManager.getInstance(context).isNetworkAvailable()){
            callback.onFailure("Internet is not available");
            return;
        }
        JSONObject params = new JSONObject();
        // Results reach the UI only through the callback passed to BlogListHandler, together with
        // the service instance.
        NetworkManager.getInstance(context).sendJsonRequest(1, ApiEndpoints.BLOGS, params, new BlogListHandler(blogClient, callback));
    }
}
