// Stand-in for ExoPlayer 2.9's ExoPlayerLibraryInfo: b() the registered modules.
package e.p.a.c;

public class m_2 {
    public static String b() {
        return "goog.exo.core";
    }
}
