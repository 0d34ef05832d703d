// Stand-in for Realm's subscription action (Realm is not served here): d is "no subscription" (a, its name, null).
package m.d.u0.v;

public class a {
    public static final a d = new a(null);
    public final String a;

    public a(String name) {
        this.a = name;
    }
}
