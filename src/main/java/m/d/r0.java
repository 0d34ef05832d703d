package m.d;

import app.content.model.SubjectModel;

/**
 * Getters for the five SubjectModel links. q0 returns null when unset.
 */
public interface r0 {
    // physics
    SubjectModel F();

    // ioc
    SubjectModel D();

    // oc
    SubjectModel l();

    // physicalchemistry
    SubjectModel m();

    // maths
    SubjectModel C();
}
