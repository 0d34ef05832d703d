/*
 * A final RequestOptions subclass whose option setters call the superclass and cast the result
 * back to AppRequestOptions, returned under the base type. AppRequestManager.setRequestOptions
 * passes instances of this class through unchanged. It copies any other options into a new
 * instance through apply, so the default options that manager holds are always of this class.
 */
package app.dialog;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("deprecation")
public final class AppRequestOptions extends RequestOptions implements Cloneable
{
    public RequestOptions autoClone() {
        // autoClone locks these options so that each later change returns a changed copy. The cast
        // holds because that copy is made by clone.
        return (AppRequestOptions) super.autoClone();
    }

    public RequestOptions clone() {
        // Object.clone keeps the runtime class, which is why the cast to AppRequestOptions
        // succeeds.
        return (AppRequestOptions) super.clone();
    }

    public RequestOptions decode(Class type) {
        return (AppRequestOptions)super.decode(type);
    }

    public RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestOptions)super.diskCacheStrategy(strategy);
    }

    public RequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy transformation) {
        return (AppRequestOptions)super.downsample(transformation);
    }

    public RequestOptions lock() {
        // After lock, this instance rejects further changes. The same object is returned.
        return (AppRequestOptions)super.lock();
    }

    public RequestOptions optionalCenterCrop() {
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    public RequestOptions optionalCenterInside() {
        return (AppRequestOptions)super.optionalCenterInside();
    }

    public RequestOptions optionalCircleCrop() {
        return (AppRequestOptions)super.optionalCircleCrop();
    }

    public RequestOptions override(int first, int second) {
        return (AppRequestOptions)super.override(first,second);
    }

    public RequestOptions placeholder(Drawable drawable) {
        return (AppRequestOptions)super.placeholder(drawable);
    }

    public RequestOptions priority(Priority level) {
        return (AppRequestOptions)super.priority(level);
    }

    public RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return (AppRequestOptions)super.set(option, value);
    }

    public RequestOptions signature(com.bumptech.glide.load.Key key) {
        return (AppRequestOptions)super.signature(key);
    }

    public RequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions)super.skipMemoryCache(flag);
    }

    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * AppRequestManager.setRequestOptions calls this to wrap option objects of other types.
     */
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Copies the given options' settings onto this instance and returns it. So new
        // AppRequestOptions().apply(other) gives an AppRequestOptions that carries other's
        // settings.
        return (AppRequestOptions) super.apply(options);
    }
}
