// Stand-in for IndicatorSeekBar's SeekParams: a the progress.
package e.f0.a;

public class k_2 {
    public final int a;

    public k_2(int progress) {
        this.a = progress;
    }
}
