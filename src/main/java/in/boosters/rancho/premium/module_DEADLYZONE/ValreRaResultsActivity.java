/*
 * Shows the result of a chapter challenge and the follow-up actions. onCreate binds the views and
 * reads the chapter name and reattempt flag from the intent. onResume fetches the challenge again
 * on each resume and hands it to a binder that receives this activity. The click handlers open a
 * chapter dialog, a linked mock test, a share chooser, or a new or repeated challenge for the same
 * chapter; several of them read quizSession or chapterData, which must be set before they are
 * clicked.
 */
package in.boosters.rancho.premium.module_DEADLYZONE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.content.model.Chapter;
import app.content.model.TagModel;
import app.data.GlobalMethods;
import app.valrera.results.ResultsBinder;
import app.valrera.model.ValreRaData;
import app.network.response.ChapterChallengeApi;

import com.google.android.material.button.MaterialButton;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class ValreRaResultsActivity extends BaseActivity {

    public TextView chapterNameText;
    public TextView scoreText;
    public TextView takenOnText;
    public TextView zoneText;
    public TextView conclusionText;
    public TextView headingConclusionText;
    public TextView whatToDoText;
    public TextView previousAttemptsText;
    public MaterialButton primaryButton;
    public MaterialButton challengeFriendsButton;
    public MaterialButton checkSolutionsButton;
    public MaterialButton retakeButton;
    public LinearLayout attemptsLayout;
    public ConstraintLayout loadingLayout;
    public ImageButton backButton;
    public ConstraintLayout mainLayout;
    public ScrollView mainScrollView;
    /**
     * Defaults to empty, but onCreate replaces it with the CHAPTER extra, which is null when the
     * intent does not carry it.
     */
    public String chapterName = "";
    public Context context;
    public Boolean isReattempt = false;
    /**
     * Loaded challenge; its remark holds the mock test id that onMockTestClick opens, and an empty
     * remark means there is none.
     */
    public ValreRaData quizSession;
    /**
     * Chapter used by onAttemptsClick and onShareClick, whereas showChapterDialog looks the
     * chapter up by name instead.
     */
    public Chapter chapterData;


    /**
     * Opens the same chapter dialog as onPrimaryClick.
     */
    public void onSolutionsClick(View view) {
        showChapterDialog();
    }

    public void onPrimaryClick(View view) {
        showChapterDialog();

    }

    public void onMockTestClick(View view) {
        // Reopens the linked mock test, if there is one, as a reattempt.
        if(!quizSession.remark.equals("")){
            Intent sameMock = new Intent(context, MockTestActivity.class);
            // The remark string is passed unchanged as the mock test id.
            sameMock.putExtra("MOCK_TEST_ID", quizSession.remark);
            sameMock.putExtra("REATTEMPT", true);
            context.startActivity(sameMock);
        }
    }

    /**
     * Builds the same dialog inputs as showChapterDialog, but from chapterData and without setting
     * pageSize: type ids 1 to 3, levels 1, 2, 3, 5, 6 and 7, empty names and availabilities, and a
     * copy of the chapter's tags.
     */
    public void onAttemptsClick(View view) {
        Log.i("ELAICHI", "Chapter is here : "+chapterName);
        ArrayList<Integer> typeIds = new ArrayList<>();
        ArrayList<Integer> typeLevels = new ArrayList<>();
        ArrayList<String> typeNames = new ArrayList<>();
        ArrayList<Integer> availabilities = new ArrayList<>();
        ArrayList<TagModel> tags = new ArrayList<>();

        typeIds.add(1); typeIds.add(2); typeIds.add(3);
        typeLevels.add(1); typeLevels.add(2); typeLevels.add(3);
        typeLevels.add(5); typeLevels.add(6); typeLevels.add(7);
        for(TagModel tm : chapterData.getTags()) {
            tags.add(tm);
        }
        LoadingDialog loadingDialog = new LoadingDialog(
                typeIds,typeLevels,typeNames,tags,availabilities,chapterData
        );
        loadingDialog.show(getSupportFragmentManager(), loadingDialog.getTag());
    }

    public void onShareClick(View view) {
        String message;
        String shareUrl = "https://play.google.com/store/apps/details?id=in.boosters.rancho.premium";
            // The share text names the chapter from chapterData and ends with the store link, and
            // the user then picks the target app from the chooser.
            message = "unke liye jo "+chapterData.getName()+" mein HERO bante hain. " +
                    "\nRancho par 10 Question ka Deadly challenge solve karke dikha na! "+
                    "\n\nDownload ki Link ye rahi " +
                    shareUrl;

        Intent textShareIntent = new Intent(Intent.ACTION_SEND);
        textShareIntent.setType("text/plain");
        textShareIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(textShareIntent, "Challenge your Friends on..."));
    }

    public void onNewChallengeClick(View view) {
        // Starts a fresh challenge for the same chapter.
        Intent i = new Intent(context, ValreRaActivity.class);
        i.putExtra("REATTEMPT", false);
        i.putExtra("CHAPTER", chapterName);
        // This activity is not finished, so returning to it runs onResume and fetches the results
        // again.
        startActivity(i);
    }

    public void onRetakeClick(View view) {
        // Reattempts the challenge for the same chapter.
        Intent i = new Intent(context, ValreRaActivity.class);
        i.putExtra("REATTEMPT", true);
        i.putExtra("CHAPTER", chapterName);
        startActivity(i);
    }

    /**
     * Looks the chapter up by name through GlobalMethods and opens the loading dialog with page
     * size 1. The lookup must return a chapter, because the result is used directly in the log and
     * for its tags.
     */
    public final void showChapterDialog() {
        Chapter chapter = GlobalMethods.getInstance(context).getChapter(chapterName);
        Log.i("ELAICHI", "Chapter is here : " + chapter.toString());
        ArrayList<Integer> typeIds = new ArrayList<>();
        ArrayList<Integer> typeLevels = new ArrayList<>();
        ArrayList<String> typeNames = new ArrayList<>();
        ArrayList<Integer> availabilities = new ArrayList<>();
        ArrayList<TagModel> tags = new ArrayList<>();

        typeIds.add(1);
        typeIds.add(2);
        typeIds.add(3);
        typeLevels.add(1);
        typeLevels.add(2);
        typeLevels.add(3);
        typeLevels.add(5);
        typeLevels.add(6);
        typeLevels.add(7);
        // The tags are copied into a new list rather than handing the dialog the chapter's own
        // collection.
        for (TagModel tm : chapter.getTags()) {
            tags.add(tm);
        }
        LoadingDialog loadingDialog = new LoadingDialog(
                typeIds, typeLevels, typeNames, tags, availabilities, chapter
        );
        loadingDialog.pageSize = 1;
        loadingDialog.show(getSupportFragmentManager(), loadingDialog.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deadly_challenge_results);


        mainScrollView = findViewById(R.id.mainView);
        mainScrollView.setPadding(0, getStatusBarHeight(), 0, 0);
        chapterNameText = findViewById(R.id.tv_chaptername);
        scoreText = findViewById(R.id.tv_score);
        takenOnText = findViewById(R.id.tv_challenge_taken_on);
        zoneText = findViewById(R.id.tv_zone);
        conclusionText = findViewById(R.id.tv_conclusion);
        whatToDoText = findViewById(R.id.tv_what_to_do);
        previousAttemptsText = findViewById(R.id.tv_previous_attempts);
        headingConclusionText = findViewById(R.id.tv_heading_conclusion);
        primaryButton = findViewById(R.id.btn_primary);
        challengeFriendsButton = findViewById(R.id.btn_challenge_friends);
        checkSolutionsButton = findViewById(R.id.btn_check_solutions);
        retakeButton = findViewById(R.id.btn_retake_test);
        attemptsLayout = findViewById(R.id.ll_attempts);
        loadingLayout = findViewById(R.id.loading);
        backButton = findViewById(R.id.ib_back);
        mainLayout = findViewById(R.id.main_layout);

        context = this;
        // Intent extras overwrite the field defaults, and REATTEMPT falls back to false when
        // absent.
        if(getIntent() != null){
            chapterName = getIntent().getStringExtra("CHAPTER");
            isReattempt = getIntent().getBooleanExtra("REATTEMPT", false);
        }
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * The fetch runs on each resume rather than once in onCreate, so the results reload after
     * returning from a new challenge or a reattempt.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            ChapterChallengeApi.getInstance().fetchChapterChallenge(chapterName, isReattempt, context, new ResultsBinder(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
