/*
 * Binds ChatActivity's order views (llOrder holding tvOrderSn, tvOrderPrice, tvOrderTime and
 * tvOrderModify) and its rlChat container from the screen's layout, and nulls all six in unbind.
 * BaseActivity binds right after setContentView in onCreate, so these fields are ready when the
 * subclass's onCreate body runs. It posts the unbind from onDestroy, so they stay set through the
 * subclass's onDestroy.
 */
package com.briterel.nchechem.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each of the six lookups throws IllegalStateException, naming the field, if its id is missing
    // or its view is of another type.
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderModify = Utils.findRequiredViewAsType(source, R.id.tv_order_modify, "field 'tvOrderModify'", TextView.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // unbind runs once; target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrder = null;
    target.tvOrderSn = null;
    target.tvOrderPrice = null;
    target.tvOrderTime = null;
    target.tvOrderModify = null;
    target.rlChat = null;
  }
}
