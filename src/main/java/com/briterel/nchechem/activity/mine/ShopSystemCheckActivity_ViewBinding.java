/*
 * Binds the four views of ShopSystemCheckActivity into its fields by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches the given root. Each lookup fails if the id is absent or the view is
 * not of the expected type. unbind may run only once: it clears the stored target first, so a
 * second call throws.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class ShopSystemCheckActivity_ViewBinding implements Unbinder {
  private ShopSystemCheckActivity target;

  @UiThread
  public ShopSystemCheckActivity_ViewBinding(ShopSystemCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSystemCheckActivity_ViewBinding(ShopSystemCheckActivity target, View source) {
    this.target = target;

    target.ivCheckStatus = Utils.findRequiredViewAsType(source, R.id.iv_check_status, "field 'ivCheckStatus'", ImageView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    target.tvCheckTips = Utils.findRequiredViewAsType(source, R.id.tv_check_tips, "field 'tvCheckTips'", TextView.class);
    target.tvCheckNext = Utils.findRequiredViewAsType(source, R.id.tv_check_next, "field 'tvCheckNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSystemCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckStatus = null;
    target.tvCheckStatus = null;
    target.tvCheckTips = null;
    target.tvCheckNext = null;
  }
}
