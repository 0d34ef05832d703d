// Stand-in for Firebase Realtime Database's FirebaseDatabase under its shortened name (not served here): a() is
// getInstance, c_3 the repo (the database's base address, set on first use), b its DatabaseConfig.
package e.p.c.m;

import com.google.firebase.database.FirebaseDatabase;

public class g_2 {
    public String c_3;
    public final e.p.c.m.t.i_2 b = new e.p.c.m.t.i_2();

    public static g_2 a() {
        return FirebaseDatabase.getInstance();
    }
}
