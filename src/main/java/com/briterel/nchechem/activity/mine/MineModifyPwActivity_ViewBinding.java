/*
 * Connects the three annotated view fields of MineModifyPwActivity to views in its layout and
 * nulls them again on unbind, following Butterknife's Unbinder contract.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class MineModifyPwActivity_ViewBinding implements Unbinder {
  private MineModifyPwActivity target;

  @UiThread
  public MineModifyPwActivity_ViewBinding(MineModifyPwActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineModifyPwActivity_ViewBinding(MineModifyPwActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, naming the field in the message.
    target.editPw = Utils.findRequiredViewAsType(source, R.id.edit_pw, "field 'editPw'", EditText.class);
    target.editPwAgain = Utils.findRequiredViewAsType(source, R.id.edit_pw_again, "field 'editPwAgain'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineModifyPwActivity target = this.target;
    // The first unbind nulls target, so a second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPw = null;
    target.editPwAgain = null;
    target.btnCommit = null;
  }
}
