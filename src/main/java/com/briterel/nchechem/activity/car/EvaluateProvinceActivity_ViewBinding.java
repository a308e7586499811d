/*
 * Binds EvaluateProvinceActivity's lfCity list (its id is lf_city, the same as on the city screen)
 * and the empty-state views ivEmpty, tvEmpty and llEmpty. unbind clears all four. BaseActivity
 * binds after setContentView in onCreate and posts the unbind from onDestroy, so the fields are
 * set throughout the subclass's lifetime between those calls.
 */
package com.briterel.nchechem.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class EvaluateProvinceActivity_ViewBinding implements Unbinder {
  private EvaluateProvinceActivity target;

  @UiThread
  public EvaluateProvinceActivity_ViewBinding(EvaluateProvinceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateProvinceActivity_ViewBinding(EvaluateProvinceActivity target, View source) {
    this.target = target;

    // If the layout lacks the id, or the view is of another class, this throws
    // IllegalStateException naming the field.
    target.lfCity = Utils.findRequiredViewAsType(source, R.id.lf_city, "field 'lfCity'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateProvinceActivity target = this.target;
    // One unbind only: target is set to null before the fields are, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfCity = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
