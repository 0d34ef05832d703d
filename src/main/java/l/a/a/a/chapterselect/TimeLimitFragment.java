/*
 * Holds one time limit chosen from five chips with the values 15, 30, 60, 120 and 180, and 60
 * applies until a chip is checked. Each listener writes its value only when its chip becomes
 * checked. Unchecking a chip therefore leaves timeLimit at the last value that was checked.
 */
package l.a.a.a.chapterselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;

import in.boosters.rancho.premium.R;

public class TimeLimitFragment extends Fragment {


    public Chip chip15,chip30,chip60,chip120,chip180;

    /**
     * The last chip checked wins: checking 30 and then 120 leaves 120.
     */
    public int timeLimit = 60;

    public TimeLimitFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_test_slave_3, container, false);
        chip15 = rootView.findViewById(R.id.chip15);
        chip30 = rootView.findViewById(R.id.chip30);
        chip60 = rootView.findViewById(R.id.chip60);
        chip120 = rootView.findViewById(R.id.chip120);
        chip180 = rootView.findViewById(R.id.chip180);


        // Only a check writes. If 30 is checked while 15 is unchecked, the result is 30 whichever
        // callback runs first.
        chip15.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                timeLimit = 15;
            }
        });
        chip30.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                timeLimit = 30;
            }
        });
        chip60.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                timeLimit = 60;

            }
        });
        chip120.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                timeLimit = 120;
            }
        });
        chip180.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                timeLimit = 180;
            }
        });

        return rootView;
    }
}
