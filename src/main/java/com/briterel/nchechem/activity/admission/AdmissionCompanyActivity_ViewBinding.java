/*
 * Binds the views of AdmissionCompanyActivity's layout into its @BindView fields, and clears them
 * again later. The constructor looks up each id under a root view and throws if a view is missing
 * or has the wrong type. unbind nulls the same fields so the activity stops holding its views.
 * Binding has to happen before the activity reads the fields, and unbind may run only once.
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

public class AdmissionCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value marks the binding as already cleared.
   */
  private AdmissionCompanyActivity target;

  @UiThread
  public AdmissionCompanyActivity_ViewBinding(AdmissionCompanyActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionCompanyActivity_ViewBinding(AdmissionCompanyActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view with this id is missing or
    // is not the expected type.
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.editLicense = Utils.findRequiredViewAsType(source, R.id.edit_license, "field 'editLicense'", EditText.class);
    target.ivUploadAdd = Utils.findRequiredViewAsType(source, R.id.iv_upload_add, "field 'ivUploadAdd'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.llUploadLicense = Utils.findRequiredViewAsType(source, R.id.ll_upload_license, "field 'llUploadLicense'", RelativeLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ivLicenseReload = Utils.findRequiredViewAsType(source, R.id.iv_license_reload, "field 'ivLicenseReload'", ImageView.class);
    target.ivCognizaAdd = Utils.findRequiredViewAsType(source, R.id.iv_cogniza_add, "field 'ivCognizaAdd'", ImageView.class);
    target.ivCognizaCover = Utils.findRequiredViewAsType(source, R.id.iv_cogniza_cover, "field 'ivCognizaCover'", ImageView.class);
    target.ivCognizaReload = Utils.findRequiredViewAsType(source, R.id.iv_cogniza_reload, "field 'ivCognizaReload'", ImageView.class);
    target.llUploadCogniza = Utils.findRequiredViewAsType(source, R.id.ll_upload_cogniza, "field 'llUploadCogniza'", RelativeLayout.class);
    target.ivLicenseAdd = Utils.findRequiredViewAsType(source, R.id.iv_license_add, "field 'ivLicenseAdd'", ImageView.class);
    target.ivLicenseCover = Utils.findRequiredViewAsType(source, R.id.iv_license_cover, "field 'ivLicenseCover'", ImageView.class);
    target.llDetection = Utils.findRequiredViewAsType(source, R.id.ll_detection, "field 'llDetection'", LinearLayout.class);
    target.tvInsureTips = Utils.findRequiredViewAsType(source, R.id.tv_insure_tips, "field 'tvInsureTips'", TextView.class);
    target.ivInsureAdd = Utils.findRequiredViewAsType(source, R.id.iv_insure_add, "field 'ivInsureAdd'", ImageView.class);
    target.ivInsureCover = Utils.findRequiredViewAsType(source, R.id.iv_insure_cover, "field 'ivInsureCover'", ImageView.class);
    target.ivInsureReload = Utils.findRequiredViewAsType(source, R.id.iv_insure_reload, "field 'ivInsureReload'", ImageView.class);
    target.llUploadInsure = Utils.findRequiredViewAsType(source, R.id.ll_upload_insure, "field 'llUploadInsure'", RelativeLayout.class);
    target.llInsure = Utils.findRequiredViewAsType(source, R.id.ll_insure, "field 'llInsure'", LinearLayout.class);
    target.ivLicenseReload2 = Utils.findRequiredViewAsType(source, R.id.iv_license_reload_2, "field 'ivLicenseReload2'", ImageView.class);
    target.llUploadLicense2 = Utils.findRequiredViewAsType(source, R.id.ll_upload_license_2, "field 'llUploadLicense2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionCompanyActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity keeps no reference to
    // its views after unbinding.
    target.editCompany = null;
    target.editLicense = null;
    target.ivUploadAdd = null;
    target.ivCover = null;
    target.llUploadLicense = null;
    target.llCompany = null;
    target.btnCommit = null;
    target.ivLicenseReload = null;
    target.ivCognizaAdd = null;
    target.ivCognizaCover = null;
    target.ivCognizaReload = null;
    target.llUploadCogniza = null;
    target.ivLicenseAdd = null;
    target.ivLicenseCover = null;
    target.llDetection = null;
    target.tvInsureTips = null;
    target.ivInsureAdd = null;
    target.ivInsureCover = null;
    target.ivInsureReload = null;
    target.llUploadInsure = null;
    target.llInsure = null;
    target.ivLicenseReload2 = null;
    target.llUploadLicense2 = null;
  }
}
