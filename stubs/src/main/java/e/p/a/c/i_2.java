// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory (this player renders nothing).
package e.p.a.c;

import android.content.Context;

public class i_2 {
    public final Context context;

    public i_2(Context context) {
        this.context = context;
    }
}
