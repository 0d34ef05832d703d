/*
 * Groups five SubjectModel instances, one per subject, built from matching keys of a syllabus JSON
 * object. The readable getters forward to the short-named overrides, which return the stored
 * fields. The no-argument constructor leaves all five null.
 */
package app.content.model;

import app.syllabus.e0;
import m.d.r0;

import org.json.JSONObject;

public class SyllabusModel extends e0 implements r0 {
    public SubjectModel physics;
    public SubjectModel ioc;
    public SubjectModel oc;
    public SubjectModel physicalchemistry;
    public SubjectModel maths;

    /**
     * Maps JSON keys to subject kinds: "physics" 1, "pc" 5, "ioc" 6, "oc" 7 and "maths" 4; each
     * kind also becomes the subjectId of that subject's chapters. All five keys must hold objects,
     * because SubjectModel reads from the object it is given without a null check.
     */
    public SyllabusModel(JSONObject syllabusJson) {
        this.setPhysics(new SubjectModel(syllabusJson.optJSONObject("physics"), 1));
        this.setPhysicalchemistry(new SubjectModel(syllabusJson.optJSONObject("pc"), 5));
        this.setIoc(new SubjectModel(syllabusJson.optJSONObject("ioc"), 6));
        this.setOc(new SubjectModel(syllabusJson.optJSONObject("oc"), 7));
        this.setMaths(new SubjectModel(syllabusJson.optJSONObject("maths"), 4));
    }

    public SyllabusModel(){

    }

    // Readable names the callers use for the subject accessors below.
    public SubjectModel getPhysics() { return F(); }
    public SubjectModel getMaths() { return C(); }
    public SubjectModel getIoc() { return D(); }
    public SubjectModel getOc() { return l(); }
    public SubjectModel getPhysicalchemistry() { return m(); }

    @Override
    public String toString() {
        return "SyllabusModel{" +
                "physics=" + F() +
                ", ioc=" + D() +
                ", oc=" + l() +
                ", physicalchemistry=" + m() +
                ", maths=" + C() +
                '}';
    }

    /**
     * Short names map to fields: C to maths, D to ioc, F to physics, l to oc and m to
     * physicalchemistry.
     */
    @Override
    public SubjectModel C() {
        return this.maths;
    }

    @Override
    public SubjectModel D() {
        return this.ioc;
    }

    @Override
    public SubjectModel F() {
        return this.physics;
    }

    @Override
    public SubjectModel l() {
        return this.oc;
    }

    @Override
    public SubjectModel m() {
        return this.physicalchemistry;
    }

    public void setIoc(SubjectModel ioc) {
        this.ioc = ioc;
    }

    public void setMaths(SubjectModel maths) {
        this.maths = maths;
    }

    public void setOc(SubjectModel oc) {
        this.oc = oc;
    }

    public void setPhysicalchemistry(SubjectModel physicalchemistry) {
        this.physicalchemistry = physicalchemistry;
    }

    public void setPhysics(SubjectModel physics) {
        this.physics = physics;
    }
}
