/*
 * Shows one chapter's details: heading, icon, a 200-question progress bar and three horizontal
 * strips for videos, DPPs and topics. Views are bound by ButterKnife. The chapter comes from the
 * SUBJECT, CHAPTER_ID, CHAPTER_NAME and 200_QUESTIONS extras. Three separate
 * ChapterRepository.fetchChapterData calls start the loads, each with its own callback built
 * around this activity. The practice button opens a LoadingDialog built from the chapter that
 * GlobalMethods returns for the "subject.chapterId" key.
 */
package in.boosters.rancho.premium.module_ALLCHAPTERS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.FullPagePDFActivity;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.util.ArrayList;

import app.data.GlobalMethods;
import app.content.model.Chapter;
import app.content.model.TagModel;
import app.tasks.dpp.DppItem;
import app.tasks.dpp.Section;
import app.chapter.view.DppCallback;
import app.chapter.view.TagsCallback;
import app.chapter.view.VideoCallback;
import app.network.response.ChapterRepository;

import org.json.JSONException;

public class ChapterDetailsActivity extends BaseActivity {

    @BindView(R.id.mainView)
    public ConstraintLayout mainView;

    @BindView(R.id.shimmer_video)
    public ShimmerFrameLayout shimmerVideo;

    @BindView(R.id.scroll_video)
    public HorizontalScrollView scroll_video;

    @BindView(R.id.ll_videos)
    public LinearLayout ll_videos;

    @BindView(R.id.shimmer_dpps)
    public ShimmerFrameLayout shimmer_dpps;

    @BindView(R.id.scroll_dpps)
    public HorizontalScrollView scroll_dpps;

    @BindView(R.id.ll_dpps)
    public LinearLayout ll_dpps;

    @BindView(R.id.shimmer_tags)
    public ShimmerFrameLayout shimmer_tags;

    @BindView(R.id.scroll_tags)
    public HorizontalScrollView scroll_tags;

    @BindView(R.id.ll_tags)
    public LinearLayout ll_tags;

    @BindView(R.id.ib_back)
    public ImageButton ib_back;

    @BindView(R.id.iv_chapter_icon)
    public ImageView iv_chapter_icon;

    @BindView(R.id.btn_whats_this)
    public TextView btn_whats_this;

    @BindView(R.id.tv_num_dpps)
    public TextView tv_num_dpps;

    @BindView(R.id.tv_num_videos)
    public TextView tv_num_videos;

    @BindView(R.id.tv_num_tags)
    public TextView tv_num_tags;

    @BindView(R.id.progress_indicator)
    public ProgressBar progress_indicator;

    public Context context;
    public TextView headingText;

    public int chapterId, subject, has200Questions;
    public String chapterName;
    public TextView practiceButton;

    /**
     * These lists are static, so every instance of the activity shares one list of each kind, and
     * the lists outlive any instance. onCreate neither clears nor fills them.
     */
    public static ArrayList<Section> videoList = new ArrayList<>();
    public static ArrayList<DppItem> dppList  = new ArrayList<>();
    public static ArrayList<TagModel> topicList  = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_details);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; mainView is used on the very next line.
        ButterKnife.bind(this);

        mainView.setPadding(0,getStatusBarHeight(),0,0);

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        headingText = (TextView) findViewById(R.id.tv_heading);
        practiceButton = (TextView) findViewById(R.id.btn_practice);

        ib_back.setOnClickListener(view -> onBackPressed());

        context = this;

        if (getIntent() != null) {
            // Missing int extras default to 0, so an intent without them gives subject 0, chapter
            // 0 and no 200-question progress.
            subject = getIntent().getIntExtra("SUBJECT", 0);
            chapterId = getIntent().getIntExtra("CHAPTER_ID", 0);
            chapterName = getIntent().getStringExtra("CHAPTER_NAME");
            has200Questions = getIntent().getIntExtra("200_QUESTIONS", 0);
        }

        Log.i("SWADESI", "MAster  : " + subject + " : " + chapterId + " : " + chapterName);

        // The key is built at click time from the current fields; for example, subject 2 and
        // chapterId 14 give "2.14".
        practiceButton.setOnClickListener(view -> openChapterDialog(subject + "." + chapterId));

        //Now based on has200Questions, set the progress and text
        if (has200Questions == 0) {
            // INVISIBLE keeps the bar's space in the layout. With zero progress, the button opens
            // FullPagePDFActivity instead.
            progress_indicator.setVisibility(View.INVISIBLE);
            btn_whats_this.setOnClickListener(view -> startActivity(new Intent(this, FullPagePDFActivity.class)));

        } else {
            // Progress is out of 200, so has200Questions = 57 fills the bar to 57/200 and sets the
            // button text to "57/200". In this branch the button gets no click listener.
            progress_indicator.setMax(200);
            progress_indicator.setProgress(has200Questions);
            btn_whats_this.setText(has200Questions+"/200");

        }

        headingText.setText(chapterName);

        // Each fetch has its own try block, so a JSONException from one still lets the other two
        // requests start.
        try {
            ChapterRepository.getInstance().fetchChapterData(subject, chapterId, "videos", this , new VideoCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ChapterRepository.getInstance().fetchChapterData(subject, chapterId, "dpps", this , new DppCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ChapterRepository.getInstance().fetchChapterData(subject, chapterId, "topics", this , new TagsCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Setting image resource
        iv_chapter_icon.setImageResource(GlobalMethods.getInstance(getBaseContext()).getIconResource(subject,chapterId));
    }

    /**
     * Builds the dialog's filter lists: question types 1 to 3; difficulty levels 1, 2, 3, 5, 6 and
     * 7; empty exclusions and modes; and the chapter's tags. It then shows the LoadingDialog
     * through the support fragment manager, using the dialog's own tag.
     */
    public final void openChapterDialog(String position) {
        Chapter chapter = GlobalMethods.getInstance(context).getChapter(position);

        Log.i("ELAICHI", "Chapter is here : " + chapter.toString());
        //Get chapter details, and create question type, difficulty level and tags lists
        ArrayList<Integer> qTypes = new ArrayList<Integer>();
        ArrayList<Integer> dLevels = new ArrayList<Integer>();
        ArrayList<String> exclusions = new ArrayList<String>();
        ArrayList<Integer> modes = new ArrayList<Integer>();
        ArrayList<TagModel> tags = new ArrayList<TagModel>();

        qTypes.add(1);
        qTypes.add(2);
        qTypes.add(3);

        dLevels.add(1);
        dLevels.add(2);
        dLevels.add(3);
        dLevels.add(5);
        dLevels.add(6);
        dLevels.add(7);

        // The tags go into a new list, so adding or removing entries in that list leaves the
        // chapter's list unchanged. The TagModel objects themselves are still shared.
        for (TagModel tag : chapter.getTagList()) {
            tags.add(tag);
        }

        LoadingDialog loadingDialog = new LoadingDialog(qTypes, dLevels, exclusions, tags, modes, chapter);
        loadingDialog.show(getSupportFragmentManager(), loadingDialog.getTag());
    }
}
