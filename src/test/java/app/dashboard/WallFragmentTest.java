/*
 * Robolectric test of WallFragment. It checks the goal card, the rotating feed line, the blog
 * pager filled from the server, the extra last card and the invite card. Finally it stores a goal
 * and switches tabs away and back to check that the goal text is refreshed.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.GoalSetupActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.module_BLOGS.BlogListActivity;
import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class WallFragmentTest extends AppTest {

    /**
     * Returns the class name of the screen the wall started last.
     */
    private static String next(WallFragment wall) {
        return nextIntent(wall.getActivity()).getComponent().getClassName();
    }

    /**
     * Returns the view the TextSwitcher is showing now, which changes each time it switches.
     */
    private static TextView feed(WallFragment wall) {
        return (TextView) wall.textSwitcher.getCurrentView();
    }

    @Test
    public void wallShowsTheServersBlogsAndLatestFeedEntry() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.tabWall);
        WallFragment wall = main.wallFragment;
        // With no goal stored, the card asks the user to set one and opens GoalSetupActivity.
        assertEquals("Set your Goal", wall.goalText.getText().toString());
        click(wall.goalCard);
        assertEquals(GoalSetupActivity.class.getName(), next(wall));

        // the switcher shows an entry on its other view, so the current view is read once it came
        waitUntil(() -> feed(wall).getText().length() > 0 && wall.blogs.size() == 5);
        assertEquals("Meera from Jaipur scored 212 in Full Mock Test 1", feed(wall).getText().toString());
        settle();
        View page = wall.pager.getChildAt(0);
        assertEquals("How to plan the last 60 days", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        click(page.findViewById(R.id.mainview));
        Intent blog = nextIntent(wall.getActivity());
        // A blog card opens its URL in a browser through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("https://www.learning-app.example/blog/last-60-days", blog.getDataString());

        // after the server's blogs, a last card opens the list of all of them
        wall.pager.setCurrentItem(4, false);
        settle();
        for (int i = 0; i < wall.pager.getChildCount(); i++) {
            View card = wall.pager.getChildAt(i).findViewById(R.id.mainview);
            // The card without a title view is the extra "all blogs" card, and clicking it opens
            // BlogListActivity.
            if (card.findViewById(R.id.tv_title) == null) {
                click(card);
            }
        }
        assertEquals(BlogListActivity.class.getName(), next(wall));
        click(wall.allBlogsButton);
        assertEquals(BlogListActivity.class.getName(), next(wall));
        click(wall.findFriendsCard);
        assertEquals(InviteFriendsActivity.class.getName(), next(wall));

        AppPreferences.getInstance(main).editor.putString("goalCollege", "IIT Bombay").putString("goalBranch", "CSE").commit();
        // Leaving the wall and coming back makes it read the goal just stored.
        click(main.tabHome);
        click(main.tabWall);
        assertEquals("My Goal is to join CSE in IIT Bombay", wall.goalText.getText().toString());
    }
}
