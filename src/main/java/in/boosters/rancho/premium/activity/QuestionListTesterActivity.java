/*
 * Lists reported questions fetched from the server and lets a tester open any of them in the
 * preview screen. onCreate wires a vertical RecyclerView to QuestionAdapter, which is handed the
 * activity's own questionTexts list, then calls loadData. loadData sends an authorized request to
 * the reported-questions endpoint, and on success the callback replaces questions with the
 * returned list, appends each id to questionTexts and refreshes the adapter. Rows index both lists
 * by the same position, so they stay aligned only while questionTexts is empty before the load.
 */
package in.boosters.rancho.premium.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;

import java.util.ArrayList;

import app.presentation.ClipboardLongClickListener;
import app.network.NetworkManager;
import app.network.response.QuestionsApi;
import app.network.response.ReportedQuestionsCallback;
import app.network.response.ResultCallback;
import app.network.response.ApiEndpoints;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListTesterActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Row labels (question ids). The adapter receives this same list object, so ids appended here
     * show up in it without copying.
     */
    public ArrayList<String> questionTexts = new ArrayList<>();
    /**
     * Full Question objects from the response, which the adapter reads by position for the row
     * text and for the preview screen.
     */
    public ArrayList<Question> questions = new ArrayList<>();
    public QuestionAdapter adapter;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_tester);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        context = this;
        adapter = new QuestionAdapter(this, questionTexts);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // loadData declares JSONException, and it is caught here, so a failure only prints the
        // stack trace and leaves the list empty.
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns as soon as the request is sent; the list fills in later, when onSuccess runs.
     */
    public final void loadData() throws JSONException {
        Log.i("VISHANSABHA", "in loaddata");
        QuestionsApi questionsApi=QuestionsApi.getInstance();
        ResultCallback onResults=new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The payload is cast to ArrayList<Question>; a payload of any other type would
                // throw ClassCastException here.
                questions = (ArrayList<Question>) object;
                // For example, three returned questions append three ids, so getItemCount becomes
                // 3.
                for (int i = 0; i < questions.size(); i++) {
                    questionTexts.add(questions.get(i).id);
                }
                adapter.texts = questionTexts;
                Log.i("MANEGABALE", "" + questionTexts.size());
                // Rebinds every row, because the whole list was replaced rather than changed item
                // by item.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {

            }
        };
        // The result of isNetworkAvailable is discarded, so the request below is sent whatever it
        // returns.
        NetworkManager.getInstance(context).isNetworkAvailable();
        JSONObject object = new JSONObject();
        // The empty JSONObject is the request body, and onResults is wrapped in
        // ReportedQuestionsCallback together with the shared QuestionsApi instance.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.REPORTED_QUESTIONS, object, new ReportedQuestionsCallback(questionsApi, onResults));

    }

    /**
     * Takes the row count from texts but the row contents and click target from the enclosing
     * activity's questions list.
     */
    public class QuestionAdapter extends RecyclerView.Adapter {
        public ArrayList<String> texts = new ArrayList<>();
        public Context context;
        public final QuestionListTesterActivity activity = QuestionListTesterActivity.this;

        public QuestionAdapter(Context context, ArrayList<String> texts) {
            this.context = context;
            this.texts = texts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.question_tester_id, parent, false);
            return new QuestionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            // A row is filled only when a Question exists at that position and it has at least one
            // text entry. Otherwise the row shows only the id and has no click listeners.
            if (position < questions.size()&&questions.get(position).getQuestionText().size()>=1) {
                Log.i("ONBINDVIEWHOLDERR", "position : " + position + " id : " + texts.get(position) + " questions text length " + questions.get(position).getQuestionText().size());
                Log.i("TIKTIKTHIS",(String) questions.get(position).getQuestionText().get(0));
                // The row shows the id, a newline, then the first text entry of the question.
                questionViewHolder.textView.setText(texts.get(position) + "\n" + (questions.get(position).getQuestionText().get(0)));
                // The lambda captures position at bind time, and a later rebind replaces the
                // listener.
                questionViewHolder.textView.setOnClickListener(view -> {
                    Intent intent = new Intent(context, QuestionPreviewActivity.class);
                    Bundle bundle = new Bundle();

                    // The preview gets the Question and a new, empty QuestionAnalytics, both
                    // Serializable, under the keys "question" and "questionanalytics".
                    bundle.putSerializable("question", questions.get(position));

                    QuestionAnalytics questionAnalytics=new QuestionAnalytics();
                    bundle.putSerializable("questionanalytics", questionAnalytics);

                    intent.putExtras(bundle);
                    startActivity(intent);
                });
                questionViewHolder.textView.setOnLongClickListener(new ClipboardLongClickListener(this, position));

            } else {
                questionViewHolder.textView.setText(texts.get(position));
                // Listeners are cleared because ViewHolders are recycled; without this a reused
                // row would still open the question it showed before.
                questionViewHolder.textView.setOnClickListener(null);
                questionViewHolder.textView.setOnLongClickListener(null);
            }

        }

        @Override
        public int getItemCount() {
            return texts.size();
        }

        /**
         * Caches the id TextView so binding does not look it up again.
         */
        public class QuestionViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_id);
            }
        }


    }
}
