package in.boosters.rancho.premium.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import in.boosters.rancho.premium.R;

/**
 * Binds the title and animation views of LoadingDialog.
 */
public class LoadingDialog_ViewBinding implements Unbinder {
  public LoadingDialog target;

  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_anim_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The message view is only looked up, so a missing view still fails the binding
    Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    // Bindings are single-use. Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The title and animation views are released here.
    target.tvTitle = null;
    target.lottieAnimationView = null;
  }
}
