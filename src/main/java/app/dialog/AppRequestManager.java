package app.dialog;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Manager subclass that hands out AppRequestBuilder instances and only stores AppRequestOptions.
 */
@SuppressWarnings("deprecation")
public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide host, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context)
    {
        super(host,lifecycle,treeNode,context);
    }

    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Every builder this manager makes is an AppRequestBuilder. The casts in asBitmap, asDrawable
        // and load depend on that.
        return new AppRequestBuilder<>(glide, this,resourceClass,context);
    }

    @CheckResult
    public RequestBuilder asBitmap() {
        return (AppRequestBuilder)super.asBitmap();
    }

    @CheckResult
    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder)super.asDrawable();
    }

    @NonNull
    public RequestBuilder load(@Nullable Uri uri) {
        // Starts from the builder returned by asDrawable() and sets the URI as its model. load(String)
        // does the same with a string.
        return ((RequestBuilder)((AppRequestBuilder)this.asDrawable()).load(uri));
    }

    @NonNull
    public RequestBuilder load(@Nullable String text) {
        return ((RequestBuilder)((AppRequestBuilder)this.asDrawable()).load(text));
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions options) {
        // Options of any other type are copied into a new AppRequestOptions, so the superclass
        // always receives that type.
        if(!(options instanceof AppRequestOptions)) {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
        else {
            super.setRequestOptions(options);
        }
    }
}
