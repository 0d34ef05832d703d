// Stand-in for the Paytm SDK's EasypayBrowserFragment (bank-page assist): w minimised, m0 its timer, k0/l0 the full and minimised views, L its analytics; y() restarts the timer.
package easypay.appinvoke.actions;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;

public class EasypayBrowserFragment extends Fragment {
    public boolean w;
    public CountDownTimer m0;
    public View k0;
    public View l0;
    public GAEventManager L;

    public void y() {
        if (m0 != null) {
            m0.start();
        }
    }
}
