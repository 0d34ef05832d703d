/*
 * Turns one question JSON object into a Serializable record of text, images, options, answers,
 * solutions and metadata. The constructor reads each array through parseStringList, then replaces
 * a null text, image, option, answer-image or solution list with an empty one. Answer and
 * answerMTC get no such replacement. Matrix questions (qType 6) also read left and right columns
 * from an "mtc" object and flatten their nested answers into answerMTC instead of answer. The
 * getters for text, image and asked guard callers against null or placeholder values.
 */
package app.content.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question implements Serializable {
    public String id;
    public ArrayList<String> questionText = new ArrayList<>();
    public ArrayList<String> questionImage = new ArrayList<>();

    public ArrayList<String> answer = new ArrayList<>();
    public ArrayList<String> answerMTC = new ArrayList<>();

    public ArrayList<String> optionsImg = new ArrayList<>();
    public ArrayList<String> optionsText = new ArrayList<>();
    public ArrayList<String> solutionText = new ArrayList<>();
    public ArrayList<String> solutionImg = new ArrayList<>();
    public ArrayList<String> lhsText = new ArrayList<>();

    /**
     * Treats null, empty and the literal text "null" alike, returning "" for all three.
     */
    public String getAsked() {
        if(asked!=null && !asked.equals("")  && !asked.equals("null"))
            return asked;
        return "";
    }

    public ArrayList<String> lhsImg = new ArrayList<>();
    public ArrayList<String> rhsText = new ArrayList<>();
    public ArrayList<String> rhsImg = new ArrayList<>();

    /**
     * Stores a new empty list in the field when it is null and returns it, so the caller never
     * receives null.
     */
    public ArrayList<String> getQuestionImage() {
        if(questionImage == null) this.questionImage = new ArrayList<>();
        return questionImage;
    }

    public ArrayList<String> getQuestionText() {
        if(questionText == null) this.questionText = new ArrayList<>();
        return questionText;
    }

    public int qType;

    public ArrayList<String> answerImg = new ArrayList<>();
    public int difficulty = 1;
    public int subject;

    public String chapter;
    public String asked = "";
    public ArrayList<String> tags = new ArrayList<>();
    public int marks;
    public int negative;
    public ArrayList<Question> childQuestions = new ArrayList<>();

    /**
     * Returns null rather than an empty list when jsonArray is null. Otherwise each element is
     * stored as its toString form, so [1, "b"] yields ["1", "b"].
     */
    public final ArrayList<String> parseStringList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        if(jsonArray!=null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.get(i) == null) {
                    list.add("");
                } else {
                    list.add(jsonArray.get(i).toString());
                }

            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Returns the given object, or a new empty ArrayList when it is null; callers cast the result
     * back to ArrayList<String>.
     */
    public final Object emptyList(Object object) {
        if(object == null) {
            object = new ArrayList<>();
        }
        return object;
    }

    public Question(JSONObject o) throws JSONException {
        // Logs the whole raw JSON object at info level each time a question is built.
        Log.i("PEHLIBAAR","DPP IS : times are changing" + o);

        if(o.optJSONArray("text")!=null) {
            this.questionText = parseStringList(o.optJSONArray("text"));
        } else {
            this.questionText = new ArrayList<>();
        }
        // parseStringList returns null for a missing "image" array; the two checks just below turn
        // either list into an empty one.
        this.questionImage = parseStringList(
                o.optJSONArray("image"));


        if(this.questionImage == null) this.questionImage = new ArrayList<>();
        if(this.questionText == null) this.questionText = new ArrayList<>();

        qType = o.optInt("qType");
        // Matrix type 6 requires an "mtc" object holding all four arrays; getJSONObject and
        // getJSONArray throw JSONException if any of them is missing.
        if(qType == 6){
            Log.i("MTCCCC","Converting Question : " + o);
            this.lhsText = parseStringList(o.getJSONObject("mtc").getJSONArray("lhsText"));
            this.lhsImg = parseStringList(o.getJSONObject("mtc").getJSONArray("lhsImg"));
            this.rhsText = parseStringList(o.getJSONObject("mtc").getJSONArray("rhsText"));
            this.rhsImg = parseStringList(o.getJSONObject("mtc").getJSONArray("rhsImg"));
        }

        // For type 6 the answer is an array of arrays, and the inner values are joined in order
        // with no marker between rows, so [[0,2],[1]] becomes ["0","2","1"]. Each element must
        // itself be a JSONArray, or the cast throws.
        if(qType == 6){
            JSONArray jsonArray1 = o.optJSONArray("answer");
            ArrayList<String> answertmp =new ArrayList<>();
            if(jsonArray1!=null){
                for(int i =0; i< jsonArray1.length(); i++){
                    JSONArray jsonArray2 =(JSONArray)jsonArray1.get(i);
                    for(int j =0; j< jsonArray2.length(); j++){
                        if(jsonArray2.get(j)==null){
                            answertmp.add("");
                        } else{
                            answertmp.add(jsonArray2.get(j).toString());
                        }
                    }
                }
            } else {
                // A missing "answer" leaves answerMTC null, and the emptyList calls below do not
                // cover it; the non-matrix branch likewise leaves answer null.
                answertmp=null;
            }
            this.answerMTC = answertmp;

        } else {
            this.answer = parseStringList(o.optJSONArray("answer"));
        }

        this.answerImg = parseStringList(o.optJSONArray("answerImg"));

        this.optionsImg = parseStringList(o.optJSONArray("optionsImg"));
        this.optionsText = parseStringList(o.optJSONArray("optionsText"));
        this.solutionText = parseStringList(o.optJSONArray("solutionText"));
        this.solutionImg = parseStringList(o.optJSONArray("solutionImg"));

        // Runs after all parsing, so each of these five lists is non-null from here on; answer,
        // answerMTC and the lhs and rhs lists are not included.
        this.answerImg = (ArrayList<String>) emptyList(this.answerImg);
        this.optionsImg = (ArrayList<String>) emptyList(this.optionsImg);
        this.optionsText = (ArrayList<String>) emptyList(this.optionsText);
        this.solutionText = (ArrayList<String>) emptyList(this.solutionText);
        this.solutionImg = (ArrayList<String>) emptyList(this.solutionImg);

        // Defaults apply when keys are missing: 3 marks, 1 negative and difficulty 1, while asked
        // and chapter fall back to "".
        marks = o.optInt("marks",3);
        negative = o.optInt("negative",1);
        asked = o.optString("asked");

        id = o.optString("_id");
        difficulty = o.optInt("difficulty", 1);
        subject = o.optInt("subject");

        JSONArray  tagsJson = o.optJSONArray("tags");
        // A missing "tags" array makes tagsJson null, and the resulting exception is swallowed,
        // leaving tags empty. Any element added before a failure stays in the list.
        try {
            for (int i = 0; i < tagsJson.length(); i++) {
                tags.add(tagsJson.get(i).toString());
            }
        }
        catch (Exception e){

        }
        chapter = o.optString("chapter");

    }

    @Override
    public String toString() {
        return "Question{" +
                "id='" + id + '\'' +
                ", questionText=" + questionText +
                ", questionImage=" + questionImage +
                ", answer=" + answer +
                ", answerMTC=" + answerMTC +
                ", answerImg=" + answerImg +
                ", optionsImg=" + optionsImg +
                ", optionsText=" + optionsText +
                ", solutionText=" + solutionText +
                ", solutionImg=" + solutionImg +
                ", lhsText=" + lhsText +
                ", lhsImg=" + lhsImg +
                ", rhsText=" + rhsText +
                ", rhsImg=" + rhsImg +
                ", qType=" + qType +
                ", difficulty=" + difficulty +
                ", subject=" + subject +
                ", chapter='" + chapter + '\'' +
                ", tags=" + tags +
                ", asked='" + asked + '\'' +
                ", marks=" + marks +
                ", negative=" + negative +
                ", childQuestions=" + childQuestions +
                '}';
    }
}
