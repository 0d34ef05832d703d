/*
 * A bottom sheet of actions for one question: doubt and star markers, a free-text remark and a
 * report button, plus read-only asked and ideal-time details. Its starting state comes from the
 * fragment arguments. Each action reports to the OptionListener given to the constructor: doubt
 * changes go to onOptionSelected, star changes to onIndexChanged, a submitted remark to
 * onTextAnswer and the previous-question row to onReset. RemarkTextWatcher writes the typed remark
 * into remarkText, which submitRemark reads.
 */
package app.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.boosters.rancho.premium.R;

import app.network.response.QuestionsApi;
import app.quiz.callbacks.OptionListener;

import org.json.JSONException;

public class QuestionDetailSheet extends BottomSheetDialogFragment {

    public View rootView;
    public OptionListener callback;
    /**
     * 0 means not marked, 1 marked and 2 solved. onViewCreated draws only these three values; any
     * other value leaves the doubt row as laid out.
     */
    public int doubtStatus;
    public int starStatus;
    public String questionId;
    public int idealTime;
    /**
     * remarkText starts empty and only RemarkTextWatcher fills it. remark holds the value passed
     * in the arguments.
     */
    public String remark, remarkText = "", askedValue;

    public QuestionDetailSheet(OptionListener callback) {
        this.callback = callback;
    }

    /**
     * Used by the system to restore the sheet after a rotation or a process restart. The host's
     * listener is not restored with it, so onCreate closes the sheet.
     */
    public QuestionDetailSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.question_detail_bottom_sheet, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing int keys default to 0, so a missing idealtime shows the 180-second default
        // below.
        Bundle arguments = getArguments();
        doubtStatus = arguments.getInt("doubt", 0);
        questionId = arguments.getString("qid");
        starStatus = arguments.getInt("star", 0);
        idealTime = arguments.getInt("idealtime", 0);
        remark = arguments.getString("remark");
        askedValue = arguments.getString("asked");

        View view10 = view.findViewById(R.id.view10);
        // Returning true consumes every touch on the handle. It only swaps the background: the
        // selected line on press and the normal line on release.
        view10.setOnTouchListener((v, event) -> {
            Log.i("SALLASM", event.toString());
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                view10.setBackground(getResources().getDrawable(R.drawable.bottom_sheet_top_line_selected));
            else if (event.getAction() == MotionEvent.ACTION_UP)
                view10.setBackground(getResources().getDrawable(R.drawable.bottom_sheet_top_line));
            return true;
        });

        ConstraintLayout previousQuestionView = rootView.findViewById(R.id.previousQuestionView);
        previousQuestionView.setOnClickListener(v -> {
            callback.onReset();
            dismiss();
        });

        ImageButton doubtIcon = rootView.findViewById(R.id.ic_doubt);
        TextView doubtLabel = rootView.findViewById(R.id.tv_doubt);

        ConstraintLayout doubtView = rootView.findViewById(R.id.doubtView);
        if (doubtStatus == 0) {
            doubtIcon.setImageResource(R.drawable.ic_bottom_doubt_grey);
            doubtLabel.setText("Mark Doubt");
        } else if (doubtStatus == 1) {
            doubtIcon.setImageResource(R.drawable.ic_bottom_doubt_red);
            doubtLabel.setText("Doubt Marked");
        } else if (doubtStatus == 2) {
            doubtIcon.setImageResource(R.drawable.ic_bottom_doubt_green);
            doubtLabel.setText("Doubt Solved");
        }
        // Clicks move the status from 0 to 1, from 1 to 2 and from 2 back to 1, so a marked doubt
        // never returns to 0 here. The new value is sent after the icon updates.
        doubtView.setOnClickListener(v -> {
            if (doubtStatus == 0) {
                doubtStatus = 1;
                doubtIcon.setImageResource(R.drawable.ic_bottom_doubt_red);
                doubtLabel.setText("Doubt Marked");
            } else if (doubtStatus == 1) {
                doubtStatus = 2;
                doubtIcon.setImageResource(R.drawable.ic_bottom_doubt_green);
                doubtLabel.setText("Doubt Solved");
            } else if (doubtStatus == 2) {
                doubtStatus = 1;
                doubtIcon.setImageResource(R.drawable.ic_bottom_doubt_red);
                doubtLabel.setText("Doubt Marked");
            }
            callback.onOptionSelected(doubtStatus);
        });

        ImageButton starIcon = rootView.findViewById(R.id.ic_star);
        TextView starLabel = rootView.findViewById(R.id.tv_star);

