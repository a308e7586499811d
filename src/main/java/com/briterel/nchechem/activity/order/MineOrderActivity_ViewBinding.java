/*
 * Binds 24 views of MineOrderActivity's layout into the activity's fields and releases them in
 * unbind. The views come in groups. First come a total row and five order rows, each a
 * RelativeLayout paired with a TextView. Next are six untyped views with ids view_0 to view_5,
 * then a list, a search box and an empty-state group. The constructor looks them up in that order
 * under one root, and unbind nulls the same 24 fields, so the two lists must change together.
 */
package com.briterel.nchechem.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means this binding has already released the activity.
   */
  private MineOrderActivity target;

  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, such as an inflated layout rather than the window, and every id below
   * must exist in that subtree.
   */
  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The numbered rows are bound one by one, with no array or loop, so each has its own field on
    // the activity. Adding a sixth row means a new pair of lookups here and two nulls in unbind.
    target.rlOrder1 = Utils.findRequiredViewAsType(source, R.id.rl_order1, "field 'rlOrder1'", RelativeLayout.class);
    target.tvOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_order1, "field 'tvOrder1'", TextView.class);
    target.rlOrder2 = Utils.findRequiredViewAsType(source, R.id.rl_order2, "field 'rlOrder2'", RelativeLayout.class);
    target.tvOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_order2, "field 'tvOrder2'", TextView.class);
    target.rlOrder3 = Utils.findRequiredViewAsType(source, R.id.rl_order3, "field 'rlOrder3'", RelativeLayout.class);
    target.tvOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_order3, "field 'tvOrder3'", TextView.class);
    target.rlOrder4 = Utils.findRequiredViewAsType(source, R.id.rl_order4, "field 'rlOrder4'", RelativeLayout.class);
    target.tvOrder4 = Utils.findRequiredViewAsType(source, R.id.tv_order4, "field 'tvOrder4'", TextView.class);
    target.rlOrder5 = Utils.findRequiredViewAsType(source, R.id.rl_order5, "field 'rlOrder5'", RelativeLayout.class);
    target.tvOrder5 = Utils.findRequiredViewAsType(source, R.id.tv_order5, "field 'tvOrder5'", TextView.class);
    // view_0 through view_5 use the untyped lookup, so their fields only need to hold a View and
    // no type check happens.
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view_5, "field 'view5'");
    // lfOrder is typed as LFRecyclerView, so the activity can use the library's list methods
    // without its own cast.
    target.lfOrder = Utils.findRequiredViewAsType(source, R.id.lf_order, "field 'lfOrder'", LFRecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    MineOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTotal = null;
    target.tvTotal = null;
    target.rlOrder1 = null;
    target.tvOrder1 = null;
    target.rlOrder2 = null;
    target.tvOrder2 = null;
    target.rlOrder3 = null;
    target.tvOrder3 = null;
    target.rlOrder4 = null;
    target.tvOrder4 = null;
    target.rlOrder5 = null;
    target.tvOrder5 = null;
    target.view0 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.lfOrder = null;
    target.llSearch = null;
    target.etSearch = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    // This is the last of the 24 nulls; every lookup in the constructor has one here.
    target.llEmpty = null;
  }
}
