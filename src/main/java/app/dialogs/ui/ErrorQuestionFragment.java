/*
 * Inflates fragment_error_question without attaching it to the container, keeps it in rootView and
 * returns it as the fragment's view; the context read in between is not used.
 */
package app.dialogs.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.boosters.rancho.premium.R;

public class ErrorQuestionFragment extends Fragment {

    public View rootView;

    public ErrorQuestionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_error_question, container, false);

        final Context contextThemeWrapper = getContext();

        return rootView;
    }

}
