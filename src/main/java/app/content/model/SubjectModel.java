/*
 * Represents one subject as a kind number plus a container of Chapter objects built from the
 * subject's "chapters" JSON array. The readable getters forward to the short-named accessors f()
 * and y(), which return the kind and chapters fields.
 */
package app.content.model;

import java.util.ArrayList;

import app.syllabus.a0;
import app.syllabus.e0;
import m.d.p0;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectModel extends e0 implements p0 {
    public a0<Chapter> chapters;
    public int kind;

    /**
     * Requires a non-null subjectJson holding a "chapters" array, since both are used without
     * checks. The subject's kind is passed as each chapter's subjectId.
     */
    public SubjectModel(JSONObject subjectJson, int kind) {
        this.setChapters(new a0());
        this.setKind(kind);
        JSONArray chaptersJson = subjectJson.optJSONArray("chapters");

        for (int i = 0; i < chaptersJson.length(); i++) {
            this.y().add(new Chapter(chaptersJson.optJSONObject(i), kind));
        }
    }

    public SubjectModel() {
        this.setChapters(new a0());

    }

    /**
     * Copies chapters into a fresh ArrayList by index, casting each element to Chapter.
     */
    public ArrayList<Chapter> getChapterList(){
        ArrayList<Chapter> chapterList = new ArrayList<>();
        for(int i=0;i<this.y().size();i++)
            chapterList.add((Chapter) this.y().get(i));
        return chapterList;
    }

    // Readable names the callers use for the accessors below.
    public int getId() { return f(); }
    public a0<Chapter> getChapters() { return y(); }

    @Override
    public String toString() {
        return "SubjectModel{" +
                "kind='" + f() + '\'' +
                ", subjectChapters=" + y() +
                '}';
    }

    @Override
    public a0 y() {
        return this.chapters;
    }

    public void setChapters(a0 chapters) {
        this.chapters = chapters;
    }

    @Override
    public int f() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
