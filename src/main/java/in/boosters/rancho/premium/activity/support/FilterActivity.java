/*
 * Builds a practice-session filter screen and turns the user's choices into filter lists that are
 * handed to a loading dialog. onCreate reads the application's syllabus and sums chapter and tag
 * counts for five subjects. It then creates checkable chips for question types and for every
 * chapter, and their listeners keep difficultyList, qtypeList, solvedList and the five per-subject
 * tag lists in step with what is checked. A subject chip cascades its check onto its chapter
 * chips, each chapter chip adds or removes its chapter's tags, and long-pressing a chapter opens
 * ChapterTagDialog for choosing single tags. Pressing start sends fully selected subjects as
 * subject codes and partly selected ones as tags, then records that the first session has passed.
 */
package in.boosters.rancho.premium.activity.support;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.core.mp4.ColorUtils;

import app.content.model.Chapter;
import app.content.model.SyllabusModel;
import app.content.model.TagModel;
import app.data.ExamConstants;
import app.data.GlobalMethods;
import app.dialogs.ui.ChapterTagDialog;
import app.quiz.model.Subject;
import l.a.a.a.preferences.AppPreferences;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.activity.core.PracticeActivity;
import in.boosters.rancho.premium.app.MyApplication;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is used by practice-filter layout to filter questions by the following criteria:
 * <p>
 * 1) Difficulty : int (1, 2, 3)
 * 2) Q-Type :  int
 * 3) Subject: int code
 * 4) Chapter
 * 5) Tag: list of tags
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreate, so it is null before that call; onCreate gives it top
     * padding.
     */
    @BindView(R.id.main_layout)
    public RelativeLayout mainLayout;
    /**
     * Looked up in onCreate; tapping it replays its animation and changes no filter state.
     */
    public LottieAnimationView animationView;
    public TextView headingView,subheadingView;
    /**
     * Top bar container: the heading, subheading and back button are looked up inside it rather
     * than in the whole layout.
     */
    public View topBarView;
    public ImageButton backButton;

    /**
     * Written into the top bar heading by onCreate.
     */
    public String titleText = "Create your own Practice Session";
    /**
     * Written into the top bar subheading. The long-press behaviour it mentions is wired per
     * chapter chip through the on...ChapterLongClick handlers.
     */
    public String subtitleText ="Long press chapter, to see tags";


