/*
 * Connects each view field of RegisterVerifyActivity to its view by id, and clears them again on
 * unbind.
 */
package com.briterel.nchechem.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class RegisterVerifyActivity_ViewBinding implements Unbinder {
  private RegisterVerifyActivity target;

  @UiThread
  public RegisterVerifyActivity_ViewBinding(RegisterVerifyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterVerifyActivity_ViewBinding(RegisterVerifyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing under source or
    // the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code_1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code_2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code_3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code_4, "field 'tvCode4'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterVerifyActivity target = this.target;
    // A second unbind throws, because the first set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.tvTips = null;
    target.editCode = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.tvSend = null;
    target.btnCommit = null;
  }
}
