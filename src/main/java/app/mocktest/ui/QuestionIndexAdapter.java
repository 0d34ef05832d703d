/*
 * Binds one small cell per question for the test's question index, reading three parallel lists
 * indexed by question: statuses, seconds spent and selection flags. The lists are the caller's own
 * references, so changes the caller makes show after the next notify, and statuses decides the
 * item count, so the other two must be at least as long. Tapping a cell goes through
 * selectQuestion, which moves the single selection flag, rebinds every cell and then tells the
 * QuestionSelectListener.
 */
package app.mocktest.ui;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;

import java.util.ArrayList;

public class QuestionIndexAdapter extends RecyclerView.Adapter {

    public ArrayList<Integer> statuses = new ArrayList<>();
    public ArrayList<Integer> selectedFlags = new ArrayList<>();
    public ArrayList<Long> times = new ArrayList<>();

    public QuestionSelectListener listener;

    public QuestionIndexAdapter(ArrayList<Integer> statuses, ArrayList<Long> times, ArrayList<Integer> selectedFlags, QuestionSelectListener selectListener) {
        this.statuses = statuses;
        this.times = times;
        this.selectedFlags = selectedFlags;
        this.listener = selectListener;
    }

    /**
     * Makes position the only selected question, reports the old and new index to the listener and
     * scrolls the question list.
     */
    public void selectQuestion(int position,View view){


        // index of the previously selected question
        int old = 0;
        // Takes the last flagged index, or 0 when none is flagged; for flags [0, 1, 0] and a tap
        // on 2, old is 1, flags become [0, 0, 1] and the listener gets (1, 2).
        for (int i = 0; i < selectedFlags.size();i++){
            if (selectedFlags.get(i) == 1) {
                old = i;
            }
        }

        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, 0);
        }
        selectedFlags.set(position, 1);
        // Rebinds all cells so both the old and the new selection are redrawn before the listener
        // reacts.
        notifyDataSetChanged();

        // Both calls go to the listener given at construction, which must not be null.
        listener.onQuestionSelected(old, position);

        listener.scrollToQuestion(position);


    }



    @Override
    public int getItemCount() {
        Log.i("DHOOMMACHALE", "" + statuses.size());
        return statuses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        QuestionIndexViewHolder viewHolder = (QuestionIndexViewHolder) holder;
        viewHolder.serialText.setText(String.valueOf(position + 1));

//        0 = not visited
//        1 = not answered
//        2 = answered
//        3 = Marked for review
//        4 = Answered and marked for review

        int status = statuses.get(position);

        Long time = (Long) times.get(position);

        // Cleared first because a recycled holder may still show the marker from another row;
        // statuses 3 and 4 turn it on again.
        viewHolder.reviewView.setVisibility(View.INVISIBLE);
        switch (status) {

            case 0:
            // Unknown codes are drawn as not visited.
            default:
                viewHolder.mainView.setBackgroundResource(R.drawable.bg_mock_test_question_index_not_visited);
                break;
            case 1:
                viewHolder.mainView.setBackgroundResource(R.drawable.bg_mock_test_question_index_not_answered);
                break;
            case 2:
                viewHolder.mainView.setBackgroundResource(R.drawable.bg_mock_test_question_index_answered);
                break;
            case 3:
                viewHolder.mainView.setBackgroundResource(R.drawable.bg_mock_test_question_index_not_answered);
                viewHolder.reviewView.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.mainView.setBackgroundResource(R.drawable.bg_mock_test_question_index_answered);
                viewHolder.reviewView.setVisibility(View.VISIBLE);
                break;


        }

        // The null check must come first because comparing with 0 unboxes the Long; a value of 42
        // shows as "42 secs".
        if (time == null || time == 0) {
            viewHolder.timeText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.timeText.setText(time + " secs");
            viewHolder.timeText.setVisibility(View.VISIBLE);
        }

        // The position is captured at bind time; this stays correct because every selection
        // rebinds all cells.
        viewHolder.mainView.setOnClickListener(v->{
            selectQuestion(position, v);
        });


        // After selectQuestion only one cell carries the flag; it is drawn bold with its selection
        // view shown.
        if(selectedFlags.get(position) == 1){
            viewHolder.serialText.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.serialText.setTypeface(Typeface.DEFAULT);
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }

        if(statuses.get(position) == 3 || statuses.get(position) == 4){
            viewHolder.reviewView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.reviewView.setVisibility(View.INVISIBLE);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching, as RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mock_test_qitem_index, parent, false);
        return new QuestionIndexViewHolder(view);
    }

    /**
     * Looks up the five views of one mock_test_qitem_index cell once, so binding does not search
     * the layout again.
     */
    public static class QuestionIndexViewHolder extends RecyclerView.ViewHolder {

        public View mainView, selectedView, reviewView;
        public TextView serialText, timeText;

        public QuestionIndexViewHolder(@NonNull View itemView) {
            super(itemView);

            serialText = itemView.findViewById(R.id.tv_serial);
            timeText = itemView.findViewById(R.id.tv_time_secs);
            mainView = itemView.findViewById(R.id.mainView);
            selectedView = itemView.findViewById(R.id.view_selected);
            reviewView = itemView.findViewById(R.id.view_review);

        }
    }
}
