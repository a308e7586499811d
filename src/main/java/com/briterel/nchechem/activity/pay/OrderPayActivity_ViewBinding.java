/*
 * Binds thirteen views of OrderPayActivity's layout to its fields by resource id, and clears them
 * again. The one-argument constructor passes the window's decor view to the two-argument one,
 * which does the lookups. unbind can only follow a binding and can run only once, because it nulls
 * the target first and then every field the constructor set.
 */
package com.briterel.nchechem.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run, and that null is the only record that the bindings were cleared.
   */
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    // Set before any lookup, so a lookup that throws still leaves this binding pointing at the
    // activity.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    // Lookups run one after another, so the first id that fails stops the constructor and leaves
    // the fields after it unset.
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivVisa = Utils.findRequiredViewAsType(source, R.id.iv_visa, "field 'ivVisa'", ImageView.class);
    target.ivBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llVisa = Utils.findRequiredViewAsType(source, R.id.ll_visa, "field 'llVisa'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.btnDo = Utils.findRequiredViewAsType(source, R.id.btn_do, "field 'btnDo'", Button.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    // The quoted name only labels the exception text when this lookup fails, so it carries the
    // field's underscore spelling.
    target.tv_balance_mark = Utils.findRequiredViewAsType(source, R.id.tv_balance_mark, "field 'tv_balance_mark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it here makes the null check above throw on any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the activity no longer refers to
    // the views; a field bound above but left out here would keep its view.
    target.ivWeixin = null;
    target.ivAlipay = null;
    target.ivVisa = null;
    target.ivBalance = null;
    target.tvPrice = null;
    target.llWeixin = null;
    target.llAlipay = null;
    target.llVisa = null;
    target.llBalance = null;
    target.btnDo = null;
    target.tvBalance = null;
    target.llAll = null;
    target.tv_balance_mark = null;
  }
}