// Chips
    public Chip physicsChip,
            iocChip,
            ocChip,
            pcChip,
            mathsChip;

    /**
     * On the first session these are checked before their listeners are attached, so onCreate
     * fills difficultyList by hand to match them.
     */
    public Chip easyChip, mediumChip, difficultChip;

    /**
     * The start control; its click reaches onClick under the tv_start id.
     */
    public
    TextView startButton;

    /**
     * Each group gets one chip per chapter of its subject, added at index i in syllabus order, so
     * child i is chapter i. The subject chip listeners rely on that when they walk getChildAt(i)
     * up to the subject's chapter count.
     */
    public ChipGroup physicsChapterGroup,mathsChapterGroup,pcChapterGroup,iocChapterGroup,ocChapterGroup;


    // Counting total number of tags per subject:
    // If all tags of a subject are selected, the subject code is sent instead of its tags.
    // Otherwise the selected tags of that subject are added to finalTagList.

    public int physicsChapterCount,mathsChapterCount,pcChapterCount,iocChapterCount,ocChapterCount;
    /**
     * Each total is the sum of tag-list sizes over every chapter of the subject, computed once in
     * onCreate. A subject counts as fully selected when its tag list's size equals this total;
     * chapters with 4 and 3 tags give a total of 7.
     */
    public int physicsTagCount = 0,mathsTagCount = 0,pcTagCount = 0,iocTagCount = 0,ocTagCount = 0;


    // filter keys
    public ArrayList<Integer> difficultyList = new ArrayList<>();
    /**
     * Question-type numbers starting at 1, one for each checked type chip; sorted before being
     * handed on.
     */
    public ArrayList<Integer> qtypeList = new ArrayList<>();
    /**
     * Holds the strings "1" and "0", driven by the yes and no chips; the first session starts with
     * "0".
     */
    public ArrayList<String> solvedList = new ArrayList<>();
    /**
     * Rebuilt on every start press from the subjects whose tags are all selected.
     */
    public ArrayList<Integer> selectedSubjects = new ArrayList<>();

    /**
     * Tags currently selected for physics. A tag is added only when contains finds no equal entry,
     * so checking a chapter twice does not double its tags.
     */
    public ArrayList<TagModel> physicsTags = new ArrayList<>();
    /**
     * The maths, physical chemistry, inorganic and organic lists follow the same rules as
     * physicsTags, each fed by its own chapter chips and long-press dialog.
     */
    public ArrayList<TagModel> mathsTags = new ArrayList<>();
    public ArrayList<TagModel> pcTags = new ArrayList<>();
    public ArrayList<TagModel> iocTags = new ArrayList<>();
    public ArrayList<TagModel> ocTags = new ArrayList<>();



    // Syllabus Model
    public SyllabusModel syllabus = null;
    /**
     * Filled in onCreate with one chip per entry of ExamConstants.questionTypes, in array order.
     */
    public ChipGroup qtypeChipGroup;

    /**
     * Its preferences field is read for the first-session flag, and its editor writes the flag
     * back when start is pressed.
     */
    public AppPreferences preferences;
    /**
     * Stays true until a start press stores false. While true, onCreate preselects all three
     * difficulties, the first question type and the "0" solved option.
     */
    public boolean isFirstSession = false;


    /**
     * Handed to every ChapterTagDialog and scanned in onCreate: a chapter chip starts checked when
     * the number of id matches against this list equals the chapter's tag count.
     */
    public ArrayList<TagModel> allTags = new ArrayList<>();


    /**
     * Order matters here. The syllabus tag counts are computed before any chapter chip is checked,
     * because the check handlers compare against them. Listeners attached before a setChecked call
     * fire for it, and those attached after do not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_filter);
        // Must follow setContentView so the layout exists when mainLayout is bound.
        ButterKnife.bind(this);
        GlobalMethods.getInstance(this);

        // This Activity will configure the filters dynamically

        preferences = AppPreferences.getInstance(this);
        // A missing key reads as true, so a fresh install is treated as the first session.
        isFirstSession = preferences.preferences.getBoolean("isFirstPractiseSession",true);


        // Top padding equals the value returned by getStatusBarHeight; the other sides stay at 0.
        mainLayout.setPadding(0,getStatusBarHeight(),0,0);
        topBarView = findViewById(R.id.top_bar);
        headingView = topBarView.findViewById(R.id.heading);
        subheadingView = topBarView.findViewById(R.id.subheading);
        backButton = topBarView.findViewById(R.id.btn_back);
        animationView = findViewById(R.id.lottie_anim_view);

        headingView.setText(titleText);
        subheadingView.setText(subtitleText);
        // The back button and, below, the start control both use this activity as click listener,
        // so both land in onClick and are told apart by view id.
        backButton.setOnClickListener(this);
        subheadingView.setBackground(getResources().getDrawable(R.drawable.rounded_corner));


        // Groups and subject chips are looked up before the listeners that walk them are attached.
        physicsChapterGroup = findViewById(R.id.cg_chapters_physics);
        iocChapterGroup = findViewById(R.id.chapters_ioc);
        ocChapterGroup = findViewById(R.id.chapters_oc);
        pcChapterGroup = findViewById(R.id.chapters_pc);
        mathsChapterGroup = findViewById(R.id.chapters_maths);

        physicsChip = findViewById(R.id.chip_physics);
        iocChip = findViewById(R.id.chip_ioc);
        ocChip = findViewById(R.id.chip_oc);
        pcChip = findViewById(R.id.chip_pc);
        mathsChip = findViewById(R.id.chip_maths);

        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);


        // The syllabus comes from the application object. Each of its five subjects and their
        // chapter lists are used here without null checks, so they must be loaded before this
        // screen opens.
        syllabus = ((MyApplication) getApplicationContext()).getSyllabus();
        // Example: physics chapters with 4, 3 and 0 tags give physicsChapterCount 3 and
        // physicsTagCount 4 + 3 + 0 = 7.
        physicsChapterCount = syllabus.getPhysics().getChapters().size();
        for (int i = 0; i < physicsChapterCount ; i++)
        {
            physicsTagCount += syllabus.getPhysics().getChapters().get(i).getTagList().size();
        }


        // The remaining subjects are counted the same way. A subject whose chapters have no tags
        // ends with a tag count of 0, which an empty selection already equals.
        mathsChapterCount = syllabus.getMaths().getChapters().size();
        for (int i = 0; i < mathsChapterCount ; i++)
        {
            mathsTagCount += syllabus.getMaths().getChapters().get(i).getTagList().size();

        }

        pcChapterCount = syllabus.getPhysicalchemistry().getChapters().size();
        for (int i = 0; i < pcChapterCount ; i++)
        {
            pcTagCount += syllabus.getPhysicalchemistry().getChapters().get(i).getTagList().size();
        }

        iocChapterCount = syllabus.getIoc().getChapters().size();
        for (int i = 0; i < iocChapterCount; i++) {
            iocTagCount +=syllabus.getIoc().getChapters().get(i).getTagList().size();

        }

        ocChapterCount = syllabus.getOc().getChapters().size();
        for (int i = 0; i < ocChapterCount; i++) {
            ocTagCount +=syllabus.getOc().getChapters().get(i).getTagList().size();
        }

        // Chip ids map to difficulty codes: easy 1, medium 2, difficult 3.
        easyChip = findViewById(R.id.chip_easy);
        mediumChip = findViewById(R.id.chip_medium);
        difficultChip = findViewById(R.id.chip_difficult);


        // The chips are checked before their listeners exist, so nothing else would add these
        // codes; the list is filled directly to match the checked chips.
        if (isFirstSession)
        {
            difficultyList.add(1);
            difficultyList.add(2);
            difficultyList.add(3);
            easyChip.setChecked(true);
            mediumChip.setChecked(true);
            difficultChip.setChecked(true);

        }


        // Passing new Integer(1) makes remove pick the remove(Object) overload, so it drops the
        // value 1 instead of the element at index 1. On check, contains keeps each code at most
        // once.
        easyChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
            {
                //Easy Difficulty is removed from list
                difficultyList.remove(new Integer(1));
            }else
            {
                if (!difficultyList.contains(new Integer(1)))
                    difficultyList.add(1);
            }

        });

        // Same pattern for code 2; with an int argument, remove(2) would instead delete the third
        // element.
        mediumChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
            {
                //Medium Difficulty is removed from list
                difficultyList.remove(new Integer(2));
            }else
            {
                if (!difficultyList.contains(new Integer(2)))
                    difficultyList.add(2);
            }

        });

        // Same pattern for code 3.
        difficultChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
            {
                //Hard Difficulty is removed from list
                difficultyList.remove(new Integer(3));
            }else
            {
                if (!difficultyList.contains(new Integer(3)))
                    difficultyList.add(3);
            }

        });

        qtypeChipGroup = findViewById(R.id.qtype_chip_group);

        // One chip per question-type label. Each lambda captures its own qType, so chip i always
        // maps to number i + 1.
        for (int i = 0; i < ExamConstants.questionTypes.length; i++) {
            Chip chip = createChip();
            chip.setChipBackgroundColorResource(R.color.bg_chip_state_list);
            chip.setText(ExamConstants.questionTypes[i]);
            final int qType = i+1; // question types are numbered from 1
            Log.i("YUMYUM",""+qtypeList);
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {

                Log.i("YUMYUM","HAH :  "+isChecked);
                // Casting to Integer selects remove(Object) as with the difficulty chips: for
                // qType 2 the value 2 is removed, not the third element.
                if (!isChecked)
                {
                    //Question type is removed from list
                    qtypeList.remove((Integer) qType);

                }else
                {
                    if (!qtypeList.contains(qType))
                        qtypeList.add(qType);
                }
            });
            // Inserted at index i, so group order follows the questionTypes array and child 0 is
            // question type 1.
            qtypeChipGroup.addView(chip,i,new ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT,
                    ChipGroup.LayoutParams.WRAP_CONTENT));

        }
        // Unlike the difficulty chips, this chip's listener is already attached, so the check
        // itself adds 1 to qtypeList.
        if (isFirstSession)
            ((Chip)qtypeChipGroup.getChildAt(0)).setChecked(true);

        // The yes chip drives "1" and the no chip drives "0" in solvedList.
        Chip isQYesChip = findViewById(R.id.chip_isq_yes);
        Chip isQNoChip = findViewById(R.id.chip_isq_no);
        // The no chip is checked before its listener is attached, which is why "0" is added by
        // hand.
        if (isFirstSession)
        {
            solvedList.add("0");
            isQNoChip.setChecked(true);
        }
        // A checked-change listener runs only when the state actually changes, so each check adds
        // "1" once and each uncheck removes one "1".
        isQYesChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                solvedList.add("1");
            else
                solvedList.remove("1");
        });

        isQNoChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                solvedList.add("0");
            else
                solvedList.remove("0");
        });

        // Checking the subject chip checks every physics chapter chip. Each check fires that
        // chapter's own listener, which adds its tags and recolours the subject chip; chips
        // already in the target state do not fire again. The background is also set here so each
        // chapter shows as selected whether or not its state changed.
        physicsChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (int i = 0; i < physicsChapterCount; ++i) {
                    Chip child = ((Chip) physicsChapterGroup.getChildAt(i));
                    child.setChecked(true);
                    child.setChipBackgroundColorResource(R.color.colorPrimary);
                }


            }
            else
            {
                // Unchecking each chapter fires its handler, which removes that chapter's tags
                // from physicsTags.
                for (int i = 0; i < physicsChapterCount; ++i) {
                    Chip child = ((Chip) physicsChapterGroup.getChildAt(i));
                    child.setChecked(false);
                    child.setChipBackgroundColorResource(R.color.chip_not_selected);
                }

                // Clearing after the loop empties the list even of entries that the per-chapter
                // removeAll calls did not take out.
                physicsTags.clear();
            }
        });

        // Adding chapter chips dynamically
        for (int i = 0; i < syllabus.getPhysics().getChapters().size(); i++) {
            // Each chapter chip captures its index and its Chapter. The check handler reaches the
            // syllabus chapter through the index, and the long-press handler uses the Chapter
            // object directly.
            Chip chip = createChip();
            final int index = i;
            Chapter chapter = syllabus.getPhysics().getChapters().get(i);
            String chapterTitle = chapter.getName();
            chip.setText(chapterTitle);
            chip.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onPhysicsChapterChecked(chip, index, buttonView, isChecked));
            chip.setOnLongClickListener(v -> onPhysicsChapterLongClick(chapter, chip, v));

            // Counts id matches between allTags and this chapter's tags. With 3 chapter tags each
            // found once in allTags, count is 3 and the chip starts checked. A chapter with no
            // tags gives 0 == 0 and also starts checked. Repeated ids in allTags add extra
            // matches.
            int count = 0;
            // Check if current chapter tags is subset of all tags

            for(int m = 0; m < allTags.size(); m++){
                for (int n = 0; n<chapter.getTagList().size(); n++){
                    if(allTags.get(m).getId().equals(chapter.getTagList().get(n).getId())) {
                        count++;
                    }
                }
            }
            if(count==chapter.getTagList().size()){
                // The check listener is already set, so this fires onPhysicsChapterChecked and
                // adds the chapter's tags before the chip is placed in its group. That works
                // because the handler reaches the chapter through the syllabus, not through the
                // group.
                chip.setChecked(true);
            }

            // Added at index i, which keeps group child order equal to chapter order for the
            // subject chip loops.
            physicsChapterGroup.addView(chip, i, new ChipGroup.LayoutParams
                    (ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * MATHEMATICS
         */
        mathsChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Maths repeats the physics cascade with mathsChapterGroup, mathsTags and
            // mathsChapterCount.
            if (isChecked) {
                for (int i = 0; i < mathsChapterCount; ++i) {
                    Chip child = ((Chip) mathsChapterGroup.getChildAt(i));
                    child.setChecked(true);
                    child.setChipBackgroundColorResource(R.color.colorPrimary);
                }
            } else {
                for (int i = 0; i < mathsChapterCount; ++i) {
                    Chip child = ((Chip) mathsChapterGroup.getChildAt(i));
                    child.setChecked(false);
                    child.setChipBackgroundColorResource(R.color.chip_not_selected);
                }

                mathsTags.clear();

            }
        });

        // Adding chapter chips dynamically
        for (int i = 0; i < syllabus.getMaths().getChapters().size(); i++) {
            // Chapter chips for maths are built like the physics ones, with the maths check and
            // long-press handlers.
            Chip chip = createChip();
            final int index = i;
            Chapter chapter = syllabus.getMaths().getChapters().get(i);
            String chapterTitle = chapter.getName();
            chip.setText(chapterTitle);
            chip.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onMathsChapterChecked(chip, index, buttonView, isChecked));
            chip.setOnLongClickListener(v ->
                    onMathsChapterLongClick(chapter, chip, v));


            int count = 0;
            // Check if current chapter tags is subset of all tags

            for(int m = 0; m < allTags.size(); m++){
                for (int n = 0; n<chapter.getTagList().size(); n++){
                    if(allTags.get(m).getId().equals(chapter.getTagList().get(n).getId())) {
                        count++;
                    }
                }
            }
            if(count==chapter.getTagList().size()){
                chip.setChecked(true);
            }


            mathsChapterGroup.addView(chip, i, new ChipGroup.LayoutParams
                    (ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Physical chemistry
         */


        pcChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Physical chemistry repeats the same cascade over pcChapterGroup and pcTags.
            if (isChecked) {
                for (int i = 0; i < pcChapterCount; ++i) {
                    Chip child = ((Chip) pcChapterGroup.getChildAt(i));
                    child.setChecked(true);
                    child.setChipBackgroundColorResource(R.color.colorPrimary);
                }
            } else {
                for (int i = 0; i < pcChapterCount; ++i) {
                    Chip child = ((Chip) pcChapterGroup.getChildAt(i));
                    child.setChecked(false);
                    child.setChipBackgroundColorResource(R.color.chip_not_selected);

                }

                pcTags.clear();
            }
        });

        // Adding chapter chips dynamically
        for (int i = 0; i < syllabus.getPhysicalchemistry().getChapters().size(); i++) {
            // Same construction as the physics chapter chips, bound to the physical chemistry
            // handlers.
            Chip chip = createChip();
            final int index = i;
            Chapter chapter = syllabus.getPhysicalchemistry().getChapters().get(i);
            String chapterTitle = chapter.getName();
            chip.setText(chapterTitle);
            chip.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onPcChapterChecked(chip, index, buttonView, isChecked));
            chip.setOnLongClickListener(v -> onPcChapterLongClick(chapter, chip, v));


            int count = 0;
            // Check if current chapter tags is subset of all tags

            for(int m = 0; m < allTags.size(); m++){
                for (int n = 0; n<chapter.getTagList().size(); n++){
                    if(allTags.get(m).getId().equals(chapter.getTagList().get(n).getId())) {
                        count++;
                    }
                }
            }
            if(count==chapter.getTagList().size()){
                chip.setChecked(true);
            }
            pcChapterGroup.addView(chip, i, new ChipGroup.LayoutParams
                    (ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Inorganic chemistry
         */


        iocChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Inorganic chemistry repeats the cascade over iocChapterGroup and iocTags.
            if (isChecked) {
                for (int i = 0; i < iocChapterCount; ++i) {
                    Chip child = ((Chip) iocChapterGroup.getChildAt(i));
                    child.setChecked(true);
                    child.setChipBackgroundColorResource(R.color.colorPrimary);
                }
            } else {
                for (int i = 0; i < iocChapterCount; ++i) {
                    Chip child = ((Chip) iocChapterGroup.getChildAt(i));
                    child.setChecked(false);
                    child.setChipBackgroundColorResource(R.color.chip_not_selected);
                }

                iocTags.clear();
            }
        });

        // Adding chapter chips dynamically
        for (int i = 0; i < syllabus.getIoc().getChapters().size(); i++) {
            // Same construction as the physics chapter chips, bound to the inorganic handlers.
            Chip chip = createChip();
            final int index = i;
            Chapter chapter = syllabus.getIoc().getChapters().get(i);
            String chapterTitle = chapter.getName();
            chip.setText(chapterTitle);
            chip.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onIocChapterChecked(chip, index, buttonView, isChecked));
            chip.setOnLongClickListener(v -> onIocChapterLongClick(chapter, chip, v));

            int count = 0;
            // Check if current chapter tags is subset of all tags

            for(int m = 0; m < allTags.size(); m++){
                for (int n = 0; n<chapter.getTagList().size(); n++){
                    if(allTags.get(m).getId().equals(chapter.getTagList().get(n).getId())) {
                        count++;
                    }
                }
            }
            if(count==chapter.getTagList().size()){
                chip.setChecked(true);
            }
            iocChapterGroup.addView(chip, i, new ChipGroup.LayoutParams
                    (ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT));
        }


        /**
         * Organic chemistry
         */
        ocChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Organic chemistry repeats the cascade over ocChapterGroup and ocTags.
            if (isChecked) {
                for (int i = 0; i < ocChapterCount; ++i) {
                    Chip child = ((Chip) ocChapterGroup.getChildAt(i));
                    child.setChecked(true);
                    child.setChipBackgroundColorResource(R.color.colorPrimary);
                }
            } else {
                for (int i = 0; i < ocChapterCount; ++i) {
                    Chip child = ((Chip) ocChapterGroup.getChildAt(i));
                    child.setChecked(false);
                    child.setChipBackgroundColorResource(R.color.chip_not_selected);
                }

                ocTags.clear();
            }
        });

        // Adding chapter chips dynamically
        for (int i = 0; i < syllabus.getOc().getChapters().size(); i++) {
            // Same construction as the physics chapter chips, bound to the organic handlers.
            Chip chip = createChip();
            final int index = i;
            Chapter chapter = syllabus.getOc().getChapters().get(i);
            String chapterTitle = chapter.getName();
            chip.setText(chapterTitle);
            chip.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onOcChapterChecked(chip, index, buttonView, isChecked));
            chip.setOnLongClickListener(v -> onOcChapterLongClick(chapter, chip, v));

            int count = 0;
            // Check if current chapter tags is subset of all tags

            for(int m = 0; m < allTags.size(); m++){
                for (int n = 0; n<chapter.getTagList().size(); n++){
                    if(allTags.get(m).getId().equals(chapter.getTagList().get(n).getId())) {
                        count++;
                    }
                }
            }
            if(count==chapter.getTagList().size()){
                chip.setChecked(true);
            }
            ocChapterGroup.addView(chip, i, new ChipGroup.LayoutParams
                    (ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT));
        }


        animationView.setOnClickListener(v -> {
            animationView.playAnimation();
            Log.i("YUMYUM","Animation clicked");
        });

    }

    /**
     * Each chip built here starts with the not-selected background, is checkable and hides its
     * check icon, so selection shows only through the background colour the listeners set. Ripple
     * is switched off. The 1 dp stroke width is converted to pixels with ColorUtils.dpToPx for
     * this activity's display.
     */
    public final Chip createChip() {
        Chip chip = new Chip(this);
        chip.setChipBackgroundColorResource(R.color.chip_not_selected);
        chip.setCheckable(true);
        chip.setClickable(true);
        chip.setCheckedIconVisible(false);

        chip.setTextAppearanceResource(R.style.AppTheme_ChipTextStyle);
        chip.setChipStrokeColorResource(R.color.chip_stroke_color_state_list);
        chip.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chip.setChipStrokeWidth(ColorUtils.dpToPx(this,1));
        chip.setRippleColor(null);
        chip.setRippleColorResource(android.R.color.transparent);
        return chip;
    }

    /**
     * Runs from each physics chapter chip's check listener. Checking adds the chapter's tags that
     * are not yet present, and unchecking removes every equal entry. The subject chip then takes
     * one of three colours from the list size against physicsTagCount: with a total of 7, size 7
     * gives colorPrimary, size 3 gives partially selected, and size 0 gives not selected.
     */
    public void onPhysicsChapterChecked(Chip currentChip, int index, CompoundButton buttonView, boolean isChecked) {


        if (isChecked) {
            currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
            // The chip is already checked when its listener runs, so this call changes no state
            // and does not fire the listener again.
            currentChip.setChecked(true);
            for (int j = 0; j < syllabus.getPhysics().getChapters().get(index).getTagList().size(); j++) {
                if (!physicsTags.contains(syllabus.getPhysics().getChapters().get(index).getTagList()
                        .get(j)))
                    physicsTags.add(syllabus.getPhysics().getChapters().get(index).getTagList()
                            .get(j));
            }
        } else {
            currentChip.setChecked(false);
            currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);

            // removeAll matches by TagModel equality, the same comparison contains uses when
            // adding.
            physicsTags.removeAll(syllabus.getPhysics().getChapters().get(index).getTagList());
        }
        // When physicsTagCount is 0, an empty list takes this first branch, so a tagless subject
        // shows as fully selected.
        if(physicsTags.size()==physicsTagCount){
            physicsChip.setChipBackgroundColorResource(R.color.colorPrimary);
        }
        else if(physicsTags.size()>0 && physicsTags.size()<physicsTagCount){
            physicsChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
        }
        else if(physicsTags.size()==0){
            physicsChip.setChipBackgroundColorResource(R.color.chip_not_selected);
        }
    }

    /**
     * Opens ChapterTagDialog for one physics chapter, passing allTags, the chapter name, the
     * chapter's tags and the shared physicsTags list. When the dialog reports, the chapter chip is
     * recoloured from the result. The subject chip is recoloured from physicsTags as it stands at
     * that moment.
     */
    public boolean onPhysicsChapterLongClick(Chapter chapter, Chip currentChip, View v) {

        ChapterTagDialog listdialog = new ChapterTagDialog(allTags);
        listdialog.setChapterData(chapter.getName(), chapter.getTagList(), physicsTags);
        ChapterTagDialog.ChapterSelectionListener listener = result -> {
            // ordinal: 0 = none, 1 = some, 2 = all of the chapter's tags selected
            switch (result.ordinal()) {
                case 0:
                    currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
                    break;

                case 1:
                    currentChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
                    break;

                case 2:
                    currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
                    break;
            }

            if(physicsTags.size()==physicsTagCount){
                physicsChip.setChipBackgroundColorResource(R.color.colorPrimary);
            }
            else if(physicsTags.size()>0 && physicsTags.size()<physicsTagCount){
                physicsChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
            }
            else if(physicsTags.size()==0){
                physicsChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            }
        };
        // The listener is assigned only when the dialog has none set.
        if (listdialog.listener == null) {
            listdialog.listener = listener;
        }
        // Shown through the activity's support fragment manager under the tag "Title".
        listdialog.show(getSupportFragmentManager(), "Title");

        // Returning true consumes the long press, so the chip does not also get a click and toggle
        // its checked state.
        return true;
    }


    // Maths
    public void onMathsChapterChecked(Chip currentChip, int index, CompoundButton buttonView, boolean isChecked) {


        // Same rules as onPhysicsChapterChecked, applied to mathsTags and mathsTagCount; the maths
        // subject chip gets the three-way colour.
        if (isChecked) {
            currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
            currentChip.setChecked(true);
            for (int j = 0; j < syllabus.getMaths().getChapters().get(index).getTagList().size(); j++) {
                if (!mathsTags.contains(syllabus.getMaths().getChapters().get(index).getTagList()
                        .get(j)))
                    mathsTags.add(syllabus.getMaths().getChapters().get(index).getTagList()
                            .get(j));
            }
        } else {
            currentChip.setChecked(false);
            currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            mathsTags.removeAll(syllabus.getMaths().getChapters().get(index).getTagList());
        }
        if(mathsTags.size()==mathsTagCount){
            mathsChip.setChipBackgroundColorResource(R.color.colorPrimary);
        }
        else if(mathsTags.size()>0 && mathsTags.size()<mathsTagCount){
            mathsChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
        }
        else if(mathsTags.size()==0){
            mathsChip.setChipBackgroundColorResource(R.color.chip_not_selected);
        }
    }

    /**
     * Maths counterpart of the physics long-press handler. It shares mathsTags with the dialog and
     * recolours mathsChip when a result arrives.
     */
    public boolean onMathsChapterLongClick(Chapter chapter, Chip currentChip, View v) {

        ChapterTagDialog listdialog = new ChapterTagDialog(allTags);
        listdialog.setChapterData(chapter.getName(), chapter.getTagList(), mathsTags);
        ChapterTagDialog.ChapterSelectionListener listener = result -> {
            switch (result.ordinal()) {
                case 0:
                    currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
                    break;

                case 1:
                    currentChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
                    break;

                case 2:
                    currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
                    break;
            }

            if(mathsTags.size()==mathsTagCount){
                mathsChip.setChipBackgroundColorResource(R.color.colorPrimary);
            }
            else if(mathsTags.size()>0 && mathsTags.size()<mathsTagCount){
                mathsChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
            }
            else if(mathsTags.size()==0){
                mathsChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            }
        };
        if (listdialog.listener == null) {
            listdialog.listener = listener;
        }
        listdialog.show(getSupportFragmentManager(), "Title");

        return true;
    }



    // pc
    public void onPcChapterChecked(Chip currentChip, int index, CompoundButton buttonView, boolean isChecked) {


        // Same rules as the physics handler, applied to pcTags and pcTagCount.
        if (isChecked) {
            currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
            currentChip.setChecked(true);
            for (int j = 0; j < syllabus.getPhysicalchemistry().getChapters().get(index).getTagList().size(); j++) {
                if (!pcTags.contains(syllabus.getPhysicalchemistry().getChapters().get(index).getTagList()
                        .get(j)))
                    pcTags.add(syllabus.getPhysicalchemistry().getChapters().get(index).getTagList()
                            .get(j));
            }
        } else {
            currentChip.setChecked(false);
            currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            pcTags.removeAll(syllabus.getPhysicalchemistry().getChapters().get(index).getTagList());
        }
        if(pcTags.size()==pcTagCount){
            pcChip.setChipBackgroundColorResource(R.color.colorPrimary);
        }
        else if(pcTags.size()>0 && pcTags.size()<pcTagCount){
            pcChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
        }
        else if(pcTags.size()==0){
            pcChip.setChipBackgroundColorResource(R.color.chip_not_selected);
        }
    }

    /**
     * Physical chemistry long-press handler; the dialog works on pcTags and pcChip is recoloured
     * from it.
     */
    public boolean onPcChapterLongClick(Chapter chapter, Chip currentChip, View v) {

        ChapterTagDialog listdialog = new ChapterTagDialog(allTags);
        listdialog.setChapterData(chapter.getName(), chapter.getTagList(), pcTags);
        ChapterTagDialog.ChapterSelectionListener listener = result -> {
            switch (result.ordinal()) {
                case 0:
                    currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
                    break;

                case 1:
                    currentChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
                    break;

                case 2:
                    currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
                    break;
            }

            if(pcTags.size()==pcTagCount){
                pcChip.setChipBackgroundColorResource(R.color.colorPrimary);
            }
            else if(pcTags.size()>0 && pcTags.size()<pcTagCount){
                pcChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
            }
            else if(pcTags.size()==0){
                pcChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            }
        };
        if (listdialog.listener == null) {
            listdialog.listener = listener;
        }
        listdialog.show(getSupportFragmentManager(), "Title");

        return true;
    }


    // ioc
    public void onIocChapterChecked(Chip currentChip, int index, CompoundButton buttonView, boolean isChecked) {


        // Same rules as the physics handler, applied to iocTags and iocTagCount.
        if (isChecked) {
            currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
            currentChip.setChecked(true);
            for (int j = 0; j < syllabus.getIoc().getChapters().get(index).getTagList().size(); j++) {
                if (!iocTags.contains(syllabus.getIoc().getChapters().get(index).getTagList()
                        .get(j)))
                    iocTags.add(syllabus.getIoc().getChapters().get(index).getTagList()
                            .get(j));
            }
        } else {
            currentChip.setChecked(false);
            currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            iocTags.removeAll(syllabus.getIoc().getChapters().get(index).getTagList());
        }

        if(iocTags.size()==iocTagCount){
            iocChip.setChipBackgroundColorResource(R.color.colorPrimary);
        }
        else if(iocTags.size()>0 && iocTags.size()<iocTagCount){
            iocChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
        }
        else if(iocTags.size()==0){
            iocChip.setChipBackgroundColorResource(R.color.chip_not_selected);
        }
    }

    /**
     * Inorganic long-press handler; the dialog works on iocTags and iocChip is recoloured from it.
     */
    public boolean onIocChapterLongClick(Chapter chapter, Chip currentChip, View v) {

        ChapterTagDialog listdialog = new ChapterTagDialog(allTags);
        listdialog.setChapterData(chapter.getName(), chapter.getTagList(), iocTags);
        ChapterTagDialog.ChapterSelectionListener listener = result -> {
            switch (result.ordinal()) {
                case 0:
                    currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
                    break;

                case 1:
                    currentChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
                    break;

                case 2:
                    currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
                    break;
            }

            if(iocTags.size()==iocTagCount){
                iocChip.setChipBackgroundColorResource(R.color.colorPrimary);
            }
            else if(iocTags.size()>0 && iocTags.size()<iocTagCount){
                iocChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
            }
            else if(iocTags.size()==0){
                iocChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            }
        };
        if (listdialog.listener == null) {
            listdialog.listener = listener;
        }
        listdialog.show(getSupportFragmentManager(), "Title");

        return true;
    }


    // oc
    public void onOcChapterChecked(Chip currentChip, int index, CompoundButton buttonView, boolean isChecked) {


        // Same rules as the physics handler, applied to ocTags and ocTagCount.
        if (isChecked) {
            currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
            currentChip.setChecked(true);
            for (int j = 0; j < syllabus.getOc().getChapters().get(index).getTagList().size(); j++) {
                if (!ocTags.contains(syllabus.getOc().getChapters().get(index).getTagList()
                        .get(j)))
                    ocTags.add(syllabus.getOc().getChapters().get(index).getTagList()
                            .get(j));
            }
        } else {
            currentChip.setChecked(false);
            currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            ocTags.removeAll(syllabus.getOc().getChapters().get(index).getTagList());
        }

        if(ocTags.size()==ocTagCount){
            ocChip.setChipBackgroundColorResource(R.color.colorPrimary);
        }
        else if(ocTags.size()>0 && ocTags.size()<ocTagCount){
            ocChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
        }
        else if(ocTags.size()==0){
            ocChip.setChipBackgroundColorResource(R.color.chip_not_selected);
        }
    }

    /**
     * Organic long-press handler; the dialog works on ocTags and ocChip is recoloured from it.
     */
    public boolean onOcChapterLongClick(Chapter chapter, Chip currentChip, View v) {

        ChapterTagDialog listdialog = new ChapterTagDialog(allTags);
        listdialog.setChapterData(chapter.getName(), chapter.getTagList(), ocTags);
        ChapterTagDialog.ChapterSelectionListener listener = result -> {
            switch (result.ordinal()) {
                case 0:
                    currentChip.setChipBackgroundColorResource(R.color.chip_not_selected);
                    break;

                case 1:
                    currentChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
                    break;

                case 2:
                    currentChip.setChipBackgroundColorResource(R.color.colorPrimary);
                    break;
            }

            if(ocTags.size()==ocTagCount){
                ocChip.setChipBackgroundColorResource(R.color.colorPrimary);
            }
            else if(ocTags.size()>0 && ocTags.size()<ocTagCount){
                ocChip.setChipBackgroundColorResource(R.color.chip_partially_selected);
            }
            else if(ocTags.size()==0){
                ocChip.setChipBackgroundColorResource(R.color.chip_not_selected);
            }
        };
        if (listdialog.listener == null) {
            listdialog.listener = listener;
        }
        listdialog.show(getSupportFragmentManager(), "Title");

        return true;
    }

    /**
     * Handles the back button and the start control; any other id passes through the switch
     * without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.tv_start:

                // The field keeps its contents between presses, so it is emptied first to avoid
                // sending subject codes twice.
                selectedSubjects.clear();

                // Sorted ascending so codes go out in order; for example chips toggled as 3 then 1
                // become [1, 3].
                if (difficultyList.size()!=0)
                    Collections.sort(difficultyList); // SORT
                if (qtypeList.size()!=0)
                    Collections.sort(qtypeList);

                // TagList Will be formed from all the Chapters checked

                ArrayList<TagModel> finalTagList = new ArrayList<>();

                // For each subject, a full selection is sent as its subject code and anything less
                // as its individual tags. Example: physics at 7 of 7 adds Subject.PHYSICS.code and
                // no physics tags, and maths at 2 of 10 adds only those two tags. A subject with
                // no selected tags and a non-zero total adds nothing to either list.
                if(physicsTags.size()==physicsTagCount){
                    selectedSubjects.add(Subject.PHYSICS.code);
                }
                else{
                    finalTagList.addAll(physicsTags);
                }

                if(mathsTags.size()==mathsTagCount){
                    selectedSubjects.add(Subject.MATHS.code);
                }
                else{
                    finalTagList.addAll(mathsTags);
                }

                if(pcTags.size()==pcTagCount){
                    selectedSubjects.add(Subject.PHYSICAL_CHEMISTRY.code);
                }
                else{
                    finalTagList.addAll(pcTags);
                }

                if(iocTags.size()==iocTagCount){
                    selectedSubjects.add(Subject.INORGANIC_CHEMISTRY.code);
                }
                else{
                    finalTagList.addAll(iocTags);
                }

                if(ocTags.size()==ocTagCount){
                    selectedSubjects.add(Subject.ORGANIC_CHEMISTRY.code);
                }
                else{
                    finalTagList.addAll(ocTags);
                }


                Log.i("QTYPES",qtypeList.toString());
                Intent practiceIntent = new Intent(FilterActivity.this, PracticeActivity.class);
                practiceIntent.putExtra("difficultyList",difficultyList);
                practiceIntent.putExtra("qtypeList",qtypeList);
                practiceIntent.putExtra("solvedOrUnSolvedList",solvedList);

                practiceIntent.putExtra("finalTagList",finalTagList);

                practiceIntent.putExtra("selectedSubs",selectedSubjects);

                practiceIntent.putExtra("chapter","");
                // The loading dialog receives the same difficulty, type, solved, tag and subject
                // lists that were put into the intent; its last argument is null.
                LoadingDialog loadingDialog = new LoadingDialog(difficultyList,qtypeList,solvedList,finalTagList,selectedSubjects,null);
                loadingDialog.show(getSupportFragmentManager(),loadingDialog.getTag());


                // Storing false means later visits skip the first-session defaults in onCreate.
                preferences.editor.putBoolean("isFirstPractiseSession",false);
                preferences.editor.commit();
                preferences.editor.apply();


                break;
        }
    }
}
