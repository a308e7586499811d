/*
 * Binds EvaluateSeriesActivity's exListView, an ExpandableListView, along with the empty-state
 * views llEmpty, ivEmpty and tvEmpty, and nulls them in unbind. BaseActivity performs the binding
 * in onCreate after setContentView. It posts the unbind to the main looper from onDestroy, so the
 * views are still reachable while the subclass's onDestroy runs.
 */
package com.briterel.nchechem.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class EvaluateSeriesActivity_ViewBinding implements Unbinder {
  private EvaluateSeriesActivity target;

  @UiThread
  public EvaluateSeriesActivity_ViewBinding(EvaluateSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateSeriesActivity_ViewBinding(EvaluateSeriesActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming exListView if the view is absent or is not an
    // ExpandableListView.
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSeriesActivity target = this.target;
    // target is cleared here, so a second unbind fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exListView = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
