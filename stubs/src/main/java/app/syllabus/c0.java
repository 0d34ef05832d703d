// Stand-in for Realm's RealmModel (Realm is not served here): marks a model class.
package app.syllabus;

public interface c0 {
}
