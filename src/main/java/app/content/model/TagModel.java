/*
 * Models a tag as an id and a name, built from given values, from a JSON object, or from an id
 * alone by searching the loaded syllabus. The id-only constructor splits the id on dots, picks a
 * subject by the first part and finds the chapter whose numeric id matches the second part. It
 * then copies the name of the matching tag in that chapter's tag list. H() and h() return id and
 * name, and the getters and toString all read through them.
 */
package app.content.model;

import android.util.Log;

import app.data.GlobalMethods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import app.syllabus.e0;
import m.d.t0;
import m.d.u0.m_2;

import org.json.JSONObject;

public class TagModel extends e0 implements Serializable, t0 {

    public String id;
    public String name;

    public TagModel(String id, String name) {
        // Every constructor first calls S() when the instance is also an m_2, before any field is
        // set.
        if (this instanceof m_2) {
            ((m_2) this).S();
        }
        setId(id);
        setName(name);
    }

    // Readable names the callers use for the accessors below.
    public String getId() { return H(); }
    public String getName() { return h(); }
    /**
     * getTagId and getTagName return the same values as getId and getName.
     */
    public String getTagId() { return H(); }
    public String getTagName() { return h(); }

    @Override
    public String toString() {
        return "TagModel{" +
                "id='" + H() + '\'' +
                ", name='" + h() + '\'' +
                '}';
    }

    public TagModel() {
        if (this instanceof m_2) {
            ((m_2) this).S();
        }
    }


    public TagModel(String id)  {
        if (this instanceof m_2) {
            ((m_2) this).S();
        }
        // The name is looked up in the tag list of the chapter the id points to
        setId(id);

        // For the id "4.12.3", s is {"4","12","3"}: s[0] picks the subject and s[1] the chapter.
        // An id with no dot leaves s with one element, so s[1] throws
        // ArrayIndexOutOfBoundsException once the chapter loop compares its first entry.
        String[] s = id.split("\\.");


        /// FIND NAME
        SyllabusModel networkManager = GlobalMethods.instance.getAppComponent();

        SubjectModel subjectModel;


        Log.i("MORVEN","id : "+id+" s "+Arrays.toString(s));


        // Only the first parts 1, 4, 5, 6 and 7 map to a subject; any other value throws
        // IllegalStateException before the chapter search.
        switch (s[0]) {
            case "1":
                subjectModel=networkManager.getPhysics();
                break;
            case "4":
                subjectModel=networkManager.getMaths();
                break;
            case "5":
                subjectModel=networkManager.getPhysicalchemistry();
                break;
            case "6":
                subjectModel=networkManager.getIoc();
                break;
            case "7":
                subjectModel=networkManager.getOc();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + s[0]);
        }

        // Stays null if no chapter id equals s[1], and the tag-list lookup below then throws
        // NullPointerException.
        Chapter chapter = null;

        ArrayList<Chapter> list=subjectModel.getChapterList();
        for (int i=0;i<list.size();i++){
            // The chapter id is compared as decimal text, so "012" would not match chapter 12.
            if (Integer.toString(list.get(i).getChapterId()).equals(s[1])){
                chapter=list.get(i);
                break;
            }
        }

        ArrayList<TagModel> list1=chapter.getTagList();
        // The loop does not stop at a match, so with duplicate ids the last match's name wins;
        // with no match, name stays null.
        for (int i=0;i<list1.size();i++){
            if (list1.get(i).H().equals(id)){
                setName(list1.get(i).h());
            }
        }
    }

    public TagModel(JSONObject jsonObject) {
        if (this instanceof m_2) {
            ((m_2) this).S();
        }
        // optString returns an empty string instead of throwing when "id" or "name" is absent.
        setId(jsonObject.optString("id"));
        setName(jsonObject.optString("name"));
    }


    @Override
    public String H() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String h() {
        return name;
    }
}
