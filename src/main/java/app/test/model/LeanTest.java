/*
 * Summary record of a test and its analysis state, built from scalar values plus a JSON array of
 * subject numbers that the constructor converts into an Integer list.
 */
package app.test.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LeanTest {
    public String testId;
    public int serial;
    public int duration;
    public String name;
    public int maxMarks;
    public int counter;
    public int taken;
    public int type;
    /**
     * Allocated per instance, so it starts empty and only holds what the constructor loop adds.
     */
    public ArrayList<Integer> subjects = new ArrayList<>();
    public int questionsLength;
    public String analyticId;
    public long analysisStarted;
    public int analysisStatus;

    /**
     * Each scalar argument goes straight into its field; only subjects is converted.
     */
    public LeanTest(String id, int serial, int duration, String name, int maxMarks, int counter, int taken, int type, JSONArray subjects, int questionsLength, String analyticId, long analysisStarted, int analstatus) {
        this.testId = id;
        this.serial = serial;
        this.duration = duration;
        this.name = name;
        this.maxMarks = maxMarks;
        this.counter = counter;
        this.taken = taken;
        this.type = type;
        this.questionsLength = questionsLength;
        this.analyticId = analyticId;
        this.analysisStarted = analysisStarted;
        this.analysisStatus = analstatus;
        // Each array element is cast to Integer; when get throws JSONException the trace is
        // printed and the loop moves to the next index, so that entry is simply missing.
        for (int i = 0; i < subjects.length(); i++) {
            try {
                this.subjects.add((Integer) subjects.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // Output labels differ from field names: testId prints as "id", analyticId as
        // "analyticID".
        return "LeanTest{" +
                "id='" + testId + '\'' +
                ", serial=" + serial +
                ", duration=" + duration +
                ", name='" + name + '\'' +
                ", maxMarks=" + maxMarks +
                ", counter=" + counter +
                ", taken=" + taken +
                ", type=" + type +
                ", subjects=" + subjects +
                ", questionsLength=" + questionsLength +
                ", analyticID='" + analyticId + '\'' +
                ", analstarted=" + analysisStarted +
                ", analstatus=" + analysisStatus +
                '}';
    }
}
