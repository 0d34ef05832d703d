// Stand-in for Realm's RealmList (Realm is not served here): the list type model objects hold.
package app.syllabus;

import java.util.ArrayList;

public class a0<E> extends ArrayList<E> {
}
