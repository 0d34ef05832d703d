package app.dialog;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.f.a.c;
import e.f.a.n.h_2;
import e.f.a.q.e_2;

/**
 * Manager subclass that hands out AppRequestBuilder instances and only stores AppRequestOptions.
 */
@SuppressWarnings("deprecation")
public class AppRequestManager extends e.f.a.i_2 {
    public AppRequestManager(c host, h_2 lifecycle, e.f.a.n.m_2 treeNode, Context context)
    {
        super(host,lifecycle,treeNode,context);
    }

    @NonNull
    public e.f.a.h_2 l(@NonNull Class resourceClass) {
        // Every builder this manager makes is an AppRequestBuilder. The casts in m, n, p and q
        // depend on that.
        return new AppRequestBuilder<>(c, this,resourceClass,d);
    }

    @CheckResult
    public e.f.a.h_2 m() {
        return (AppRequestBuilder)super.m();
    }

    @CheckResult
    @Override
    public e.f.a.h_2 n() {
        return (AppRequestBuilder)super.n();
    }

    @NonNull
    public e.f.a.h_2 p(@Nullable Uri uri) {
        // Starts from the builder returned by n() and sets the URI as its model. q does the same
        // with a string.
        return ((e.f.a.h_2)((AppRequestBuilder)this.n()).E(uri));
    }

    @NonNull
    public e.f.a.h_2 q(@Nullable String text) {
        return ((e.f.a.h_2)((AppRequestBuilder)this.n()).H(text));
    }

    @Override
    public void t(@NonNull e_2 options) {
        // Options of any other type are copied into a new AppRequestOptions, so the superclass
        // always receives that type.
        if(!(options instanceof AppRequestOptions)) {
            super.t(new AppRequestOptions().b(options));
        }
        else {
            super.t(options);
        }
    }
}
