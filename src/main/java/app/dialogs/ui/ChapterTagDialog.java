/*
 * Shows one checkable chip per chapter in a dialog that cannot be cancelled, and reports how much
 * of the chapter list the user picked. A chip starts checked when its chapter id matches an entry
 * in selected or in previouslySelected. Toggling a chip adds that chapter to selected or removes
 * it. On submit, selected is compared with chapters by equals, the listener gets ALL, PARTIALLY or
 * NONE, and the dialog closes. setChapterData must run before the dialog is created, because
 * onCreateDialog iterates chapters and selected.
 */
package app.dialogs.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.content.model.TagModel;
import app.quiz.model.ProgressLevel;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class ChapterTagDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Kept so that onClick can close the dialog that onCreateDialog built.
     */
    public AlertDialog dialog;
    public String heading = "This is the heading";
    public TextView headingView; public ChipGroup chipGroup;
    public Button submitButton;
    public ArrayList<TagModel> chapters;
    /**
     * setChapterData replaces this list with the caller's own list, so chip toggles add to and
     * remove from the caller's list directly.
     */
    public ArrayList<TagModel> selected = new ArrayList<>();
    /**
     * Matched by getId, not equals; any chapter whose id appears here is forced checked when the
     * chips are built.
     */
    public ArrayList<TagModel> previouslySelected = new ArrayList<>();
    public ChapterSelectionListener listener;

    public ChapterTagDialog(ArrayList<TagModel> previouslySelected) {
        this.previouslySelected = previouslySelected;
    }

    /**
     * Used by the system to restore the dialog after a rotation or a process restart. The chapters
     * and the listener are not restored with it, so onCreate closes the dialog.
     */
    public ChapterTagDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chapters == null) {
            dismiss();
        }
    }

    /**
     * Stores references without copying. Call this before the dialog is shown, or onCreate
     * dismisses and onCreateDialog has no chapters to iterate.
     */
    public void setChapterData(String heading, ArrayList<TagModel> chapters, ArrayList<TagModel> selected) {
        this.heading = heading;
        this.chapters = chapters;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (listener != null) {
                // containsAll uses equals. With chapters [A,B], a selected list of [A,B] or
                // [B,A,C] gives ALL, [B] gives PARTIALLY, and [] gives NONE. An empty chapters
                // list always gives ALL.
                if (selected.containsAll(chapters)) {
                    listener.onSelectionResult(ProgressLevel.ALL);
                } else {
                    // Stops at the first selected entry that equals any chapter; one overlap is
                    // enough for PARTIALLY.
                    boolean found = false;
                    for (int i = 0; i < selected.size(); i ++) {
                        for (int j = 0; j < chapters.size(); j ++) {
                            if (selected.get(i).equals(chapters.get(j))) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                    if (found) {
                        listener.onSelectionResult(ProgressLevel.PARTIALLY);
                    } else {
                        listener.onSelectionResult(ProgressLevel.NONE);
                    }
                }
            }

            // Runs whether or not a listener is set, so submit always closes the dialog.
            dialog.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        // Back and outside touches cannot close it; only the submit button does.
        setCancelable(false);

        View view = getActivity().getLayoutInflater().inflate(R.layout.chapter_to_tag_dialog, null);
        // Use the inflated layout as the dialog's content view
        builder.setView(view);

        chipGroup = view.findViewById(R.id.chipGroup);
        headingView = view.findViewById(R.id.heading);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        headingView.setText(heading);

        // A null chapters list throws a NullPointerException here.
        for(int i=0;i<chapters.size();i++){
            Chip chip = new Chip(Objects.requireNonNull(getActivity()));
            chip.setClickable(true);
            chip.setChipBackgroundColorResource(R.color.bg_chip_state_list);
            chip.setCheckable(true);
            chip.setCheckedIconVisible(false);
            chip.setTextAppearanceResource(R.style.AppTheme_ChipTextStyle);
            chip.setChipStrokeColorResource(R.color.chip_stroke_color_state_list);
            chip.setChipStrokeWidth(1);
            chip.setRippleColor(null);
            chip.setRippleColorResource(android.R.color.transparent);
            chip.setText(chapters.get(i).getName());
            String currentChapterId = chapters.get(i).getId();
            boolean isSelected = false;
            for (int j= 0; j<selected.size(); j++) {
                if (currentChapterId.equals(selected.get(j).getId())) {
                    isSelected = true;
                    break;
                }
            }
            // The initial state is set before the change listener is attached, so chapters already
            // in selected are not appended a second time.
            chip.setChecked(isSelected);
            final int temp  = i;
            // Each chip captures its index. Removal uses equals and drops only the first equal
            // entry.
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selected.add(chapters.get(temp));
                } else {
                    selected.remove(chapters.get(temp));
                }
            });
            // This runs after the listener is attached. setChecked(true) only fires the listener
            // when the state changes, so a chapter found here but not in selected is appended to
            // selected, while an already-checked chip adds nothing.
            for(int j = 0; j< previouslySelected.size(); j++) {
                if (chapters.get(i).getId().equals(previouslySelected.get(j).getId())) {
                    chip.setChecked(true);
                    break;
                }
            }
            chipGroup.addView(chip);
        }

        dialog = builder.create();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public interface ChapterSelectionListener {
        void onSelectionResult(ProgressLevel progressLevel);
    }

}
