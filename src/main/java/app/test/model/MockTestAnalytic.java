/*
 * Holds analytic values for a test: time spent, marks, start time, remaining time, status and a
 * per-question analytics list.
 */
package app.test.model;

import java.util.ArrayList;

import app.content.model.QuestionAnalytics;

public class MockTestAnalytic {

    public String id = "";
    public int timeSpent = 0;
    /**
     * The -1 defaults for marks and remainingTime are always overwritten by the constructor, which
     * takes marks from its score argument.
     */
    public int marks = -1;
    public long started = 0;
    public int remainingTime = -1;
    public int status = 0;
    public ArrayList<QuestionAnalytics> questionAnalytics = new ArrayList<>();

    public MockTestAnalytic(String id, int timeSpent, int score, long started, int remaining_time, int status, ArrayList<QuestionAnalytics> questionAnalytics) {
        this.id = id;
        this.timeSpent = timeSpent;
        this.marks = score;
        this.started = started;
        this.remainingTime = remaining_time;
        this.status = status;
        // The caller's list is kept by reference, and toString prints each element through its own
        // toString.
        this.questionAnalytics = questionAnalytics;
    }

    @Override
    public String toString() {
        return "MockTestAnalytic{" +
                "id='" + id + '\'' +
                ", timeSpent=" + timeSpent +
                ", marks=" + marks +
                ", started=" + started +
                ", remaining_time=" + remainingTime +
                ", status=" + status +
                ", mockTestQuestionAnalytics=" + questionAnalytics +
                '}';
    }
}
