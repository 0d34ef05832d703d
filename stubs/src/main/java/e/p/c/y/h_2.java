// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings and its Builder b, not served here):
// a is the minimum fetch interval in seconds.
package e.p.c.y;

public class h_2 {
    public final long a;

    public h_2(b builder, Object unused) {
        this.a = builder.a;
    }

    public static class b {
        public long a = 43200L;

        public b a(long seconds) {
            this.a = seconds;
            return this;
        }
    }
}
