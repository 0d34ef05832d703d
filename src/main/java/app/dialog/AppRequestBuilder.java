/*
 * Extends Glide's request builder so that each chainable method calls the superclass version and
 * casts the result back to AppRequestBuilder. AppRequestManager creates these builders in its as
 * method, and its asBitmap, asDrawable and load methods cast to this type. Each cast relies on the
 * superclass returning this builder or a copy of it. The overrides return a raw RequestBuilder, so
 * callers see the base type; only clone returns the typed subclass.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

@SuppressWarnings("deprecation")
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Passes the Glide instance, the owning manager, the target resource class and the context
     * straight to RequestBuilder. AppRequestManager.as calls this with its own glide and context
     * fields.
     */
    public AppRequestBuilder(Glide host, RequestManager manager, Class<TranscodeType> transcodeClass, Context context)
    {
        super(host, manager, transcodeClass, context);
    }

    public RequestBuilder listener(RequestListener listener) {
        // Glide's listener replaces any listeners already set, while addListener below adds one to
        // them.
        return (AppRequestBuilder)super.listener(listener);
    }

    @NonNull
    public RequestBuilder load(@NonNull Uri uri) {
        return (AppRequestBuilder)super.load(uri);
    }

    @NonNull
    public RequestBuilder load(@Nullable Integer resource) {
        return (AppRequestBuilder)super.load(resource);
    }

    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        // Every load overload sets the request model through the matching superclass method and
        // returns the builder cast back to this type.
        return (AppRequestBuilder)super.load(model);
    }

    @NonNull
    public RequestBuilder load(@Nullable String text) {
        return (AppRequestBuilder)super.load(text);
    }

    @NonNull
    public RequestBuilder addListener(RequestListener listener) {
        return (AppRequestBuilder)super.addListener(listener);
    }

    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions options) {
        // Merges the given options into this builder's options and returns the builder.
        return (AppRequestBuilder)super.apply(options);
    }

    @NonNull
    public  RequestBuilder decode(@NonNull Class type) {
        return (AppRequestBuilder)super.decode(type);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy transformation) {
        return (AppRequestBuilder)super.downsample(transformation);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder optionalCenterCrop() {
        return (AppRequestBuilder)super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public  RequestBuilder optionalCenterInside() {
        return (AppRequestBuilder)super.optionalCenterInside();
    }


    @NonNull
    @CheckResult
    public  RequestBuilder optionalCircleCrop() {
        return (AppRequestBuilder)super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    public  RequestBuilder override(int first, int second) {
        // Glide reads first as the target width and second as the target height, in pixels.
        return (AppRequestBuilder)super.override(first, second);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder placeholder(Drawable drawable) {
        return (AppRequestBuilder)super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder priority(@NonNull Priority level) {
        return (AppRequestBuilder)super.priority(level);
    }

    @NonNull
    @CheckResult
    public RequestBuilder set(@NonNull com.bumptech.glide.load.Option option, @NonNull Object value) {
        return (AppRequestBuilder)super.set(option, value);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder signature(@NonNull com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder)super.signature(key);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder skipMemoryCache(boolean flag) {
        return (AppRequestBuilder)super.skipMemoryCache(flag);
    }

    @NonNull
    @CheckResult
    public  RequestBuilder useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestBuilder)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so this cast holds. The copy can be changed
        // without changing this builder's options.
        return (AppRequestBuilder) super.clone();
    }
}
