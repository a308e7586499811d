/*
 * Binds the views of GoodsInfoActivity's layout to the activity's fields, and clears them again.
 * The constructor looks up each view by id in a source view and stores it in the matching target
 * field. unbind() undoes that once, and a second call fails.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    // The target is kept so that unbind() can find the fields again. Each lookup below goes
    // through ButterKnife's Utils, which fails when an id is not in the tree or the view is not of
    // the requested class, so a layout change that drops one of these ids makes construction fail.
    this.target = target;

    target.tvIsshelf = Utils.findRequiredViewAsType(source, R.id.tv_isshelf, "field 'tvIsshelf'", TextView.class);
    // view0 and view1 are stored as plain View, so no class check or cast is done for them.
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.rlIsshelf = Utils.findRequiredViewAsType(source, R.id.rl_isshelf, "field 'rlIsshelf'", RelativeLayout.class);
    target.tvNotshelf = Utils.findRequiredViewAsType(source, R.id.tv_notshelf, "field 'tvNotshelf'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.rlNotshelf = Utils.findRequiredViewAsType(source, R.id.rl_notshelf, "field 'rlNotshelf'", RelativeLayout.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // A null target means unbind() already ran; calling it a second time throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call hits the check above even if the
    // clearing below is interrupted.
    this.target = null;

    // Setting each field to null drops the activity's references to the views; every field bound
    // in the constructor is cleared here.
    target.tvIsshelf = null;
    target.view0 = null;
    target.rlIsshelf = null;
    target.tvNotshelf = null;
    target.view1 = null;
    target.rlNotshelf = null;
    target.rlGoods = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.ivSelect = null;
    target.llSelect = null;
    target.tvDown = null;
    target.tvDelete = null;
    target.llDelete = null;
  }
}
