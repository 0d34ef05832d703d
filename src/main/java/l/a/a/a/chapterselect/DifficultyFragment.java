/*
 * Collects the chosen difficulty levels as integers: 1 for the easy chip, 2 for medium and 3 for
 * hard. onCreateView puts 2 in selectedLevels. Each chip's listener adds its level when checked
 * and removes one copy when unchecked.
 */
package l.a.a.a.chapterselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class DifficultyFragment extends Fragment {


    public Chip easyChip,mediumChip,hardChip;

    /**
     * The order follows the order in which levels were added, with 2 placed first in onCreateView.
     */
    public ArrayList<Integer> selectedLevels = new ArrayList<>();

    public DifficultyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_test_slave_2, container, false);
        easyChip = rootView.findViewById(R.id.chipeasy);
        mediumChip = rootView.findViewById(R.id.chipmedium);
        hardChip = rootView.findViewById(R.id.chiphard);

        // The list starts with medium, so a screen the user never touches yields [2].
        selectedLevels.add(2);

        easyChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedLevels.add(1);
            } else {
                // Passing an Integer object picks the List.remove(Object) overload; remove(1)
                // would instead drop the element at index 1.
                selectedLevels.remove(new Integer(1));
            }
        });
        mediumChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedLevels.add(2);
            } else {
                selectedLevels.remove(new Integer(2));
            }
        });
        hardChip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedLevels.add(3);
            } else {
                selectedLevels.remove(new Integer(3));
            }
        });
        return rootView;
    }
}
