/*
 * Pairs a Question with the marks it carries in a paper; DppPaper builds one of these for each
 * entry of its questions array, and toString prints both values.
 */
package app.dpp.model;

import java.io.Serializable;

import app.content.model.Question;

public class DppQuestion implements Serializable {

    public Question question;
    public int marks;

    public DppQuestion(Question question, int marks) {
        this.question = question;
        this.marks = marks;
    }

    @Override
    public String toString() {
        return "DppQuestion{" +
                "question=" + question +
                ", marks=" + marks +
                '}';
    }
}
