package m.d;

import app.syllabus.a0;

/**
 * Accessors of SubjectModel's fields: y chapters, f kind.
 */
public interface p0 {
    a0 y();

    int f();
}
