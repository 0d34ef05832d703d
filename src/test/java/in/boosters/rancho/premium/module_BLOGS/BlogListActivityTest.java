/*
 * Opens the blog list without signing in, waits for the progress bar to go away, and checks that
 * three entries are listed. The third entry opens in the web view, with its url carried inside a
 * "BUNDLE" bundle extra.
 */
package in.boosters.rancho.premium.module_BLOGS;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.WebViewActivity;
import testsupport.AppTest;

public class BlogListActivityTest extends AppTest {

    @Test
    public void blogsOtherThanUpscAreListedAndOpenInTheWebView() {
        // no login: the blog list is open to everyone
        BlogListActivity activity = start(BlogListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlogListActivity.class));
        waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(3, activity.adapter.getItemCount());
        // Under test the RecyclerView has no real size, so measuring and laying it out at
        // 1080x4000 makes it bind rows; otherwise findViewHolderForAdapterPosition returns null.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 4000);
        View last = activity.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Mock tests done right", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());

        click(last.findViewById(R.id.mainview));
        Intent web = nextIntent(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.learning-app.example/blog/mock-tests", web.getBundleExtra("BUNDLE").getString("url"));
    }
}
