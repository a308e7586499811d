/*
 * Binds OrderRefuseActivity's text input and text view to its fields and clears them in unbind.
 */
package com.briterel.nchechem.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class OrderRefuseActivity_ViewBinding implements Unbinder {
  private OrderRefuseActivity target;

  @UiThread
  public OrderRefuseActivity_ViewBinding(OrderRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains both ids can serve as the root; both must exist with the right types or
   * construction throws IllegalStateException.
   */
  @UiThread
  public OrderRefuseActivity_ViewBinding(OrderRefuseActivity target, View source) {
    this.target = target;

    target.etRefuse = Utils.findRequiredViewAsType(source, R.id.et_refuse, "field 'etRefuse'", EditText.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    OrderRefuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRefuse = null;
    target.tvRefuse = null;
  }
}
