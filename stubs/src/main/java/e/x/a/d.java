// Stand-in for KSnack's R ids: minimal_snack_bar_txt_message, the id of the minimal snackbar's message view.
package e.x.a;

import android.view.View;

public class d {
    public static final int minimal_snack_bar_txt_message = View.generateViewId();
}
