/*
 * Binds AdmissionActivity's three view fields and clears them again. The one-argument constructor
 * searches the window's decor view, while the two-argument one searches any given root;
 * findRequiredViewAsType fails if an id is missing or has the wrong type. unbind nulls the fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.briterel.nchechem.activity.admission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class AdmissionActivity_ViewBinding implements Unbinder {
  private AdmissionActivity target;

  @UiThread
  public AdmissionActivity_ViewBinding(AdmissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionActivity_ViewBinding(AdmissionActivity target, View source) {
    this.target = target;

    target.ivAdmission = Utils.findRequiredViewAsType(source, R.id.iv_admission, "field 'ivAdmission'", ImageView.class);
    target.rlAdmission = Utils.findRequiredViewAsType(source, R.id.rl_admission, "field 'rlAdmission'", RelativeLayout.class);
    target.wbQuestion = Utils.findRequiredViewAsType(source, R.id.wb_question, "field 'wbQuestion'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdmission = null;
    target.rlAdmission = null;
    target.wbQuestion = null;
  }
}
