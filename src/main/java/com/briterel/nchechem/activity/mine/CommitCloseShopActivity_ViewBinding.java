/*
 * Connects CommitCloseShopActivity to nine views of its layout. A constructor looks up each id
 * under a root view and writes the result straight into the activity's fields. unbind later sets
 * those same nine fields back to null. The constructor must run after the activity's content view
 * exists, since a lookup that finds nothing throws. unbind is meant to run once, and afterwards
 * every bound view field on the activity is null.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class CommitCloseShopActivity_ViewBinding implements Unbinder {
  /**
   * Held only from binding until unbind; null marks the binding as spent.
   */
  private CommitCloseShopActivity target;

  @UiThread
  public CommitCloseShopActivity_ViewBinding(CommitCloseShopActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitCloseShopActivity_ViewBinding(CommitCloseShopActivity target, View source) {
    // Stored before any lookup. If a lookup throws, the fields already written on the activity
    // stay set and no binding object is returned.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Each description string names the field in the thrown exception's message, so a layout error
    // points at the field that failed.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
    target.llBankType = Utils.findRequiredViewAsType(source, R.id.ll_bank_type, "field 'llBankType'", LinearLayout.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    // This is the last field bound; every field set here needs a matching null assignment in
    // unbind.
    target.tvAdmissionType = Utils.findRequiredViewAsType(source, R.id.tv_admission_type, "field 'tvAdmissionType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    CommitCloseShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvMoney = null;
    target.tvBankType = null;
    target.llBankType = null;
    target.etBank = null;
    target.etName = null;
    target.etCard = null;
    target.btnCommit = null;
    target.tvAdmissionType = null;
  }
}
