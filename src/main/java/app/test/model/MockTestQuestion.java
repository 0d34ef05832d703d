/*
 * Wraps a question together with its marks and negative value; toString includes the question's
 * own text form.
 */
package app.test.model;

import app.content.model.Question;

public class MockTestQuestion {
    public Question question;
    public int marks;
    public int negative;

    public MockTestQuestion(Question question, int marks, int negative) {
        this.question = question;
        this.marks = marks;
        this.negative = negative;
    }

    @Override
    public String toString() {
        return "MockTestQuestion{" +
                "question=" + question +
                ", marks=" + marks +
                ", negative=" + negative +
                '}';
    }
}