        ConstraintLayout starView = rootView.findViewById(R.id.starView);
        if (starStatus == 1) {
            starIcon.setImageResource(R.drawable.ic_bottom_star_marked);
            starLabel.setText("Star Marked");
        } else {
            starIcon.setImageResource(R.drawable.ic_bottom_star);
            starLabel.setText("Mark Star");
        }

        // Any non-zero status counts as starred and is cleared to 0, and 0 becomes 1. The new
        // value goes to onIndexChanged.
        starView.setOnClickListener(v -> {
            if (starStatus == 0) {
                starStatus = 1;
                starIcon.setImageResource(R.drawable.ic_bottom_star_marked);
                starLabel.setText("Star Marked");
            } else {
                starStatus = 0;
                starIcon.setImageResource(R.drawable.ic_bottom_star);
                starLabel.setText("Mark Star");
            }
            callback.onIndexChanged(starStatus);
        });

        TextView remarkLabel = rootView.findViewById(R.id.tv_remark);
        EditText remarkInput = rootView.findViewById(R.id.et_remark);
        ImageButton remarkIcon = rootView.findViewById(R.id.ic_remark);
        TextView addRemarkLabel = rootView.findViewById(R.id.tv_add_remark);

        if (!remark.equals("")) {
            remarkIcon.setImageResource(R.drawable.ic_bottom_remark_blue);
            addRemarkLabel.setVisibility(View.VISIBLE);
        } else {
            remarkIcon.setImageResource(R.drawable.ic_bottom_remark_grey);
            addRemarkLabel.setVisibility(View.GONE);
        }
        // The saved remark is put in the field before the watcher is attached. So remarkText stays
        // empty until the user edits the field, and submitRemark ignores an unedited remark.
        if (!remark.equals(""))
            remarkInput.setText(remark);
        remarkInput.addTextChangedListener(new RemarkTextWatcher(this, remarkInput, addRemarkLabel, remarkIcon));
        addRemarkLabel.setOnClickListener(this::submitRemark);

        ConstraintLayout askedView = rootView.findViewById(R.id.askedView);
        TextView askedLabel = rootView.findViewById(R.id.tv_asked);
        Log.i("ASKED", "ASked is ;: " + askedValue);
        // The literal string "null" is treated the same as a missing or empty value.
        if (askedValue == null || askedValue.equals("") || askedValue.equals("null")) {
            askedLabel.setText("This is a new question");
        } else if (!askedValue.isEmpty() && askedValue != null) {
            // an optionally signed whole number counts as "not asked"
            boolean numeric = true;
            // Every character must be a digit, except a leading minus sign that is not the whole
            // string. For example, "-12" counts as numeric and shows the new-question text, while
            // "-" alone and "Asked twice" are shown as they are.
            for (int i = 0; i < askedValue.length(); i++) {
                if ((i == 0 && askedValue.charAt(i) == '-')) {
                    if (askedValue.length() == 1) {
                        numeric = false;
                        break;
                    }
                } else if (Character.digit(askedValue.charAt(i), 10) < 0) {
                    numeric = false;
                    break;
                }

            }
            if (numeric) {
                askedLabel.setText("This is a new question");
            } else {
                askedLabel.setText(askedValue);
            }
        }

        TextView idealTimeLabel = rootView.findViewById(R.id.tv_ideal);
        // Zero, including a missing idealtime argument, shows the 180-second default.
        if (idealTime == 0)
            idealTimeLabel.setText("180 seconds");
        else
            idealTimeLabel.setText(idealTime + " seconds");

        ConstraintLayout reportView = rootView.findViewById(R.id.reportView);
        TextView reportLabel = rootView.findViewById(R.id.tv_report);
        ImageButton reportIcon = rootView.findViewById(R.id.ic_report);

        reportView.setOnClickListener(v -> {
            // The reported icon and label are set before the call. The click listener is removed
            // only if reportQuestion throws no JSONException, so after that exception the row can
            // be tapped again.
            reportIcon.setImageResource(R.drawable.ic_bottom_flag_purple);
            reportLabel.setText("Question Reported");
            try {
                QuestionsApi.getInstance().reportQuestion(questionId, getContext(),  0, new EmptyReportCallback(this));
                reportView.setOnClickListener(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Bound to the add-remark label. An empty remarkText does nothing; otherwise the text goes to
     * onTextAnswer, a toast confirms it and the sheet closes.
     */
    public void submitRemark(View view) {
        Log.i("REMARKAAYA", "On tv clicked " + remarkText);
        if (!remarkText.equals("")) {
            callback.onTextAnswer(remarkText);
            Toast.makeText(getContext(), "Remark added", Toast.LENGTH_SHORT).show();
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
