// Stand-in for Realm's ImportFlag (Realm is not served here).
package app.syllabus;

public enum m_2 {
    CHECK_SAME_VALUES_BEFORE_SET
}
