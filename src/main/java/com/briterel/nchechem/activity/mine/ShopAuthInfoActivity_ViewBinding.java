/*
 * Looks up the five TextViews of ShopAuthInfoActivity by id and stores them in its fields; unbind
 * sets them back to null. The two constructors differ only in the root they search: the window's
 * decor view, or a view the caller passes.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class ShopAuthInfoActivity_ViewBinding implements Unbinder {
  private ShopAuthInfoActivity target;

  @UiThread
  public ShopAuthInfoActivity_ViewBinding(ShopAuthInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAuthInfoActivity_ViewBinding(ShopAuthInfoActivity target, View source) {
    this.target = target;

    // Stops at the first id that is not found or not a TextView by throwing IllegalStateException,
    // leaving the later fields unassigned.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields makes any later unbind call fail at the check above.
    ShopAuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvPhone = null;
    target.tvApplyType = null;
    target.tvIdentity = null;
    target.tvCompany = null;
  }
}
