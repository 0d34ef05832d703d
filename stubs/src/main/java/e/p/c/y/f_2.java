// Stand-in for Firebase Remote Config's step run after the defaults are stored (not served here): nothing to do.
package e.p.c.y;

public class f_2 {
    public static final f_2 a = new f_2();
}
