package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import in.boosters.rancho.premium.R;

/**
 * Onboarding page 2: the problems the user faces, one checkable chip each.
 */
public class ProblemFragment extends Fragment {

    public ChipGroup problemsGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_problems, container, false);
        problemsGroup = view.findViewById(R.id.chipGroup);
        return view;
    }

    /**
     * The texts of the checked chips, in layout order.
     */
    public ArrayList<String> getSelectedProblems() {
        ArrayList<String> problems = new ArrayList<>();
        for (int i = 0; i < problemsGroup.getChildCount(); i++) {
            Chip chip = (Chip) problemsGroup.getChildAt(i);
            if (chip.isChecked()) problems.add(chip.getText().toString());
        }
        return problems;
    }
}
