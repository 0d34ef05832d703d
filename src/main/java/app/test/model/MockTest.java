/*
 * Full mock test definition holding its question list, chapters and subject numbers alongside
 * scoring, pricing and ordering values.
 */
package app.test.model;

import java.util.ArrayList;

public class MockTest {
    /**
     * These initial values are replaced by every constructor call; only label keeps its default,
     * null, until set elsewhere.
     */
    public String name = "";
    public ArrayList<MockTestQuestion> questions = new ArrayList<>();
    public int type;
    public int duration = -1;
    public ArrayList<String> chapters = new ArrayList<>();
    public ArrayList<Integer> subjects = new ArrayList<>();
    public int maxMarks = 0;
    public int counter = 0;
    public int serial = 0;
    public int price = 0;
    public String label;

    public MockTest(String name, ArrayList<MockTestQuestion> mockTestQuestions, int type, int duration, ArrayList<String> chapters, ArrayList<Integer> subjects, int maxMarks, int counter, int serial, int price) {
        this.name = name;
        // The lists are stored by reference, not copied, so later changes by the caller show up
        // here.
        this.questions = mockTestQuestions;
        this.type = type;
        this.duration = duration;
        this.chapters = chapters;
        this.subjects = subjects;
        this.maxMarks = maxMarks;
        this.counter = counter;
        this.serial = serial;
        this.price = price;
    }

    @Override
    public String toString() {
        // Questions and label are left out of the text.
        return "MockTest{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", duration=" + duration +
                ", chapters=" + chapters +
                ", subjects=" + subjects +
                ", maxMarks=" + maxMarks +
                ", counter=" + counter +
                ", serial=" + serial +
                ", price=" + price +
                '}';
    }

}
