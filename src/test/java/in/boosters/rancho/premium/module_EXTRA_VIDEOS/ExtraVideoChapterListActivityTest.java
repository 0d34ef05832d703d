/*
 * Opens the extra-video chapter list, switches subject and follows a chapter into its video list.
 * It checks that tapping a video starts a view intent on the vnd.youtube scheme with that video's
 * id.
 */
package in.boosters.rancho.premium.module_EXTRA_VIDEOS;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import testsupport.AppTest;

public class ExtraVideoChapterListActivityTest extends AppTest {

    @Test
    public void aSubjectsChapterListsItsVideosWhichOpenYoutube() throws Exception {
        logIn();
        ExtraVideoChapterListActivity activity = start(ExtraVideoChapterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtraVideoChapterListActivity.class));
        // The first subject's chapters load asynchronously, so the test waits until the container
        // has children.
        waitUntil(() -> activity.chapterContainer.getChildCount() > 0);
        assertEquals("Kinematics", ((TextView) activity.chapterContainer.getChildAt(0)).getText().toString());

        click(activity.ocCard);
        // Switching to the ocCard subject refills the container at once with its two chapters,
        // with no wait needed.
        assertEquals(2, activity.chapterContainer.getChildCount());
        // The second chapter, Hydrocarbons, opens its video list.
        click(activity.chapterContainer.getChildAt(1));
        ExtraVideoChapter_VideoListActivity videos = follow(activity, ExtraVideoChapter_VideoListActivity.class);
        assertEquals("Hydrocarbons", ((TextView) videos.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = videos.findViewById(R.id.rv);
        // Laying out at 1080 by 1920 binds row 0 so that its views can be read and tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hydrocarbons: basics", ((TextView) row.findViewById(R.id.title)).getText().toString());
        click(row.findViewById(R.id.main_view));
        assertEquals("vnd.youtube://jNQXAC9IVRw", nextIntent(videos).getDataString());
    }
}
