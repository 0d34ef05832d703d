/*
 * Looks up PhotoViewFragment's progress bar and error text in the inflated layout and sets them on
 * the fragment; unbind nulls both and may run only once.
 */
package in.boosters.rancho.premium.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import in.boosters.rancho.premium.R;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  public PhotoViewFragment target;

  @UiThread
  public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is missing or the view is not of
    // the given type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvError = null;
  }
}
