/*
 * Holds per-question attempt data (selected answer, timer and status arrays, star, doubt, remarks
 * and flag) and builds it from JSON. There are two entry points, the static fromJson and the JSON
 * constructor. Both parse through parseAnswerList and parseIntArray but apply different fallbacks.
 * The remarks and star getters turn placeholder values into display-friendly ones.
 */
package app.content.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnalytics implements Serializable {
    public String key; //id
    public String questionId; //_id
    public String remarks;
    public int doubt;
    public int star;

    public ArrayList<String> selectedAnswer = new ArrayList<>(); //array of ints typecast to string
    public int[] timer = new int[]{0};

    /**
     * These field defaults survive when the no-argument constructor is used or the JSON
     * constructor receives null: timer {0}, status {-1}, flag 0.
     */
    public int[] status = new int[] {-1};
    public int flag = 0;

    public String getRemarks() {
        if(remarks!=null && !remarks.equals("")  && !remarks.equals("null"))
            return remarks;
        return "";
    }

    /**
     * A star of -1 is reported as 0; any other value is returned unchanged.
     */
    public int getStar() {
        if(star == -1) return 0;
        return star;
    }

    @Override
    public String toString() {
        return "QuestionAnalytics{" +
                "_id='" + questionId + '\'' +
                ", remarks='" + remarks + '\'' +
                ", doubt=" + doubt +
                ", star=" + star +
                ", selectedAnswer=" + selectedAnswer +
                ", timer=" + Arrays.toString(timer) +
                ", status=" + Arrays.toString(status) +
                ", id='" + key + '\'' +
                ", flag=" + flag +
                '}';
    }

    /**
     * Returns null for a missing array. Otherwise each entry is read as an int and stored as its
     * decimal text, with 0 for values that are not numbers, so [2, "x", 5] gives ["2","0","5"].
     */
    public static ArrayList<String> parseAnswerList(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        if(jsonArray!=null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.opt(i) == null) {
                    list.add(String.valueOf(0));
                } else {
                    list.add(String.valueOf(jsonArray.optInt(i, 0)));
                }

            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * A null array makes length() throw; the exception is caught and turned into a null return.
     * Entries that are not numbers become 0.
     */
    public static int[] parseIntArray(JSONArray jsonArray) {
        try {
            int[] timer1 = new int[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.opt(i) == null) {
                    timer1[i] = 0;
                } else {
                    timer1[i] = jsonArray.optInt(i, 0);
                }

            }
            return timer1;
        } catch (Exception e){
            return null;
        }
    }

    public QuestionAnalytics(){

    }

    /**
     * On null input this returns an object that still has the field defaults. Missing keys give ""
     * for ids and remarks, and 0 for star, doubt and flag. Missing arrays fall back to an empty
     * answer list, timer {0} and status {4}.
     */
    public static QuestionAnalytics fromJson(JSONObject jsonObject){
        QuestionAnalytics questionAnalytics = new QuestionAnalytics();

        if(jsonObject!=null) {

            questionAnalytics.questionId = jsonObject.optString("_id");
            questionAnalytics.star = jsonObject.optInt("star");
            questionAnalytics.doubt = jsonObject.optInt("doubt");
            questionAnalytics.remarks = jsonObject.optString("remarks");
            questionAnalytics.key = jsonObject.optString("id");

            questionAnalytics.selectedAnswer = parseAnswerList(jsonObject.optJSONArray("selectedAnswer"));
            questionAnalytics.timer = parseIntArray(jsonObject.optJSONArray("timer"));
            questionAnalytics.status = parseIntArray(jsonObject.optJSONArray("status"));

            questionAnalytics.flag = jsonObject.optInt("flag");


            if (questionAnalytics.selectedAnswer == null)
                questionAnalytics.selectedAnswer = new ArrayList<>();
            if (questionAnalytics.timer == null) questionAnalytics.timer = new int[]{0};
            if (questionAnalytics.status == null) questionAnalytics.status = new int[]{4};
        }
        return questionAnalytics;

    }

    /**
     * Differs from fromJson: flag defaults to -1, and a missing timer or status becomes an empty
     * int array rather than a one-element one. It also logs the raw JSON.
     */
    public QuestionAnalytics(JSONObject jsonObject){

        if(jsonObject!=null){

            Log.i("ANALYTICSSNNS",jsonObject.toString());

            this.questionId = jsonObject.optString("_id");
            this.star = jsonObject.optInt("star");
            this.doubt = jsonObject.optInt("doubt");
            this.remarks = jsonObject.optString("remarks");
            this.key = jsonObject.optString("id");

            this.flag = jsonObject.optInt("flag",-1);

            this.selectedAnswer = parseAnswerList(jsonObject.optJSONArray("selectedAnswer"));
            this.timer = parseIntArray(jsonObject.optJSONArray("timer"));
            this.status = parseIntArray(jsonObject.optJSONArray("status"));
            if(this.selectedAnswer == null) this.selectedAnswer = new ArrayList<>();
            if(this.timer == null) this.timer = new int[0];
            if(this.status == null) this.status = new int[0];
        }
    }
}
