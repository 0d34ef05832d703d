/*
 * Supplies FeedItem rows to a RecyclerView. onCreateViewHolder inflates the feed_object layout
 * into a FeedViewHolder, which looks up its tv_text TextView once. onBindViewHolder then writes
 * the item's text at each position into that view. The constructor keeps a reference to the
 * caller's list, so getItemCount follows that list's current size.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public ArrayList<FeedItem> items = new ArrayList<>();
    public FeedAdapter(Context context, ArrayList<FeedItem> items1){
        inflater = LayoutInflater.from(context);
        this.items = items1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FeedViewHolder instances.
        FeedViewHolder holder1 = (FeedViewHolder) holder;
        FeedItem item = items.get(position);
        holder1.textView.setText(item.text);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.feed_object, parent, false);
        FeedViewHolder holder = new FeedViewHolder(view);
        return holder;
    }
    public class FeedViewHolder extends RecyclerView.ViewHolder{

        public TextView textView;

        public FeedViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
        }
    }
}
