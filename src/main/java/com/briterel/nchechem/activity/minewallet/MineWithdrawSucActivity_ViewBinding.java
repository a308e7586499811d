/*
 * Stores the five TextViews of MineWithdrawSucActivity in its fields from a view tree and clears
 * them in unbind.
 */
package com.briterel.nchechem.activity.minewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class MineWithdrawSucActivity_ViewBinding implements Unbinder {
  private MineWithdrawSucActivity target;

  /**
   * The one-argument form binds against the full window, so call it after setContentView.
   */
  @UiThread
  public MineWithdrawSucActivity_ViewBinding(MineWithdrawSucActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source has to contain every id below; the first missing one ends the constructor with
   * IllegalStateException.
   */
  @UiThread
  public MineWithdrawSucActivity_ViewBinding(MineWithdrawSucActivity target, View source) {
    this.target = target;

    target.tvMoneyMark = Utils.findRequiredViewAsType(source, R.id.tv_money_mark, "field 'tvMoneyMark'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tips, "field 'tvRechargeTips'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  /**
   * After unbind the activity's fields are null again; a second call fails because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawSucActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyMark = null;
    target.tvMoney = null;
    target.tvRechargeTips = null;
    target.tvRemark = null;
    target.tvBalance = null;
  }
}
