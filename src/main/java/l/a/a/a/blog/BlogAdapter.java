/*
 * Shows a list of Blog entries as cards in a RecyclerView and opens the tapped entry's url in
 * WebViewActivity. onCreateViewHolder inflates card_blog and wraps it in a BlogViewHolder.
 * onBindViewHolder fills in the title, description and thumbnail of the item at that position, and
 * sets a card click listener that calls openBlog. openBlog logs a "blogopened" analytics event
 * carrying the blog title, then starts the web view screen with the url packed in a Bundle. The
 * adapter keeps the constructor's list as given, so later changes to that list show only after the
 * adapter is notified.
 */
package l.a.a.a.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.analytics.RudderManager;
import app.content.model.Blog;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BlogAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with its own list, so the empty list is only a default.
     */
    public ArrayList<Blog> items = new ArrayList<>();
    public Context context;
    public BlogAdapter(Context context, ArrayList<Blog> items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * view is not read; the activity is started from the Context given to the constructor.
     */
    public void openBlog(Blog blog, View view)
    {
        HashMap<String, Object> propMap = new HashMap<>();
        propMap.put("name",blog.title);

        // The instance getInstance returns is dropped, and the call runs before the static track
        // call.
        RudderManager.getInstance(context);
        RudderManager.track("blogopened",propMap);
        String url = blog.url;


        Bundle bundle = new Bundle();
        // The url goes in nested form: it is put in a Bundle under the key "url", and that Bundle
        // goes in the extra "BUNDLE".
        bundle.putString("url",url);
        Intent webviewActivity = new Intent(context, WebViewActivity.class);
        webviewActivity.putExtra("BUNDLE", bundle);
        context.startActivity(webviewActivity);
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {

        public TextView title,subtitle;
        public ImageView image;
        public CardView card;

        public BlogViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            image = itemView.findViewById(R.id.image);
            card = itemView.findViewById(R.id.mainview);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BlogViewHolder instances.
        BlogViewHolder blogViewHolder = (BlogViewHolder) holder;

        Blog currBlog = items.get(position);


        blogViewHolder.title.setText(currBlog.title);
        blogViewHolder.subtitle.setText(currBlog.description);

        Glide.with(context).load(currBlog.thumbnail).into(blogViewHolder.image);

        // The listener captures currBlog, so each bind gives a recycled holder a new listener that
        // opens the entry now shown.
        blogViewHolder.card.setOnClickListener((v)->
        {
            openBlog(currBlog,v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.card_blog,parent,false);
        return new BlogViewHolder(view);
    }
}
