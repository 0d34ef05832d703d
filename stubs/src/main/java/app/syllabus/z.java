// Stand-in for Realm's RealmConfiguration and its Builder a (Realm is not served here): c_3 is the realm's path, j the
// mediator of the app's models. The builder's b is the file name, d the schema version, f "delete if migration
// needed" (kept as given: this in-memory store has nothing to migrate).
package app.syllabus;

import android.content.Context;

import java.io.File;

import m.d.u0.n_2;

public class z {
    public final String c_3;
    public final n_2 j = new n_2();

    z(String path) {
        this.c_3 = path;
    }

    public static class a {
        private final File directory;
        public String b = "default.realm";
        public long d;
        public boolean f;

        public a(Context context) {
            this.directory = context.getFilesDir();
        }

        public z a() {
            return new z(new File(directory, b).getAbsolutePath());
        }
    }
}
