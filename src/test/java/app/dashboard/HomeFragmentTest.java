/*
 * Robolectric tests of HomeFragment inside a logged-in MainActivity. They click its cards, menus
 * and dialogs and read back the next started intent, the stored preferences, the scheduled alarms,
 * or the fakes put in place of the chat SDK. home() and next() are shared by most tests: one
 * starts the screen and the other turns the last launch into a short string that can be compared.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import app.content.model.Feature;
import app.dialog.FocusMusicSheet;
import app.dialog.RatingDialog;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class HomeFragmentTest extends AppTest {

    /**
     * Logs in, starts MainActivity and returns the HomeFragment it holds, so every test begins on
     * a logged-in Home.
     */
    private HomeFragment home() throws Exception {
        logIn();
        return start(MainActivity.class, new Intent()).homeFragment;
    }

    /** The screen Home started last: class name, then its FEATURE's title and TYPE / TEST_TYPE / type. */
    private static String next(HomeFragment home) {
        // Builds "ShortClass title TYPE TEST_TYPE type" from the intent. Missing string extras
        // print as " null" and a missing int prints as " -1", and both are then removed. For
        // example, a MockTestMasterActivity intent with the title "Mock Tests JEE Main" and
        // TEST_TYPE "jeemainfullmock" gives "MockTestMasterActivity Mock Tests JEE Main
        // jeemainfullmock". The regex removes everything up to the last dot of the class name.
        Intent next = nextIntent(home.getActivity());
        Feature feature = (Feature) next.getSerializableExtra("FEATURE");
        return (next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (feature == null ? "" : " " + feature.title)
                + " " + next.getStringExtra("TYPE") + " " + next.getStringExtra("TEST_TYPE") + " " + next.getIntExtra("type", -1))
                .replace(" null", "").replace(" -1", "");
    }

    @Test
    public void featureCardsOpenTheirScreens() throws Exception {
        HomeFragment home = home();
        List<String> opened = new ArrayList<>();
        // Each card is clicked in turn and its launch is read right away, so the list is in the
        // same order as the expected entries.
        for (int card : new int[]{R.id.feature_200_q, R.id.feature_video_lectures, R.id.feature_mentorship, R.id.feature_all_chapters,
                R.id.feature_notes, R.id.feature_dpp, R.id.feature_unlimitedpractice, R.id.feature_jeemainmocktests,
                R.id.feature_chapter_tests, R.id.feature_previous_year_papers, R.id.feature_bulletspeed, R.id.feature_deadly_zone,
                R.id.feature_hcvsolutions, R.id.feature_usefulvideos, R.id.feature_tasks, R.id.feature_dailydose,
                R.id.feature_handbooks, R.id.feature_blogs, R.id.feature_progress, R.id.feature_customtest,
                R.id.feature_askadoubt, R.id.feature_ralretec}) {
            click(home.rootView.findViewById(card));
            opened.add(next(home));
        }
        // Entries with no title, such as "BlogListActivity", are cards whose intent carries no
        // FEATURE extra.
        assertEquals(List.of("_200QuestionFormulaChapterListsActivity 200-Question Formula", "LectureChapterListActivity Video Lectures",
                "MentorshipActivity Mentorship", "AllChaptersListActivity Chapters", "ExtraPdfListActivity Notes notes",
                "DppListActivity DPPs", "QuickPracticeOptionsActivity Unlimited Practice",
                "MockTestMasterActivity Mock Tests JEE Main jeemainfullmock", "MockTestMasterActivity Chapter Tests jeemainchapter",
                "MockTestMasterActivity Previous Year Papers previousTests", "BulletSpeedActivity Bullet Speed",
                "DeadlyZoneChooseChapterActivity Deadly Zone", "ExtraPdfListActivity HCV Solutions hcv",
                "UsefulVideosActivity Recommended Videos", "TasksActivity Tasks", "DailyDoseListActivity Daily Surprises",
                "ExtraPdfListActivity Handbooks handbook", "BlogListActivity", "ProgressActivity", "CustomTestMasterActivity",
                "AskDoubtActivity", "RalreTecActivity"), opened);
    }

    @Test
    public void quickChapterOpensItsChapterAndMovesToTheFront() throws Exception {
        HomeFragment home = home();
        // The quick-chapter cards are filled in later, so the test waits until the third one
        // exists.
        waitUntil(() -> home.quickChapter3Card != null);
        assertEquals("Sequence and Series", home.quickChapter3Title.getText().toString());
        click(home.quickChapter3Card);
        Intent chapter = nextIntent(home.getActivity());
        assertEquals(7, chapter.getIntExtra("CHAPTER_ID", 0));
        assertEquals(4, chapter.getIntExtra("SUBJECT", 0));
        assertEquals("Sequence and Series", chapter.getStringExtra("CHAPTER_NAME"));
        // Quick chapters are stored as "subject.chapter". The clicked card (subject 4, chapter 7)
        // becomes "4.7" and moves to the front, and the others keep their order.
        assertEquals(List.of("4.7", "1.8", "6.3", "5.7"), AppPreferences.getInstance(home.context).getQuickChapters());
    }

    @Test
    public void bookmarksTargetYearFocusModeAndVideo() throws Exception {
        HomeFragment home = home();
        List<String> opened = new ArrayList<>();
        // The bookmarks popup is opened again on each pass, and each menu item opens
        // QuickLinksDSRActivity with its own type: stars 1, remarks 2, doubts 0.
        for (int item : new int[]{R.id.stars, R.id.remarks, R.id.doubts}) {
            click(home.bookmarksCard);
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
            opened.add(next(home));
        }
        assertEquals(List.of("QuickLinksDSRActivity 1", "QuickLinksDSRActivity 2", "QuickLinksDSRActivity 0"), opened);

        click(home.marks50Card);
        settle();
        // The target-year dialog is shown through the parent fragment manager, so it is looked up
        // there after settle().
        HomeFragment.TargetYearDialog years = (HomeFragment.TargetYearDialog) home.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment.TargetYearDialog).findFirst().get();
        click(years.dialogView.findViewById(R.id.btn_2023));
        // Choosing 2023 starts the next screen with level id 2 and marks features id10 and id15 as
        // viewed.
        assertEquals(2, nextIntent(home.getActivity()).getIntExtra("EXTRA_LEVEL_ID", 0));
        AppPreferences prefs = AppPreferences.getInstance(home.context);
        assertTrue(prefs.isFeatureViewed("id10") && prefs.isFeatureViewed("id15"));

        click(home.focusModeButton);
        FocusMusicSheet focus = (FocusMusicSheet) home.getParentFragmentManager().findFragmentByTag("focusmode");
        // a stream that takes three seconds to load: the tap returns at once, and it plays when ready
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 3000));
        click(focus.highFocusButton);
        // With a simulated three-second prepare, the tap returns before playback, so the player is
        // not yet playing.
        assertFalse(focus.player.isPlaying());
        // Advancing the main looper by the prepare time lets the prepared callback start playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(focus.player.isPlaying());

        ((YouTubePlayerView) home.youtubeCard.findViewById(R.id.youtube)).enterFullScreen();
        // Entering full screen hands the video to the YouTube app through a vnd.youtube URI.
        assertEquals("vnd.youtube://XM4t6er4xRY", nextIntent(home.getActivity()).getDataString());
    }

    @Test
    public void aGoalSetLaterIsShownWhenHomeIsStartedAgain() throws Exception {
        logIn();
        // The controller is kept instead of using start(), so the test can drive the activity
        // through later lifecycle steps.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        HomeFragment home = main.get().homeFragment;
        // With no goal stored, the goal line is hidden.
        assertEquals(View.GONE, home.goalText.getVisibility());

        AppPreferences.getInstance(home.context).editor.putString("goalBranch", "Computer Science Engineering")
                .putString("goalCollege", "IIT Bombay").commit();
        // Going through pause, stop, restart and resume on the same fragment makes Home read the
        // goal stored meanwhile.
        main.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, home.goalText.getVisibility());
        assertEquals("My Goal is to join Computer Science Engineering in IIT Bombay", home.goalText.getText().toString());
    }

    @Test
    public void appOpensBringTheChatSetUpAndThenTheRatingDialog() throws Exception {
        String phone = logIn();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // what the app tells the chat SDK about its user
        List<String> chatUser = new ArrayList<>();
        // A fake chat user records each name and phone that the app passes in.
        FreshchatUser user = new FreshchatUser() {
            @Override
            public FreshchatUser setFirstName(String name) {
                chatUser.add(name);
                return this;
            }

            @Override
            public FreshchatUser setPhone(String countryCode, String number) {
                chatUser.add(countryCode + " " + number);
                return this;
            }
        };
        // Replaces the SDK's singleton with a fake whose user is the recorder above. It is cleared
        // again afterwards so that later code does not see it.
        ReflectionHelpers.setStaticField(Freshchat.class, "instance", new Freshchat() {
            @Override
            public FreshchatUser getUser() {
                return user;
            }
        });
        start(MainActivity.class, new Intent());
        // The first open does not set up the chat user, and the second passes the name and "+91
        // <phone>".
        assertTrue(chatUser.isEmpty());
        start(MainActivity.class, new Intent());
        assertEquals(List.of("Test Student", "+91 " + phone), chatUser);
        ReflectionHelpers.setStaticField(Freshchat.class, "instance", null);

        // From a count of 8, the next open shows the rating dialog, and two more starts leave the
        // stored count at 9.
        prefs.setAppOpenCount(8);
        MainActivity ninth = start(MainActivity.class, new Intent());
        assertTrue(ninth.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RatingDialog));
        start(MainActivity.class, new Intent());
        assertEquals(9, prefs.getAppOpenCount());
    }

    @Test
    public void goalRemindersAreScheduledFromTheTickedHours() throws Exception {
        logIn();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Reminders are stored as hour tokens ending in "@", so "am7@pm9@" means 7:00 and 21:00.
        prefs.editor.putString("goalReminders", "am7@pm9@").commit();
        MainActivity main = start(MainActivity.class, new Intent());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertEquals(List.of(7, 21), hours(alarms));

        // After the stored set drops am7, a new start leaves only the 21:00 alarm scheduled.
        prefs.editor.putString("goalReminders", "pm9@").commit();
        start(MainActivity.class, new Intent());
        assertEquals(List.of(21), hours(alarms));
    }

    /** The hours of the day the scheduled daily alarms go off. */
    private static List<Integer> hours(ShadowAlarmManager alarms) {
        // Collects the local hour of every scheduled alarm, checking that each repeats daily. The
        // list is sorted, so scheduling order does not matter.
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(at.get(Calendar.HOUR_OF_DAY));
        }
        hours.sort(null);
        return hours;
    }
}
