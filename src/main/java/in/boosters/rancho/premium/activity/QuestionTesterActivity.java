/*
 * Builds one Question from a JSON literal held in the class and opens QuestionPreviewActivity with
 * it at once. onCreate parses questionJson into a JSONObject, constructs the Question from it,
 * pairs it with a new QuestionAnalytics and passes both as Serializable extras. The keys,
 * "question" and "questionanalytics", are the same ones QuestionListTesterActivity uses, so either
 * screen can feed the preview. This activity does not call finish, so it stays under the preview.
 */
package in.boosters.rancho.premium.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionTesterActivity extends AppCompatActivity {

    public Question question;
    /**
     * Sample question document. Its arrays run in parallel: two text entries with two image slots,
     * and four optionsText entries with four optionsImg slots. In the Java source each "\\\\"
     * becomes "\\" in the JSON text, which parses to a single backslash for the LaTeX commands.
     */
    public String questionJson="{\n" +
            "    \"_id\" : \"5c0b70d1bee500350f59eac4\",\n" +
            "    \"qType\" : 1,\n" +
            "    \"text\" : [ \n" +
            "        \"Match List I with List II and select the correct answer from the codes given below.\", \n" +
            "        \"$\\\\begin{array}{|c|c|c|c| }\\n&\\\\bold{\\\\text{List I}}&&\\\\bold{\\\\text{List II}}\\\\n\\\\atop A &\\\\atop \\\\text{Addition }& \\\\atop P &\\\\atop \\\\text{Melamine}\\\\n& \\\\atop\\\\text{Plymer}\\\\n\\\\atop B& \\\\atop\\\\text{Thermosetting}& \\\\atop Q&\\\\atop\\\\text {Buna}-N\\\\n&\\\\atop \\\\text{Polymer}\\\\n\\n\\\\atop C &\\\\atop \\\\text{Copolymer}& \\\\atop R& \\\\atop \\\\text{Rayon} \\\\n\\\\atop D&\\\\atop \\\\text{Semi-synthetic}& \\\\atop S &\\\\atop \\\\text {Polyvinyl}\\\\\\\\&\\\\atop \\\\text{Polymer}&&\\\\atop\\\\text{Chloride}\\\\\\\\&& \\\\atop T&\\\\atop \\\\text{Silk}\\\\n\\n\\\\end{array}$\"\n" +
            "    ],\n" +
            "    \"image\" : [ \n" +
            "        null, \n" +
            "        null\n" +
            "    ],\n" +
            "    \"optionsText\" : [ \n" +
            "        \"$A\\\\to S, B\\\\to Q ,C\\\\to R, D\\\\to T$\", \n" +
            "        \"$A\\\\to S, B\\\\to P ,C\\\\to Q, D\\\\to R$\", \n" +
            "        \"$A\\\\to P, B\\\\to Q ,C\\\\to R, D\\\\to T$\", \n" +
            "        \"$A\\\\to T, B\\\\to Q ,C\\\\to R, D\\\\to P$\"\n" +
            "    ],\n" +
            "    \"optionsImg\" : [ \n" +
            "        null, \n" +
            "        null, \n" +
            "        null, \n" +
            "        null\n" +
            "    ],\n" +
            "    \"subject\" : 7,\n" +
            "    \"chapter\" : \"7.10\",\n" +
            "    \"difficulty\" : 3,\n" +
            "    \"reference\" : \"tarzan13-88\",\n" +
            "    \"solutionText\" : [ \n" +
            "        \"(B) is answer\"\n" +
            "    ],\n" +
            "    \"solutionImg\" : [ \n" +
            "        null\n" +
            "    ],\n" +
            "    \"answer\" : [ \n" +
            "        \"1\"\n" +
            "    ],\n" +
            "    \"marks\" : 3,\n" +
            "    \"negative\" : 1,\n" +
            "    \"tags\" : [ \n" +
            "        \"7.10.1\"\n" +
            "    ],\n" +
            "    \"answerImg\" : [],\n" +
            "    \"asked\" : \"60\"\n" +
            "}";
    public QuestionAnalytics questionanalytics;
    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_tester);
        JSONObject json = null;
        try {
            // A JSONException here is only printed, and question keeps the value it had before.
            json = new JSONObject(questionJson);
            question=new Question(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new QuestionAnalytics is made on every launch, so the preview always starts from a
        // default analytics object.
        questionanalytics=new QuestionAnalytics();
        context=this;
        // Logs the parsed text and image lists so the parsing can be checked against the literal
        // above.
        Log.i("AISIJEET",question.getQuestionText().toString());
        Log.i("AISIJEET",question.getQuestionImage().toString());
        Intent intent=new Intent(context, QuestionPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        bundle.putSerializable("questionanalytics", questionanalytics);
        Log.i("BUNDLEME", question.toString()+" : "+ questionanalytics.toString());
        intent.putExtras(bundle);

        // Back from the preview returns to this activity's own layout. The preview opens again
        // only if onCreate runs again.
        startActivity(intent);
    }

}
