/*
 * Binds BondActivity's seven view fields to the views with the matching ids and clears them again
 * on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a view of another class
 * throws while the binding is built instead of leaving a null field behind.
 */
package com.briterel.nchechem.activity.minewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class BondActivity_ViewBinding implements Unbinder {
  private BondActivity target;

  @UiThread
  public BondActivity_ViewBinding(BondActivity target) {
    // Without an explicit root view, lookups start at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BondActivity_ViewBinding(BondActivity target, View source) {
    this.target = target;

    target.tvMoneyPay = Utils.findRequiredViewAsType(source, R.id.tv_money_pay, "field 'tvMoneyPay'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvMoneyBalance = Utils.findRequiredViewAsType(source, R.id.tv_money_balance, "field 'tvMoneyBalance'", TextView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.tvMoneyDeduct = Utils.findRequiredViewAsType(source, R.id.tv_money_deduct, "field 'tvMoneyDeduct'", TextView.class);
    target.llDeduct = Utils.findRequiredViewAsType(source, R.id.ll_deduct, "field 'llDeduct'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BondActivity target = this.target;
    // unbind works once: the target reference is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyPay = null;
    target.llPay = null;
    target.tvMoneyBalance = null;
    target.llBalance = null;
    target.tvMoneyDeduct = null;
    target.llDeduct = null;
    target.btnCommit = null;
  }
}
