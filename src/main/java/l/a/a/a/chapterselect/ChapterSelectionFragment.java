/*
 * Lets the user pick chapters from five subjects and keeps the picks in selectedChapters as ids of
 * the form subject id, a dot, then chapter id. onCreateView loads the syllabus from GlobalMethods,
 * adds one checkable chip per chapter to each subject's ChipGroup, and then hooks the five subject
 * chips to selectChapters or deselectChapters with a subject code. Each chapter chip's listener
 * adds or removes its own id, and a contains check keeps each id in the list at most once. Because
 * of that check, the bulk methods and the per-chip listeners can both touch the same id without
 * duplicates.
 */
package l.a.a.a.chapterselect;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;
import java.util.Objects;

import app.content.model.SubjectModel;
import app.content.model.SyllabusModel;
import app.data.GlobalMethods;

public class ChapterSelectionFragment extends Fragment {

    public ChapterSelectionFragment() {

    }

    /**
     * Set in onCreateView. selectChapters and deselectChapters read it, so they work only after
     * the view has been built.
     */
    public SyllabusModel catalog;
    public Chip physicsChip, mathsChip, iocChip, ocChip, pcChip;
    public ChipGroup physicsChapters, mathsChapters, iocChapters, ocChapters, pcChapters;

    /**
     * Each selected chapter appears once, as the string "s.c" for subject id s and chapter id c.
     */
    public ArrayList<String> selectedChapters = new ArrayList<>();


    /**
     * Selects every chapter of the subject for code: 1 physics, 4 maths, 5 physical chemistry, 6
     * ioc, 7 oc. It first adds each id, then checks each chip; the chip's listener finds its id
     * already present and adds nothing.
     */
    public final void selectChapters(int code)
    {
        // Each case replaces these placeholders. For any other code the new ChipGroup has no
        // children, so no chip gets checked.
        SubjectModel subject = new SubjectModel();
        ChipGroup cg = new ChipGroup(getContext());

        switch (code)
        {
            case 1:
                subject = catalog.getPhysics();
                cg = physicsChapters;
                break;
            case 4:
                subject = catalog.getMaths();
                cg = mathsChapters;
                break;
            case 6:
                subject = catalog.getIoc();
                cg = iocChapters;
                break;
            case 7:
                subject = catalog.getOc();
                cg = ocChapters;
                break;
            case 5:
                subject = catalog.getPhysicalchemistry();
                cg = pcChapters;
                break;
        }
        for (int i = 0; i < subject.getChapterList().size(); i++) {

            // This id must be built the same way as in createChapterChip, or the two paths would
            // track different strings for one chapter.
            String chapterId = subject.getId() + "." + subject.getChapterList().get(i).getId();
            // The contains test keeps out a duplicate when the user already checked some of this
            // subject's chips one by one.
            if (!selectedChapters.contains(chapterId)) selectedChapters.add(chapterId);
        }
        // Every child of these groups comes from createChapterChip, which is why the cast to Chip
        // holds.
        for (int i = 0; i < cg.getChildCount(); i++) {
            Chip chip = (Chip) cg.getChildAt(i);
            chip.setChecked(true);
        }
    }

    /**
     * Handles the same codes as selectChapters and removes the ids it added. Unchecking each chip
     * fires that chip's listener, which removes its own id from selectedChapters.
     */
    public final void deselectChapters(int code)
    {
        SubjectModel subject = new SubjectModel();
        ChipGroup cg = new ChipGroup(getContext());

        switch (code)
        {
            case 1:
                subject = catalog.getPhysics();
                cg = physicsChapters;
                break;
            case 4:
                subject = catalog.getMaths();
                cg = mathsChapters;
                break;
            case 6:
                subject = catalog.getIoc();
                cg = iocChapters;
                break;
            case 7:
                subject = catalog.getOc();
                cg = ocChapters;
                break;
            case 5:
                subject = catalog.getPhysicalchemistry();
                cg = pcChapters;
                break;
        }
        for (int i = 0; i < subject.getChapterList().size(); i++) {

            // remove drops one matching entry, and the ids are never duplicated, so this clears
            // each of them.
            selectedChapters.remove(subject.getId() + "." + subject.getChapterList().get(i).getId());
        }
        // Chips that are already unchecked fire no listener. Checked ones fire a listener that
        // removes an id already gone, which leaves the list unchanged.
        for (int i = 0; i < cg.getChildCount(); i++) {
            Chip chip = (Chip) cg.getChildAt(i);
            chip.setChecked(false);
        }
    }

