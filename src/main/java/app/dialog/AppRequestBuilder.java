package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.f.a.c;
import e.f.a.f_2;
import e.f.a.h_2;
import e.f.a.q.a;
import e.f.a.q.d;

/**
 * Builder subclass whose overrides cast results back to this type so chains stay typed. Every cast
 * assumes the superclass returns this object or a clone of this class.
 */
@SuppressWarnings("deprecation")
public class AppRequestBuilder<TranscodeType> extends h_2<TranscodeType> implements Cloneable{
    public AppRequestBuilder(c host, e.f.a.i_2 manager, Class<TranscodeType> transcodeClass, Context context)
    {
        super(host, manager, transcodeClass, context);
    }

    public h_2 D(d listener) {
        this.I = null;
        super.x(listener);
        return this;
    }

    @NonNull
    public h_2 E(@NonNull Uri uri) {
        // E, G and H all write the model into H and set K, then return this same builder.
        // Whichever of them is called last wins.
        this.H = uri;
        this.K = true;
        return this;
    }

    @NonNull
    public h_2 F(@Nullable Integer resource) {
        return (AppRequestBuilder)super.F(resource);
    }

    @NonNull
    public h_2 G(@Nullable Object model) {
        this.H = model;
        this.K = true;
        return this;
    }

    @NonNull
    public h_2 H(@Nullable String text) {
        this.H = text;
        this.K = true;
        return this;
    }

    @NonNull
    public h_2 x(d listener) {
        super.x(listener);
        return this;
    }

    @CheckResult
    @NonNull
    public a b(@NonNull a options) {
        // Forwards to y_3 rather than to super.b, so both entry points share one path.
        return (AppRequestBuilder)super.y_3(options);
    }

    @CheckResult
    @NonNull
    public h_2 y_3(@NonNull a options) {
        return (AppRequestBuilder)super.y_3(options);
    }

    @CheckResult
    @NonNull
    public  a d_4() {
        // Returns clone(), so the caller gets a new builder rather than this one.
        return clone();
    }

    @NonNull
    public  a e(@NonNull Class type) {
        return (AppRequestBuilder)super.e(type);
    }

    @NonNull
    @CheckResult
    public  a f(@NonNull e.f.a.m.t.k_2 strategy) {
        return (AppRequestBuilder)super.f(strategy);
    }

    @NonNull
    @CheckResult
    public  a g(@NonNull e.f.a.m.v.c.k_2 transformation) {
        return (AppRequestBuilder)super.g(transformation);
    }

    @NonNull
    @CheckResult
    public  a j() {
        return (AppRequestBuilder)super.j();
    }

    @NonNull
    @CheckResult
    public  a k() {
        return (AppRequestBuilder)super.k();
    }


    @NonNull
    @CheckResult
    public  a l() {
        return (AppRequestBuilder)super.l();
    }

    @NonNull
    @CheckResult
    public  a n(int first, int second) {
        return (AppRequestBuilder)super.n(first, second);
    }

    @NonNull
    @CheckResult
    public  a o(Drawable drawable) {
        return (AppRequestBuilder)super.o(drawable);
    }

    @NonNull
    @CheckResult
    public  a p(@NonNull f_2 level) {
        return (AppRequestBuilder)super.p(level);
    }

    @NonNull
    @CheckResult
    public a r(@NonNull e.f.a.m.m_2 option, @NonNull Object value) {
        return (AppRequestBuilder)super.r(option, value);
    }

    @NonNull
    @CheckResult
    public  a s(@NonNull e.f.a.m.l_2 key) {
        return (AppRequestBuilder)super.s(key);
    }

    @NonNull
    @CheckResult
    public  a t(boolean flag) {
        return (AppRequestBuilder)super.t(flag);
    }

    @NonNull
    @CheckResult
    public  a w(boolean flag) {
        return (AppRequestBuilder)super.w(flag);
    }

    /**
     * The covariant return type lets callers keep chaining without a cast.
     */
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }
}
