package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import in.boosters.rancho.premium.R;

/**
 * One preview row per question: its number and text. questionAnalytics runs parallel to questions,
 * and a tap hands both entries of the row to listener.
 */
public class QuickLinkAdapter extends RecyclerView.Adapter<QuickLinkAdapter.QuickLinkHolder> {

    public interface QuickLinkListener {
        void onItemClick(Question question, QuestionAnalytics analytics, int position);
    }

    public Context context;
    public ArrayList<Question> questions;
    public ArrayList<QuestionAnalytics> questionAnalytics;
    public QuickLinkListener listener;

    public QuickLinkAdapter(Context context, ArrayList<Question> questions, ArrayList<QuestionAnalytics> questionAnalytics) {
        this.context = context;
        this.questions = questions;
        this.questionAnalytics = questionAnalytics;
    }

    @NonNull
    @Override
    public QuickLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuickLinkHolder(LayoutInflater.from(context).inflate(R.layout.item_quick_link, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuickLinkHolder holder, int position) {
        holder.serial.setText("Q" + (position + 1));
        holder.text.setText(TextUtils.join(" ", questions.get(position).getQuestionText()));
        // The listener is read at tap time, so it may be set after the adapter is attached.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(questions.get(position), questionAnalytics.get(position), position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class QuickLinkHolder extends RecyclerView.ViewHolder {
        public TextView serial;
        public TextView text;

        public QuickLinkHolder(View itemView) {
            super(itemView);
            serial = itemView.findViewById(R.id.tv_serial);
            text = itemView.findViewById(R.id.tv_question);
        }
    }
}
