/*
 * Lets the user pick exactly three chapters from the chapters of five subjects in the shared
 * SyllabusModel. Each chapter becomes a checkable chip. Its listener keeps selectedChapters in
 * step with the checked chips, capped at three. It turns the next button to the highlight colour
 * when the third chip is picked and back to grey when one is dropped. The next button's click is
 * handled by a ChapterSelectionClickListener that is given this activity.
 */
package in.boosters.rancho.premium.module_RALRETEC;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.content.model.Chapter;
import app.content.model.SyllabusModel;
import app.data.GlobalMethods;
import app.ralretec.api.ChapterSelectionClickListener;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.util.ArrayList;

public class RalreTecPrimaryActivity extends BaseActivity {

    public ArrayList<Chapter> allChapters = new ArrayList<>();
    public Context context;
    public MaterialButton nextButton;
    public ConstraintLayout mainLayout;
    /**
     * Holds "subjectId.chapterId" keys in the order the chips were checked. The listener adds only
     * while the size is below 3, so it never holds more than three.
     */
    public ArrayList<String> selectedChapters = new ArrayList<>();
    public ChipGroup chapterGroup;
    public SyllabusModel ralreTecData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_plan_primary);

        context = this;

        nextButton = findViewById(R.id.btn_next);
        mainLayout = findViewById(R.id.mainView);
        int statusBarHeight = getStatusBarHeight();
        mainLayout.setPadding(0, statusBarHeight, 0, 0);

        chapterGroup = (ChipGroup) findViewById(R.id.cg_chapters);
        ralreTecData = GlobalMethods.getInstance(context).getAppComponent();
        // Chips are added in this order: inorganic, organic and physical chemistry, then physics,
        // then maths, each in its model's own order.
        allChapters.addAll(ralreTecData.getIoc().getChapters());
        allChapters.addAll(ralreTecData.getOc().getChapters());
        allChapters.addAll(ralreTecData.getPhysicalchemistry().getChapters());
        allChapters.addAll(ralreTecData.getPhysics().getChapters());
        allChapters.addAll(ralreTecData.getMaths().getChapters());
        for (int i = 0; i < allChapters.size(); i++) {
            final String name = allChapters.get(i).getName();
            final Chapter chapter = allChapters.get(i);
            // The key is "subjectId.chapterId", e.g. subject 2 chapter 5 gives "2.5".
            // RalreTecSecondaryActivity builds the same format for its request.
            final String chapterId = "" + chapter.getSubjectId() + "." + chapter.getChapterId();
            Chip chip = new Chip(this);
            chip.setClickable(true);
            chip.setChipBackgroundColorResource(R.color.bg_chip_state_list);
            chip.setCheckable(true);
            chip.setCheckedIconVisible(false);
            chip.setTextAppearanceResource(R.style.AppTheme_ChipTextStyle);
            chip.setChipStrokeColorResource(R.color.chip_stroke_color_state_list);
            chip.setChipStrokeWidth(1);
            chip.setRippleColor(null);
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setText(name);
            chip.setOnCheckedChangeListener((c, isChecked) -> {
                // A fourth check is rejected before anything is added, so the list and the button
                // colour stay as they were.
                if (selectedChapters.size() >= 3 && isChecked) {
                    Toast.makeText(context, "Select only 3 chapters", Toast.LENGTH_SHORT).show();
                    chip.setSelected(false);
                    // setChecked(false) fires this listener again with isChecked false. The remove
                    // in the else branch then finds no matching key, because this chip's key was
                    // never added, so the button keeps its highlight.
                    chip.setChecked(false);
                } else {
                    if (isChecked) {
                        selectedChapters.add(chapterId);
                        // The colour changes only on the exact transition to three. Picking the
                        // first and second chips leaves the button as it was, and the third turns
                        // it teal.
                        if (selectedChapters.size() == 3)
                            nextButton.setBackgroundColor(Color.parseColor("#35D5BC"));

                    } else {
                        // remove compares by equals, so a fresh String with the same text still
                        // matches the stored key. Grey is set on every successful removal, for
                        // example when dropping from 3 to 2 and again from 2 to 1.
                        if (selectedChapters.remove(new String(chapterId)))
                            nextButton.setBackgroundColor(Color.parseColor("#B3B6B6"));
                    }
                }
            });
            chapterGroup.addView(chip);
        }

        // The listener gets this activity, which gives it access to the public selectedChapters
        // field.
        nextButton.setOnClickListener(new ChapterSelectionClickListener(this));


    }
}
