/*
 * Drives the notification list end to end. After logging in and loading the syllabus, three pushes
 * of different types are fed to MyFirebaseService: one with a link, one plain, and one naming
 * chapter 1.1. NotificationActivity then lists them newest first, and the test checks each row's
 * fields and what tapping the link row and the chapter row does.
 */
package in.boosters.rancho.premium.activity.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.service.MyFirebaseService;
import testsupport.AppTest;

public class NotificationActivityTest extends AppTest {

    /**
     * Measures and lays the RecyclerView out at a fixed 1080x1920 so that it binds view holders;
     * without a layout pass, findViewHolderForAdapterPosition finds none.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsThePushesNewestFirstAndATapOpensTheLinkOrTheChapter() throws Exception {
        logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        boolean[] loaded = {false};
        // fetchSyllabus reports completion through a callback, so a one-element array gives the
        // lambda a flag it can set and waitUntil can poll.
        app.fetchSyllabus(() -> loaded[0] = true);
        waitUntil(() -> loaded[0]);
        MyFirebaseService push = Robolectric.buildService(MyFirebaseService.class).create().get();
        push.onMessageReceived(new RemoteMessage(Map.of("type", "1", "title", "Read", "message", "A new post", "link", "https://app.example/post"), null));
        // The short sleeps put the three pushes at different milliseconds, so the newest-first
        // order the rows are checked against is unambiguous.
        Thread.sleep(5);
        push.onMessageReceived(new RemoteMessage(Map.of("type", "0", "title", "Practice", "message", "Ten minutes"), null));
        Thread.sleep(5);
        push.onMessageReceived(new RemoteMessage(Map.of("type", "2", "title", "Kinematics", "message", "", "chapterID", "1.1", "source", "push"), null));

        NotificationActivity activity = start(NotificationActivity.class, new Intent(app, NotificationActivity.class));
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Kinematics", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        // Row 0 is the chapter push sent last, and its empty message leaves the message view gone.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_message).getVisibility());
        // the plain push has its icon
        assertNotNull(((ImageView) row(rv, 1).findViewById(R.id.iv_icon)).getDrawable());
        String date = ((TextView) row(rv, 2).findViewById(R.id.tv_date)).getText().toString();
        // Only the current year is required in the date text, so the check does not depend on the
        // exact date format.
        assertTrue(date, date.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // Row 2 is the oldest push, the one with a link. Tapping it must fire ACTION_VIEW with
        // that link as its data.
        click(row(rv, 2).findViewById(R.id.mainView));
        Intent view = nextIntent(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/post", view.getDataString());

        // The chapter push opens a LoadingDialog instead. settle lets the fragment transaction
        // commit before the test searches the fragment list for it.
        click(row(rv, 0).findViewById(R.id.mainView));
        settle();
        LoadingDialog dialog = (LoadingDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoadingDialog).findFirst().orElseThrow();
        assertEquals("Kinematics", dialog.user.getName());
    }
}
