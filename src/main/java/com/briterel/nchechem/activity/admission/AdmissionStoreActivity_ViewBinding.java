/*
 * Looks up each bound view of AdmissionStoreActivity by id and assigns it to the matching field,
 * then sets those fields back to null on unbind.
 */
package com.briterel.nchechem.activity.admission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class AdmissionStoreActivity_ViewBinding implements Unbinder {
  private AdmissionStoreActivity target;

  @UiThread
  public AdmissionStoreActivity_ViewBinding(AdmissionStoreActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionStoreActivity_ViewBinding(AdmissionStoreActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is missing or of another
    // type.
    target.editStore = Utils.findRequiredViewAsType(source, R.id.edit_store, "field 'editStore'", EditText.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.llAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionStoreActivity target = this.target;
    // Clearing target on the first unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editStore = null;
    target.tvAddr = null;
    target.llAddr = null;
    target.ivAgree = null;
    target.tvAgree = null;
    target.llStore = null;
    target.btnCommit = null;
    target.editPhone = null;
  }
}
