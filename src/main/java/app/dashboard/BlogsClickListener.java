/*
 * Starts BlogListActivity from the wall fragment on click, building the intent from the fragment's
 * context field, which must already be set when the click arrives.
 */
package app.dashboard;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import in.boosters.rancho.premium.module_BLOGS.BlogListActivity;

public class BlogsClickListener implements View.OnClickListener {

    public final WallFragment fragment;

    public BlogsClickListener(WallFragment wallFragment) {

        this.fragment = wallFragment;
    }

    @Override
    public void onClick(View v) {
        Log.i("OPENALLBLOGS", "Kismat");
        Intent i = new Intent(this.fragment.context, BlogListActivity.class);
        this.fragment.startActivity(i);
    }
}
