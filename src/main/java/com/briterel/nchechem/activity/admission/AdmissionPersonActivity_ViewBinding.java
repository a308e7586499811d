/*
 * Connects the activity's view fields to the views of its layout and clears them again. Each
 * lookup finds a view by id and casts it to the field's declared type; ButterKnife's
 * findRequiredViewAsType throws when the view is missing or of another type. unbind nulls every
 * field and the stored target, so a second call fails instead of running twice.
 */
package com.briterel.nchechem.activity.admission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class AdmissionPersonActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already released.
   */
  private AdmissionPersonActivity target;

  @UiThread
  public AdmissionPersonActivity_ViewBinding(AdmissionPersonActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionPersonActivity_ViewBinding(AdmissionPersonActivity target, View source) {
    // Stored first so that unbind can later find the activity whose fields it must clear.
    this.target = target;

    // The quoted text names the field in the exception message thrown when this lookup fails.
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.editLicense = Utils.findRequiredViewAsType(source, R.id.edit_license, "field 'editLicense'", EditText.class);
    target.ivUploadAdd = Utils.findRequiredViewAsType(source, R.id.iv_upload_add, "field 'ivUploadAdd'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.llUploadLicense = Utils.findRequiredViewAsType(source, R.id.ll_upload_license, "field 'llUploadLicense'", RelativeLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.editPerson = Utils.findRequiredViewAsType(source, R.id.edit_person, "field 'editPerson'", EditText.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    target.ivCardZAdd = Utils.findRequiredViewAsType(source, R.id.iv_card_z_add, "field 'ivCardZAdd'", ImageView.class);
    target.ivCardZCover = Utils.findRequiredViewAsType(source, R.id.iv_card_z_cover, "field 'ivCardZCover'", ImageView.class);
    target.llUploadCardZ = Utils.findRequiredViewAsType(source, R.id.ll_upload_card_z, "field 'llUploadCardZ'", RelativeLayout.class);
    target.ivCardFAdd = Utils.findRequiredViewAsType(source, R.id.iv_card_f_add, "field 'ivCardFAdd'", ImageView.class);
    target.ivCardFCover = Utils.findRequiredViewAsType(source, R.id.iv_card_f_cover, "field 'ivCardFCover'", ImageView.class);
    target.llUploadCardF = Utils.findRequiredViewAsType(source, R.id.ll_upload_card_f, "field 'llUploadCardF'", RelativeLayout.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.ivCardZReload = Utils.findRequiredViewAsType(source, R.id.iv_card_z_reload, "field 'ivCardZReload'", ImageView.class);
    target.ivCardFReload = Utils.findRequiredViewAsType(source, R.id.iv_card_f_reload, "field 'ivCardFReload'", ImageView.class);
    target.ivLicenseReload = Utils.findRequiredViewAsType(source, R.id.iv_license_reload, "field 'ivLicenseReload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionPersonActivity target = this.target;
    // Guards against a repeated unbind; the second call throws IllegalStateException instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binding no longer references the
    // activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.tvPerson = null;
    target.tvCompany = null;
    target.editCompany = null;
    target.editLicense = null;
    target.ivUploadAdd = null;
    target.ivCover = null;
    target.llUploadLicense = null;
    target.llCompany = null;
    target.editPerson = null;
    target.editCard = null;
    target.ivCardZAdd = null;
    target.ivCardZCover = null;
    target.llUploadCardZ = null;
    target.ivCardFAdd = null;
    target.ivCardFCover = null;
    target.llUploadCardF = null;
    target.llPerson = null;
    target.btnCommit = null;
    target.rootView = null;
    target.ivCardZReload = null;
    target.ivCardFReload = null;
    target.ivLicenseReload = null;
  }
}
