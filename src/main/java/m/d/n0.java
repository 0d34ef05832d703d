package m.d;

import app.syllabus.a0;

/**
 * Accessors of Chapter's fields: h name, f kind, K order, i tags, T numTasks, N numSubtasks, M numAttemptedTasks,
 * O numAttemptedSubTasks, k numAttemptedQuestions, o numQuestions200, n color, E description, x summary, w enabled,
 * q subjectId, L uid.
 */
public interface n0 {
    String h();

    int f();

    int K();

    a0 i();

    int T();

    int N();

    int M();

    int O();

    int k();

    int o();

    String n();

    String E();

    String x();

    Boolean w();

    int q();

    String L();
}
