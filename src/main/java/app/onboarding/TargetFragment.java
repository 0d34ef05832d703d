package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.boosters.rancho.premium.R;

/**
 * Onboarding page 3: target exam and year, each the text of the checked chip in its single-choice
 * group ("" while none is checked). The texts are the values SetupProfileActivity stores, e.g.
 * "JEE Mains" and "2022".
 */
public class TargetFragment extends Fragment {

    public String exam = "";
    public String year = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_target, container, false);
        ((ChipGroup) view.findViewById(R.id.chipGroupTargetExam)).setOnCheckedChangeListener((group, id) -> exam = checkedText(group, id));
        ((ChipGroup) view.findViewById(R.id.chipGroupTargetYear)).setOnCheckedChangeListener((group, id) -> year = checkedText(group, id));
        return view;
    }

    public static String checkedText(ChipGroup group, int checkedId) {
        return checkedId == View.NO_ID ? "" : ((Chip) group.findViewById(checkedId)).getText().toString();
    }
}
