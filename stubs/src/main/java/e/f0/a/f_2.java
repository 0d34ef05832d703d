// Stand-in for IndicatorSeekBar's OnSeekChangeListener: c onSeeking, a onStartTrackingTouch, b onStopTrackingTouch.
package e.f0.a;

import com.warkiz.widget.IndicatorSeekBar;

public interface f_2 {
    void c(k_2 seekParams);

    void a(IndicatorSeekBar seekBar);

    void b(IndicatorSeekBar seekBar);
}
