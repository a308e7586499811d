/*
 * Binds AdmissionApplyActivity's eight view fields (the image, six cards and the list) and
 * releases them. Lookup starts from the decor view unless a root is passed, and each
 * findRequiredViewAsType call fails on a missing id or the wrong view type. unbind clears the
 * target first, so a repeated call throws, and then nulls every field.
 */
package com.briterel.nchechem.activity.admission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AdmissionApplyActivity_ViewBinding implements Unbinder {
  private AdmissionApplyActivity target;

  @UiThread
  public AdmissionApplyActivity_ViewBinding(AdmissionApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionApplyActivity_ViewBinding(AdmissionApplyActivity target, View source) {
    this.target = target;

    target.ivAdmission = Utils.findRequiredViewAsType(source, R.id.iv_admission, "field 'ivAdmission'", ImageView.class);
    target.rlCard1 = Utils.findRequiredViewAsType(source, R.id.rl_card_1, "field 'rlCard1'", RelativeLayout.class);
    target.rlCard2 = Utils.findRequiredViewAsType(source, R.id.rl_card_2, "field 'rlCard2'", RelativeLayout.class);
    target.rlCard3 = Utils.findRequiredViewAsType(source, R.id.rl_card_3, "field 'rlCard3'", RelativeLayout.class);
    target.rlCard4 = Utils.findRequiredViewAsType(source, R.id.rl_card_4, "field 'rlCard4'", RelativeLayout.class);
    target.rlCard5 = Utils.findRequiredViewAsType(source, R.id.rl_card_5, "field 'rlCard5'", RelativeLayout.class);
    target.rlCard6 = Utils.findRequiredViewAsType(source, R.id.rl_card_6, "field 'rlCard6'", RelativeLayout.class);
    target.lfAdmission = Utils.findRequiredViewAsType(source, R.id.lf_admission, "field 'lfAdmission'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionApplyActivity target = this.target;
    // A null target means unbind has already run, so a double unbind raises an exception rather
    // than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added to one place must
    // also be added to the other.
    target.ivAdmission = null;
    target.rlCard1 = null;
    target.rlCard2 = null;
    target.rlCard3 = null;
    target.rlCard4 = null;
    target.rlCard5 = null;
    target.rlCard6 = null;
    target.lfAdmission = null;
  }
}
