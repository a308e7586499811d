/*
 * Binds LoginActivity's eight @BindView fields (two EditTexts, three ImageViews, a Button and two
 * TextViews) to its layout, then releases them. The decor-view constructor hands off to the
 * two-argument one, which resolves the ids in a fixed order. It stops at the first id that is
 * missing or of the wrong type, and fields assigned before that one stay set. unbind detaches the
 * activity and nulls each field.
 */
package com.briterel.nchechem.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // ivPhoneClear, ivPasswordShow and ivPasswordClear are typed as ImageView, so the layout must
    // use ImageView or a subclass for these ids.
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.ivPasswordShow = Utils.findRequiredViewAsType(source, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    target.ivPasswordClear = Utils.findRequiredViewAsType(source, R.id.iv_password_clear, "field 'ivPasswordClear'", ImageView.class);
    // btn_login must be a Button or a subclass of it; a plain TextView with this id would throw.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling starts only after the check above passes, so a repeated call throws before touching
    // any field.
    target.editPhone = null;
    target.ivPhoneClear = null;
    target.editPassword = null;
    target.ivPasswordShow = null;
    target.ivPasswordClear = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.tvRegister = null;
  }
}
