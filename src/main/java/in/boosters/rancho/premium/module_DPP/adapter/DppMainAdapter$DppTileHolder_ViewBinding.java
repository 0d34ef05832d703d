/*
 * Binds the four views of a DPP list tile (card, title, duration and serial number) into a
 * DppTileHolder by id, and releases them on unbind. Every lookup is required, so the tile layout
 * must contain all four ids with matching view types.
 */
package in.boosters.rancho.premium.module_DPP.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import in.boosters.rancho.premium.R;

public class DppMainAdapter$DppTileHolder_ViewBinding implements Unbinder {
  public DppMainAdapter.DppTileHolder target;

  @UiThread
  public DppMainAdapter$DppTileHolder_ViewBinding(DppMainAdapter.DppTileHolder target,
      View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", MaterialCardView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
  }

  /**
   * Clears target first, so a repeated call fails with IllegalStateException instead of setting
   * the fields to null again.
   */
  @Override
  @CallSuper
  public void unbind() {
    DppMainAdapter.DppTileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.tv_title = null;
    target.duration = null;
    target.tv_serial = null;
  }
}
