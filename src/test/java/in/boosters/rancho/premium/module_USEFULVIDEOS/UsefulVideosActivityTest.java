/*
 * Checks that Recommended Videos shows a chapter title and a row of videos for each chapter of the
 * chosen subject, that the maths tab reloads the list, and that tapping a video sends an
 * ACTION_VIEW Intent with a vnd.youtube URI.
 */
package in.boosters.rancho.premium.module_USEFULVIDEOS;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.content.model.Feature;
import in.boosters.rancho.premium.R;
import testsupport.AppTest;

public class UsefulVideosActivityTest extends AppTest {

    private static View row(RecyclerView rv, int position) {
        // Laying out the RecyclerView on a 1080 × 1920 canvas makes its adapter bind rows, so
        // findViewHolderForAdapterPosition can return one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void subjectsListTheirChaptersVideosAndOpenYoutube() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsefulVideosActivity.class)
                .putExtra("FEATURE", new Feature("id14", "Recommended Videos", false, false, "Free Youtube Videos"));
        UsefulVideosActivity activity = start(UsefulVideosActivity.class, intent);
        waitUntil(() -> activity.videoContainer.getChildCount() > 0);
        // physics first: a title and a row of free videos per chapter
        assertEquals(4, activity.videoContainer.getChildCount());
        assertEquals("Kinematics", ((TextView) activity.videoContainer.getChildAt(0)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.videoContainer.getChildAt(1)).getAdapter().getItemCount());

        click(activity.subjectSelector.mathsLabel);
        assertEquals("Quadratic Equations", ((TextView) activity.videoContainer.getChildAt(0)).getText().toString());
        View video = row((RecyclerView) activity.videoContainer.getChildAt(1), 0);
        assertEquals("Quadratic Equations: basics", ((TextView) video.findViewById(R.id.title)).getText().toString());
        video.performClick();
        Intent youtube = nextIntent(activity);
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        // The URI carries the video's id after the vnd.youtube scheme, so the YouTube app can
        // handle the Intent.
        assertEquals("vnd.youtube://M7lc1UVf-VE", youtube.getDataString());
    }
}
