/*
 * Exercises the DPP sheet screen against the server's record of the user's attempt of dpp11. The
 * tests cover the storage-permission gate, recording answers, times and marks, the all-questions
 * sheet, finishing by tap or by countdown, and a refused submit. ready() must run first: it logs
 * in and sets token, which signs every post. open() sets controller, which lets a test replay
 * leaving and returning. an(q) fetches the sheet again on every call, so waits built on it see the
 * server's latest state. syllabus() and tile() are package-visible because the stats test uses
 * them too.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.alert.CustomAlertDialog;
import app.dialog.QuestionDetailSheet;
import app.dpp.model.DppPaper;
import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.onboarding.IntroActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.PhotoViewFragment;
import in.boosters.rancho.premium.module_DPP.fragment.BottomSheetQuestionFragment;
import in.boosters.rancho.premium.widgets.SvgPhotoView;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class DppPreviewActivityTest extends AppTest {

    private String token;
    private ActivityController<DppPreviewActivity> controller;

    /** Stores the syllabus as the app does once started; returns the signed-in user's token. */
    static String syllabus() {
        // A one-element array lets the callback set a flag the wait can read, because captured
        // locals must be effectively final.
        boolean[] syllabus = {false};
        ((MyApplication) RuntimeEnvironment.getApplication()).fetchSyllabus(() -> syllabus[0] = true);
        waitUntil(() -> syllabus[0]);
        // The token is the stored random string. The refused-submit test overwrites this same
        // preference to end the session.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getRandomString();
    }

    private void ready() throws Exception {
        logIn();
        token = syllabus();
    }

    /** The intent a DPP tile builds. */
    static Intent tile(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), DppPreviewActivity.class).putExtra("DPP_ID", id);
    }

    /** Opens the sheet with storage permission already given, once its paper is shown. */
    private DppPreviewActivity open(String id) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume. The controller is kept so
        // that a test can later pause, stop, restart and resume the same instance.
        controller = Robolectric.buildActivity(DppPreviewActivity.class, tile(id)).setup();
        DppPreviewActivity a = controller.get();
        waitUntil(() -> a.dppData != null);
        // settle() after the data arrives lets the pages and tabs built from it finish before the
        // test reads them.
        settle();
        return a;
    }

    /** The server's record of question q in the user's attempt of dpp11. */
    private JSONObject an(int q) {
        try {
            // The sheet is fetched again on each call. Any failure becomes an AssertionError so
            // that an(q) can be used inside waitUntil lambdas, which cannot throw checked
            // exceptions.
            return post("fetchDPP", new JSONObject().put("id", "dpp11"), token).getJSONObject("dpp")
                    .getJSONArray("questions").getJSONObject(q).getJSONObject("an");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void mark(String question, String resource, int value) throws Exception {
        // For the doubt resource, value 1 shows as a marked, red doubt and value 2 as a solved,
        // green one, as the question-sheet test checks.
        post("updateBookmarks", new JSONObject().put("id", question).put("resource", resource).put("value", value), token);
    }

    static <T extends Fragment> T shown(DppPreviewActivity a, Class<T> type) {
        T found = null;
        // Every fragment is scanned and the last match is kept, so a later fragment of the same
        // type wins. The result is null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    /** The colour of the doubt dot on tab i, or 0 when it is hidden. */
    private static int dot(DppPreviewActivity a, int i) {
        View dot = a.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.doubt);
        // A visible dot's colour is read from its GradientDrawable background, and the tests
        // compare it with the holo red and green colours.
        return dot.getVisibility() != View.VISIBLE ? 0 : ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
    }

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /** The all-questions sheet, opened from its button and laid out. */
    private static RecyclerView questionSheet(DppPreviewActivity a) {
        click(a.allQuestionsButton);
        // Three hundred milliseconds of main-looper time lets the bottom sheet show and attach its
        // list before the list is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RecyclerView list = shown(a, BottomSheetQuestionFragment.class).mainRecyclerView;
        // The list is measured and laid out by hand at 1080 by 5000 pixels, tall enough that all
        // four rows get view holders for the tests to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static int doubtIcon(RecyclerView list, int row) {
        ImageView icon = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_doubt);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the icons
        // are compared by resource id rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String started(DppPreviewActivity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        // Peeking leaves the intent queued, so started() can be called again and again; it returns
        // null while nothing has been started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aSheetOpensOnceStorageIsAllowedAndRecordsAnswersTimesAndMarks() throws Exception {
        ready();
        DppPreviewActivity a = start(DppPreviewActivity.class, tile("dpp11"));
        settle();
        // Without the permission, the screen asks first through its own dialog, before any system
        // request is made.
        CustomAlertDialog ask = shown(a, CustomAlertDialog.class);
        assertEquals("Storage Permission Needed", ((TextView) ask.getView().findViewById(R.id.heading)).getText().toString());
        click(ask.getView().findViewById(R.id.btn));
        // The dialog's button must request permission with code 121. The test then answers that
        // request itself through onRequestPermissionsResult.
        assertEquals(121, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both permissions denied, the screen shows a toast and loads no paper.
        a.onRequestPermissionsResult(121, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops! We Cannot load questions"));
        settle();
        assertNull(a.dppData);

        // Asked again, the user allows it.
        a.onRequestPermissionsResult(121, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> a.dppData != null);
        settle();
        assertEquals("DPP: Kinematics", a.getSupportActionBar().getTitle().toString());
        assertEquals(4, a.tabLayout.getTabCount());
        assertEquals("Finish DPP", a.topText.getText().toString());
        // The countdown starts at about fifteen minutes, and the pattern accepts 14 or 15 minutes
        // so that time already spent doesn't fail the check.
        assertTrue(a.countdownView.getText().toString().matches("1[45]:\\d\\d"));

        Fragment first = a.fragments.get(0);
        // Tapping the mask of the second option of the first question records the answer that the
        // server then holds as ["1"].
        click(((ViewGroup) first.getView().findViewById(R.id.ll_options)).getChildAt(1).findViewById(R.id.mask));
        waitUntil(() -> an(0).optJSONArray("selectedAnswer").toString().equals("[\"1\"]"));

        // Leaving the first question posts the seconds spent on it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(a.nextButton);
        assertEquals(1, a.questionPager.getCurrentItem());
        // The time spent is stored as an array and is posted only once the pager has moved on.
        waitUntil(() -> an(0).optJSONArray("timer").toString().equals("[4]"));
        // the integer page built beside it reports no answer of its own
        settle();
        assertEquals("[\"1\"]", an(0).optJSONArray("selectedAnswer").toString());
        // The second question still has an empty selectedAnswer, so building its page posted
        // nothing.
        assertEquals(0, an(1).optJSONArray("selectedAnswer").length());

        // The mark button opens the question's detail sheet, where the star and doubt marks are
        // toggled.
        click(a.markButton);
        settle();
        QuestionDetailSheet sheet = shown(a, QuestionDetailSheet.class);
        click(sheet.getView().findViewById(R.id.starView));
        click(sheet.getView().findViewById(R.id.doubtView));
        // Moving on before the doubt's reply arrives leaves the reply on the question it was marked on.
        click(a.nextButton);
        // Both marks land on the second question (index 1), the one that was shown when they were
        // set.
        waitUntil(() -> an(1).optInt("doubt") == 1 && an(1).optInt("star") == 1);
        settle();
        // doubtStates holds one entry per question, and the 1 at index 1 is the doubt just raised.
        assertEquals("[0, 1, 0, 0]", a.doubtStates.toString());
    }

    @Test
    public void theQuestionSheetShowsTheMarksAndOpensATappedQuestionOrImage() throws Exception {
        ready();
        // The marks are set on the server before the sheet opens, so its first load shows them: a
        // doubt on p1, a solved doubt on p2 and a star on p3.
        mark("p1", "doubt", 1);
        mark("p2", "doubt", 2);
        mark("p3", "star", 1);
        DppPreviewActivity a = open("dpp11");
        // The first question's page downloads its image; the sheet and the photo view show that file.
        File image = new File(Environment.getExternalStorageDirectory(), "Android/data/in.boosters.rancho.premium/p1.png");
        // The wait lasts until the downloaded file has content, since an empty file would leave
        // the image views nothing to show.
        waitUntil(() -> image.length() > 0);
        // A marked doubt is red and a solved one green, on the tabs as in the sheet.
        assertEquals(colour(android.R.color.holo_red_light), dot(a, 0));
        assertEquals(colour(android.R.color.holo_green_light), dot(a, 1));
        // The third question has no doubt, so its dot is hidden and dot() gives 0.
        assertEquals(0, dot(a, 2));

        RecyclerView list = questionSheet(a);
        // Counters are one-based, so the first row reads Q1.
        assertEquals("Q1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_counter)).getText().toString());
        assertEquals(R.drawable.ic_doubt_fill_red, doubtIcon(list, 0));
        assertEquals(R.drawable.ic_doubt_fill_green, doubtIcon(list, 1));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_star).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_star).getVisibility());

        // Tapping a row moves the pager to that question and dismisses the sheet, as the next two
        // checks show.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        settle();
        assertEquals(2, a.questionPager.getCurrentItem());
        assertNull(shown(a, BottomSheetQuestionFragment.class));

        // The sheet is opened again because the tap above dismissed it.
        list = questionSheet(a);
        ViewGroup images = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_container);
        // Tapping the first image of row 0 opens PhotoViewFragment, which receives the image's
        // link under the "imageLink" argument.
        click(((SvgPhotoView) images.getChildAt(0)).imageView);
        settle();
        assertEquals("https://media.learning-app.example/questions/p1.png",
                shown(a, PhotoViewFragment.class).getArguments().getString("imageLink"));
        // No "File not found" log from SVGImageView means the image was read from the downloaded
        // file.
        assertTrue(ShadowLog.getLogsForTag("SVGImageView").stream().noneMatch(l -> l.msg.startsWith("File not found")));
    }

    @Test
    public void finishingOpensTheStatsAndTheSubmittedSheetOffersThemAgain() throws Exception {
        ready();
        DppPreviewActivity a = open("dpp11");
        // While the sheet is unsubmitted the top text reads Finish DPP, and tapping it submits.
        click(a.topText);
        waitUntil(() -> started(a) != null);
        Intent stats = nextIntent(a);
        assertEquals(DPPStatsActivity.class.getName(), stats.getComponent().getClassName());
        // The stats screen gets a serializable HashMap whose "DPP" entry is the submitted paper.
        assertEquals("dpp11", ((DppPaper) ((HashMap<?, ?>) stats.getSerializableExtra("data")).get("DPP")).id);
        // The attempt's status is 1 after this submit, against 2 left standing after the refused
        // submit in the last test.
        assertEquals(1, post("fetchDPP", new JSONObject().put("id", "dpp11"), token).getJSONObject("an").getInt("status"));

        // Meanwhile the first question's doubt is marked solved; coming back reloads the sheet.
        mark("p1", "doubt", 2);
        // Pausing and stopping, then restarting and resuming, replays leaving for the stats screen
        // and coming back, which makes the sheet reload.
        controller.pause().stop();
        controller.restart().resume();
        // Waiting for the four tabs as well as the data makes sure the rebuilt tabs are in place
        // before their dots are read.
        waitUntil(() -> a.dppData != null && a.tabLayout.getTabCount() == 4);
        settle();
        assertEquals("Results & Analysis", a.topText.getText().toString());
        assertEquals("DPP Submitted", a.countdownView.getText().toString());
        // The first tab's dot now picks up the doubt solved on the server in the meantime.
        assertEquals(colour(android.R.color.holo_green_light), dot(a, 0));
        click(a.topText);
        // Once submitted, the top text reopens the stats screen instead of submitting again.
        assertEquals(DPPStatsActivity.class.getName(), started(a));
    }

    @Test
    public void theSheetIsSubmittedWhenTheCountdownRunsOut() throws Exception {
        ready();
        DppPreviewActivity a = open("dpp11");
        // Fifteen minutes of main-looper time runs the countdown out, since it showed 14 or 15
        // minutes when the sheet opened, and the screen then submits on its own.
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        waitUntil(() -> started(a) != null);
        assertEquals(DPPStatsActivity.class.getName(), started(a));
        // The server shows the same status 1 as after a tapped finish.
        assertEquals(1, post("fetchDPP", new JSONObject().put("id", "dpp11"), token).getJSONObject("an").getInt("status"));
    }

    @Test
    public void aRefusedSubmitLeavesTheSheetOpen() throws Exception {
        ready();
        DppPreviewActivity a = open("dpp11");
        // The session has ended meanwhile: the server refuses the submit.
        AppPreferences.getInstance(a).editor.putString("randomString", "expired").commit();
        click(a.topText);
        settle();
        // The app ends the refused session and goes back to its start; no stats open.
        assertEquals(IntroActivity.class.getName(), started(a));
        // The top text and countdown stay as they were before the submit, so the sheet is still
        // open for answering.
        assertEquals("Finish DPP", a.topText.getText().toString());
        assertEquals(View.VISIBLE, a.countdownView.getVisibility());
        // The server still holds status 2 for the attempt.
        assertEquals(2, post("fetchDPP", new JSONObject().put("id", "dpp11"), token).getJSONObject("an").getInt("status"));
    }
}
