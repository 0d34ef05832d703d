// Stand-in for PRDownloader's OnStartOrResumeListener: a() onStartOrResume.
package e.i;

public interface e_2 {
    void a();
}
