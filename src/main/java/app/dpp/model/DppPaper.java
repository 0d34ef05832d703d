/*
 * Builds a paper from JSON. Scalar fields are read with opt getters, and each entry of the
 * questions array is split into a DppQuestion (question plus marks) and a QuestionAnalytics built
 * from its answer object. Both lists are filled in the same loop, so answers.get(i) belongs to
 * questions.get(i), and code that edits one list must edit the other at the same index.
 */
package app.dpp.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DppPaper implements Serializable {

    public String id;
    public String title;
    public int cls;
    public int subject;
    public int serialNumber;
    public int status;
    public int duration;

    public ArrayList<DppQuestion> questions = new ArrayList<>();
    public ArrayList<QuestionAnalytics> answers = new ArrayList<>();

    /**
     * The no-argument constructor leaves both lists empty and every other field at its Java
     * default.
     */
    public DppPaper() { }

    @Override
    public String toString() {
        return "DPP{" +
                "_id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", cls=" + cls +
                ", subject=" + subject +
                ", serialNumber=" + serialNumber +
                ", duration=" + duration +
                ", questionAnalytics=" + answers +
                ", status=" + status +
                '}';
    }

    public DppPaper(JSONObject json) throws JSONException {
        duration = json.optInt("duration");
        id = json.optString("_id");
        title = json.optString("title");
        cls = json.optInt("cls");
        subject = json.optInt("subject");
        // serialNumber is read from the "serial" key.
        serialNumber = json.optInt("serial");
        status = json.optInt("status");

        // The "questions" array must be present, because optJSONArray returns null for a missing
        // key and arr.length() would then throw.
        JSONArray arr = json.optJSONArray("questions");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject resp = arr.optJSONObject(i);
            // Each entry carries the question under "q", its answer record under "an", and its
            // marks beside them.
            JSONObject q = resp.optJSONObject("q");
            JSONObject an = resp.optJSONObject("an");
            int marks = resp.optInt("marks");
            DppQuestion question = new DppQuestion(new Question(q), marks);
            questions.add(question);
            answers.add(new QuestionAnalytics(an));
        }
    }
}
