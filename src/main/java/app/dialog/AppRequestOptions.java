package app.dialog;

import android.graphics.drawable.Drawable;

import e.f.a.f_2;
import e.f.a.q.a;
import e.f.a.q.e_2;

/**
 * Each override casts the superclass result to this type, so chained option calls keep returning
 * this class. The casts rely on the superclass returning this instance or a copy of the same
 * runtime class.
 */
@SuppressWarnings("deprecation")
public final class AppRequestOptions extends e_2 implements Cloneable
{
    public a c() {
        return (AppRequestOptions) super.c();
    }

    /**
     * Delegates to d_4, so clone() and d_4() always produce the same kind of copy.
     */
    public Object clone() {
        return (AppRequestOptions) super.d_4();
    }

    public a d_4() {
        return (AppRequestOptions) super.d_4();
    }

    public a e(Class type) {
        return (AppRequestOptions)super.e(type);
    }

    public a f(e.f.a.m.t.k_2 strategy) {
        return (AppRequestOptions)super.f(strategy);
    }

    public a g(e.f.a.m.v.c.k_2 transformation) {
        return (AppRequestOptions)super.g(transformation);
    }

    public a i() {
        // Sets v directly and returns this instance without calling super.
        v = true;
        return this;
    }

    public a j() {
        return (AppRequestOptions)super.j();
    }

    public a k() {
        return (AppRequestOptions)super.k();
    }

    public a l() {
        return (AppRequestOptions)super.l();
    }

    public a n(int first, int second) {
        return (AppRequestOptions)super.n(first,second);
    }

    public a o(Drawable drawable) {
        return (AppRequestOptions)super.o(drawable);
    }

    public a p(f_2 level) {
        return (AppRequestOptions)super.p(level);
    }

    public a r(e.f.a.m.m_2 option, Object value) {
        return (AppRequestOptions)super.r(option, value);
    }

    public a s(e.f.a.m.l_2 key) {
        return (AppRequestOptions)super.s(key);
    }

    public a t(boolean flag) {
        return (AppRequestOptions)super.t(flag);
    }

    public a w(boolean flag) {
        return (AppRequestOptions)super.w(flag);
    }

    /**
     * AppRequestManager.t calls this to wrap option objects of other types.
     */
    public AppRequestOptions b(a<?> options) {
        return (AppRequestOptions) super.b(options);
    }
}
