/*
 * Represents one chapter of a subject's syllabus, filled either from a JSON object or left at
 * defaults. Both constructors first set the same defaults: an empty tags container, zero counters,
 * gray color, empty strings and disabled. The JSON constructor then overwrites name, kind, order,
 * subject id and tags. The short-named methods return the plain fields, the readable getters
 * forward to them, and the comparators read values through them. Sorting uses compareTo for
 * ascending order, or one of the two comparators for descending order or descending question
 * count.
 */
package app.content.model;

import java.util.ArrayList;
import java.util.Comparator;

import app.syllabus.a0;
import app.syllabus.e0;
import m.d.n0;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chapter extends e0 implements Comparable, n0 {
    public String name;
    public int kind;
    public int order;
    public a0<TagModel> tags;
    public int numTasks;
    public int numSubtasks;
    public int numAttemptedTasks;
    public int numAttemptedSubTasks;
    public int numAttemptedQuestions;
    public int numQuestions200;
    public String color;
    public String description;
    public String summary;
    public Boolean  enabled ;

    public int subjectId;

    public String uid;

    /**
     * Requires chapterJson to contain a "tags" array, because its length is read without a null
     * check. Name, kind and order fall back to "" and 0 when absent, and subjectId comes from the
     * caller rather than from the JSON.
     */
    public Chapter(JSONObject chapterJson, int subjectId) {
        // The defaults must run first, because setSubjectId(0) here would otherwise wipe the
        // caller's subject id set below. numTasks, numSubtasks and numAttemptedSubTasks are not
        // set here and stay at Java's default of 0.
        this.setTags(new a0());
        this.setNumAttemptedQuestions(0);
        this.setNumQuestions200(0);
        this.setNumAttemptedTasks(0);
        this.setDescription("");
        this.setColor("gray");
        this.setSummary("");
        this.setEnabled(false);
        this.setSubjectId(0);
        this.setUid("");


        this.setName(chapterJson.optString("name"));
        this.setKind(chapterJson.optInt("kind"));
        this.setOrder(chapterJson.optInt("order"));
        this.setSubjectId(subjectId);
        JSONArray tagsJson = chapterJson.optJSONArray("tags");

        for (int i = 0; i < tagsJson.length(); i++) {
            // Each tag object becomes a TagModel appended to what i() returns, which is the tags
            // field set above.
            this.i().add(new TagModel(tagsJson.optJSONObject(i)));
        }
    }

    public Chapter() {
        this.setTags(new a0());
        this.setNumAttemptedQuestions(0);
        this.setNumQuestions200(0);
        this.setNumAttemptedTasks(0);
        this.setDescription("");
        this.setColor("gray");
        this.setSummary("");
        this.setEnabled(false);
        this.setSubjectId(0);
        this.setUid("");

    }

    // Sorts chapters by descending order
    public static class ChapterOrderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Subtracts o1's order from o2's. For orders 3 and 5, compare(3, 5) gives 2, which
            // places the order-5 chapter first.
            return ((Chapter) o2).K() - ((Chapter) o1).K();
        }
    }

    // Sorts chapters by descending numQuestions200
    public static class ChapterQuestionCountComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Same subtraction on numQuestions200. Counts 40 and 10 give compare(40, 10) = -30, so
            // the 40-question chapter comes first.
            return ((Chapter) o2).o() - ((Chapter) o1).o();
        }
    }

    /**
     * Joins subject id and kind with a dot; for example, subjectId 1 and kind 12 give "1.12".
     */
    public String getQualifiedId(){
        return this.q() + "." + this.f();
    }

    /**
     * Copies the tags into a new ArrayList by index, casting each element to TagModel. Adding to
     * or removing from the returned list leaves the stored tags unchanged.
     */
    public ArrayList<TagModel> getTagList(){
        ArrayList<TagModel> listTags = new ArrayList<>();
        for(int i=0;i < this.i().size();i++)
            listTags.add((TagModel) this.i().get(i));
        return listTags;
    }

    /**
     * Natural ordering by order ascending, the reverse of ChapterOrderComparator. Throws
     * ClassCastException if the argument is not a Chapter.
     */
    @Override
    public int compareTo(Object object) {

        // Ascending by order.
        return Integer.compare(this.K(), ((Chapter)object).K());
    }

    // Readable names the callers use for the accessors below.
    public String getName() { return h(); }
    /**
     * Several getters share one backing accessor. getName and getChapterName return name;
     * getChapterId, getId, getNumericId and getKindLabel all return kind; getProgress and
     * getNumAttemptedQuestions200 return numAttemptedQuestions; the three question-count getters
     * return numQuestions200.
     */
    public String getChapterName() { return h(); }
    public int getChapterId() { return f(); }
    public int getId() { return f(); }
    public int getNumericId() { return f(); }
    public int getKindLabel() { return f(); }
    public int getOrder() { return K(); }
    public int getSubjectId() { return q(); }
    public int getNumTasks() { return T(); }
    public int getNumAttemptedQuestions200() { return k(); }
    public int getProgress() { return k(); }
    public int getNumQuestions200() { return o(); }
    public int get200Questions() { return o(); }
    public int getNumQuestions() { return o(); }
    public String getColor() { return n(); }
    public String getUid() { return L(); }
    public a0<TagModel> getTags() { return i(); }

    @Override
    public String toString() {
        return "Chapter{" +
                "name='" + h() + '\'' +
                ", kind=" + f() +
                ", order=" + K() +
                ", tags=" + i() +
                ", numTasks=" + T() +
                ", numSubtasks=" + N() +
                ", numAttemptedSubTasks=" + O() +
                ", numAttemptedQuestions=" + k() +
                ", numQuestions200=" + o() +
                '}';
    }

    /**
     * From here down, each overriding short-named method returns one field and each setter assigns
     * one, with no validation or copying.
     */
    @Override
    public String L() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String E() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String x() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public Boolean w() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int q() {
        return this.subjectId;

    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public int M() {
        return this.numAttemptedTasks;
    }

    public void setNumAttemptedTasks(int numAttemptedTasks) {
        this.numAttemptedTasks = numAttemptedTasks;
    }

    @Override
    public String n() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public a0 i() {
        return this.tags;
    }

    public void setTags(a0 tags) {
        this.tags = tags;
    }

    @Override
    public String h() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int K() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int T() {
        return this.numTasks;
    }

    public void setNumTasks(int numTasks) {
        this.numTasks = numTasks;
    }

    @Override
    public int N() {
        return this.numSubtasks;
    }

    public void setNumSubtasks(int numSubtasks) {
        this.numSubtasks = numSubtasks;
    }

    @Override
    public int O() {
        return this.numAttemptedSubTasks;
    }

    public void setNumAttemptedSubTasks(int numAttemptedSubTasks) {
        this.numAttemptedSubTasks = numAttemptedSubTasks;
    }

    @Override
    public int k() {
        return this.numAttemptedQuestions;
    }

    public void setNumAttemptedQuestions(int numAttemptedQuestions) {
        this.numAttemptedQuestions = numAttemptedQuestions;
    }

    @Override
    public int o() {
        return this.numQuestions200;

    }

    public void setNumQuestions200(int numQuestions200) {
        this.numQuestions200 = numQuestions200;
    }

    @Override
    public int f() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
