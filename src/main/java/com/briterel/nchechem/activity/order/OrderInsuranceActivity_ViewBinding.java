/*
 * Binds OrderInsuranceActivity's search input and its row, the LFRecyclerView order list and the
 * empty-state views to its fields, and nulls them in unbind. Each lookup both finds and
 * type-checks a view. The target field holds the only link back to the activity, and unbind clears
 * it first.
 */
package com.briterel.nchechem.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class OrderInsuranceActivity_ViewBinding implements Unbinder {
  private OrderInsuranceActivity target;

  @UiThread
  public OrderInsuranceActivity_ViewBinding(OrderInsuranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInsuranceActivity_ViewBinding(OrderInsuranceActivity target, View source) {
    this.target = target;

    // Lookups run in field order; a failure at any id throws IllegalStateException and leaves the
    // fields after it unassigned.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lfOrder = Utils.findRequiredViewAsType(source, R.id.lf_order, "field 'lfOrder'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields still be cleared after target has been nulled.
    OrderInsuranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lfOrder = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llSearch = null;
  }
}
