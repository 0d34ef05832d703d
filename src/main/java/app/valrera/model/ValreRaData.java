/*
 * Plain data holder for one quiz result: chapter, conclusion text, questions with their timing
 * analytics, score, zone, remaining time, status, remark, and the list of earlier attempts, each
 * an Attempt with its own score, zone and attempt label.
 */
package app.valrera.model;

import java.util.ArrayList;

import app.content.model.Question;
import app.content.model.QuestionAnalytics;

public class ValreRaData {
    public String chapter;
    public String conclusion;
    public ArrayList<Question> questions;
    public ArrayList<QuestionAnalytics> timings;
    public ArrayList<Attempt> attempts;
    public int score;
    public String zone;
    public int remainingTime;
    public int status;
    public String remark;

    /**
     * Strings and lists start empty rather than null, so callers can test conclusion and remark
     * with equals("") and read attempts.size() without null checks; score stays 0 and zone stays
     * null.
     */
    public ValreRaData() {
        this.chapter = "";
        this.conclusion = "";
        this.questions = new ArrayList<>();
        this.timings = new ArrayList<>();
        this.attempts = new ArrayList<>();
        this.remainingTime = 0;
        this.status = 0;
        this.remark = "";
    }

    @Override
    public String toString() {
        // The text leaves out questions, timings and remark, and labels remainingTime as
        // remaining_time.
        return "ValreRa{" +
                "chapter='" + chapter + '\'' +
                ", conclusion='" + conclusion + '\'' +
                ", attempts=" + attempts +
                ", score=" + score +
                ", zone='" + zone + '\'' +
                ", remaining_time=" + remainingTime +
                ", status=" + status +
                '}';
    }

    public static class Attempt {
        public int score;
        public String zone;
        public String attempted;

        public Attempt(int score, String zone, String attempted) {
            this.score = score;
            this.zone = zone;
            this.attempted = attempted;
        }

        @Override
        public String toString() {
            return "Attempt{" +
                    "score=" + score +
                    ", zone='" + zone + '\'' +
                    ", attempted='" + attempted + '\'' +
                    '}';
        }
    }
}