    /**
     * Builds one checkable chip for a chapter. chapterID is the "subject.chapter" string that the
     * listener adds or removes.
     */
    public final Chip createChapterChip(String chapterName, String chapterID) {
        Log.i("SEECTEDCHAPTERS", "Instantiating chapter : " + chapterID);
        // requireNonNull throws if the fragment is not attached to an activity.
        Chip chip = new Chip(Objects.requireNonNull(getActivity()));

        chip.setClickable(true);
        chip.setChipBackgroundColorResource(R.color.bg_chip_state_list);
        chip.setCheckable(true);
        chip.setCheckedIconVisible(false);
        chip.setTextAppearanceResource(R.style.AppTheme_ChipTextStyle);
        chip.setChipStrokeColorResource(R.color.chip_stroke_color_state_list);
        chip.setChipStrokeWidth(1);
        // The ripple is cleared and then set to a transparent color, so a tap shows no ripple.
        chip.setRippleColor(null);
        chip.setRippleColorResource(android.R.color.transparent);
        chip.setText(chapterName);
        chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                // The contains check matters here because selectChapters may have added this id
                // before checking the chip.
                if (!selectedChapters.contains(chapterID)) selectedChapters.add(chapterID);
            } else {
                // The new String is equal to chapterID, so remove(Object) finds the stored entry.
                selectedChapters.remove(new String(chapterID));
            }
        });
        return chip;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_test_slave_1, container, false);
        physicsChip = rootView.findViewById(R.id.chipphysics);
        mathsChip = rootView.findViewById(R.id.chipmaths);
        iocChip = rootView.findViewById(R.id.chipioc);
        ocChip = rootView.findViewById(R.id.chipoc);
        pcChip = rootView.findViewById(R.id.chippc);
        physicsChapters = rootView.findViewById(R.id.cg_chapters_physics);
        mathsChapters = rootView.findViewById(R.id.cg_chapters_maths);
        iocChapters = rootView.findViewById(R.id.cg_chapters_ioc);
        ocChapters = rootView.findViewById(R.id.cg_chapters_oc);
        pcChapters = rootView.findViewById(R.id.cg_chapters_pc);

        // The syllabus is loaded before any chip is built, since each chip's name and id come from
        // it.
        catalog = GlobalMethods.getInstance(getContext()).getAppComponent();
        // One chip per physics chapter, added in list order, with the id made from the subject id,
        // a dot and the chapter id.
        for (int i = 0; i < catalog.getPhysics().getChapterList().size(); i++) {
            physicsChapters.addView(

                    createChapterChip(catalog.getPhysics().getChapterList().get(i).getName(),
                            catalog.getPhysics().getId() + "." + catalog.getPhysics().getChapterList().get(i).getId()
                    )
            );
        }

        for (int i = 0; i < catalog.getIoc().getChapterList().size(); i++) {
            iocChapters.addView(
                    createChapterChip((catalog.getIoc().getChapterList().get(i).getName()),
                            catalog.getIoc().getId() + "." + catalog.getIoc().getChapterList().get(i).getId()
                    )
            );
        }

         for (int i = 0; i < catalog.getOc().getChapterList().size(); i++) {
            ocChapters.addView(
                    createChapterChip((catalog.getOc().getChapterList().get(i).getName()),
                            catalog.getOc().getId() + "." + catalog.getOc().getChapterList().get(i).getId()
                    )
            );
        }

        for (int i = 0; i < catalog.getMaths().getChapterList().size(); i++) {
            mathsChapters.addView(
                    createChapterChip(catalog.getMaths().getChapterList().get(i).getName(),
                            catalog.getMaths().getId() + "." + catalog.getMaths().getChapterList().get(i).getId()
                    )
            );
        }


        for (int i = 0; i < catalog.getPhysicalchemistry().getChapterList().size(); i++) {
            pcChapters.addView(
                    createChapterChip(catalog.getPhysicalchemistry().getChapterList().get(i).getName(),
                            catalog.getPhysicalchemistry().getId() + "." + catalog.getPhysicalchemistry().getChapterList().get(i).getId()
                    )
            );
        }



        // The subject chips are wired after every chapter group is filled, so a toggle reaches all
        // of that subject's chips. The codes passed here must match the cases in selectChapters
        // and deselectChapters.
        physicsChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
                selectChapters(1);
            else
                deselectChapters(1);
        });
        mathsChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
                selectChapters(4);
            else
                deselectChapters(4);
        });
        iocChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
                selectChapters(6);
            else
                deselectChapters(6);
        });
        // Physical chemistry uses code 5, the same code the bulk methods map to pcChapters.
        pcChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
                selectChapters(5);
            else
                deselectChapters(5);
        });
        ocChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
                selectChapters(7);
            else
                deselectChapters(7);
        });


        return rootView;
    }
}
