// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory: the context and the user agent.
package e.p.a.c.r0;

import android.content.Context;

public class m_2 implements h_2.a {
    public final Context context;
    public final String userAgent;

    public m_2(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
