/*
 * Binds CarBrandActivity's lfCar list, flContent frame and empty-state views (ivEmpty, tvEmpty and
 * their container llEmpty), and clears all five in unbind. Binding happens in
 * BaseActivity.onCreate right after setContentView, so the fields are set before the subclass's
 * own onCreate body runs. They stay set until BaseActivity's posted unbind runs after onDestroy
 * has returned.
 */
package com.briterel.nchechem.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CarBrandActivity_ViewBinding implements Unbinder {
  private CarBrandActivity target;

  @UiThread
  public CarBrandActivity_ViewBinding(CarBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBrandActivity_ViewBinding(CarBrandActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // of another type.
    target.lfCar = Utils.findRequiredViewAsType(source, R.id.lf_car, "field 'lfCar'", LFRecyclerView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfCar = null;
    target.flContent = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
