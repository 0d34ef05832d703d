package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import in.boosters.rancho.premium.R;

/**
 * Onboarding page 1: the user's name.
 */
public class NameFragment extends Fragment {

    public EditText nameInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_name, container, false);
        nameInput = view.findViewById(R.id.et_name);
        return view;
    }

    /**
     * The name as typed, untrimmed.
     */
    public String readName() {
        return nameInput.getText().toString();
    }
}
