// Stand-in for Realm's io.realm.RealmList (Realm is not served here): the list type the models hold (app.syllabus.a0).
package io.realm;

public class RealmList<E> extends app.syllabus.a0<E> {
}
