/*
 * Shows a five-column grid of question numbers in a dialog, driven by a QuestionIndexAdapter
 * handed in by the caller, with counts of unseen, unattempted and attempted questions above it.
 * The counts are read once from the adapter's statuses when the view is built and do not change
 * while the dialog stays open. Tapping a number runs the adapter's own selection logic, and the
 * cross button closes the dialog.
 */
package app.mocktest.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class BirdEyeDialogFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnClickListener {
    /**
     * The caller's own adapter, so the grid shows and changes the same statuses and selection
     * flags the caller passed in.
     */
    public QuestionIndexAdapter adapter;

    public BirdEyeDialogFragment(Context context, QuestionIndexAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    /**
     * Used by the system to restore the dialog after a rotation or a process restart. The test's
     * index adapter is not restored with it, so onCreate closes the dialog.
     */
    public BirdEyeDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mock_test_bird_eye_dialog, container);

        RecyclerView rv = view.findViewById(R.id.rv);
        TextView unseenCountTv = view.findViewById(R.id.tv_num_unseen);
        TextView attemptedTV = view.findViewById(R.id.tv_num_attempted);
        TextView unattemptedTV = view.findViewById(R.id.tv_num_unattempted);
        ImageButton cross = view.findViewById(R.id.ib_cross);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        rv.setLayoutManager(gridLayoutManager);

        rv.setAdapter(adapter);

        ArrayList<Integer> collectedStatus = new ArrayList<>();

        // The counts read the adapter's live list, so the empty list made above is replaced before
        // it is used.
        collectedStatus = adapter.statuses;

        // Statuses 3 and 4 fall in none of the three counts, so the totals can sum to less than
        // the number of questions; for statuses [0, 2, 4, 1] each count is 1.
        int countUnseen = 0;
        int countAttempted = 0;
        int countUnattempted = 0;
        for (int i = 0; i < collectedStatus.size(); i++) {
            if (collectedStatus.get(i) == 0) {
                countUnseen++;
            } else if (collectedStatus.get(i) == 1) {
                countUnattempted++;
            } else if (collectedStatus.get(i) == 2) {
                countAttempted++;
            }
        }

        unseenCountTv.setText(String.valueOf(countUnseen));
        attemptedTV.setText(String.valueOf(countAttempted));
        unattemptedTV.setText(String.valueOf(countUnattempted));

        // Closes the dialog; the adapter and its lists stay with the caller.
        cross.setOnClickListener(v->{
            dismiss();
        });
        return view;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
