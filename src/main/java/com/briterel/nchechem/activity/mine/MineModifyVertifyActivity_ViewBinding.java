/*
 * Binds the four annotated view fields of MineModifyVertifyActivity, including the tvVertify label
 * the countdown drives, to views in its layout, and clears them on unbind, following Butterknife's
 * Unbinder contract.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class MineModifyVertifyActivity_ViewBinding implements Unbinder {
  private MineModifyVertifyActivity target;

  @UiThread
  public MineModifyVertifyActivity_ViewBinding(MineModifyVertifyActivity target) {
    // Searches under the window's decor view, so it only works after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineModifyVertifyActivity_ViewBinding(MineModifyVertifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the
    // quoted field name appears in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editVertify = Utils.findRequiredViewAsType(source, R.id.edit_vertify, "field 'editVertify'", EditText.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineModifyVertifyActivity target = this.target;
    // The target reference is nulled before the fields are cleared, so any later unbind call
    // reaches this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editVertify = null;
    target.tvVertify = null;
    target.btnCommit = null;
  }
}
