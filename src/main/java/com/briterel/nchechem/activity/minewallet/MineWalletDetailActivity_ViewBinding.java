/*
 * Binds ten views from MineWalletDetailActivity's layout into the activity's fields and clears
 * them again on unbind. The constructor walks the ids in order. It uses typed lookups for most ids
 * and untyped lookups for view_0 and view_1, and a missing id stops the walk with an exception.
 * unbind checks the held target first, so it can only succeed once per binding.
 */
package com.briterel.nchechem.activity.minewallet;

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

public class MineWalletDetailActivity_ViewBinding implements Unbinder {
  private MineWalletDetailActivity target;

  @UiThread
  public MineWalletDetailActivity_ViewBinding(MineWalletDetailActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletDetailActivity_ViewBinding(MineWalletDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.tvMinePreScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_pre_score, "field 'tvMinePreScore'", TextView.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    // findRequiredView returns a plain View and checks no type, so view_0 may be any widget; only
    // a missing id fails here.
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.tvMineIsScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_is_score, "field 'tvMineIsScore'", TextView.class);
    target.rlWithdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    // rlOrder and rlWithdraw above are RelativeLayouts, but this rl field is an LFRecyclerView
    // from the imported library.
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    MineWalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinePreScore = null;
    target.rlOrder = null;
    target.view0 = null;
    target.tvMineIsScore = null;
    target.rlWithdraw = null;
    target.view1 = null;
    target.rlScore = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    // This is the last of the ten fields. Keep this list aligned with the constructor when a view
    // is added or removed.
    target.llEmpty = null;
  }
}
