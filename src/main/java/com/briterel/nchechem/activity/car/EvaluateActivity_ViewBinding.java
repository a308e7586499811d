/*
 * Connects EvaluateActivity's annotated view fields to the views in its layout and clears them
 * again on unbind. Each field is looked up by resource id under a source view and cast to its
 * declared type. unbind then nulls every field and forgets the activity, so a second unbind fails.
 */
package com.briterel.nchechem.activity.car;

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

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has another type, and names the field
    // in the message; the twenty lookups here match the @BindView fields one to one.
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvBrandNone = Utils.findRequiredViewAsType(source, R.id.tv_brand_none, "field 'tvBrandNone'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    target.tvTimeNone = Utils.findRequiredViewAsType(source, R.id.tv_time_none, "field 'tvTimeNone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.et_mileage, "field 'etMileage'", EditText.class);
    target.tvMileageUnit = Utils.findRequiredViewAsType(source, R.id.tv_mileage_unit, "field 'tvMileageUnit'", TextView.class);
    target.llMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'llMileage'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvSituationNone = Utils.findRequiredViewAsType(source, R.id.tv_situation_none, "field 'tvSituationNone'", TextView.class);
    target.tvSituation = Utils.findRequiredViewAsType(source, R.id.tv_situation, "field 'tvSituation'", TextView.class);
    target.llSituation = Utils.findRequiredViewAsType(source, R.id.ll_situation, "field 'llSituation'", LinearLayout.class);
    target.tvUseageNone = Utils.findRequiredViewAsType(source, R.id.tv_useage_none, "field 'tvUseageNone'", TextView.class);
    target.tvUseage = Utils.findRequiredViewAsType(source, R.id.tv_useage, "field 'tvUseage'", TextView.class);
    target.llUseage = Utils.findRequiredViewAsType(source, R.id.ll_useage, "field 'llUseage'", LinearLayout.class);
    target.tvCityNone = Utils.findRequiredViewAsType(source, R.id.tv_city_none, "field 'tvCityNone'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null, so activity code must not touch the views
    // once unbind has run.
    target.tvEvaluate = null;
    target.tvBrandNone = null;
    target.tvBrand = null;
    target.llBrand = null;
    target.tvTimeNone = null;
    target.tvTime = null;
    target.llTime = null;
    target.etMileage = null;
    target.tvMileageUnit = null;
    target.llMileage = null;
    target.btnCommit = null;
    target.tvSituationNone = null;
    target.tvSituation = null;
    target.llSituation = null;
    target.tvUseageNone = null;
    target.tvUseage = null;
    target.llUseage = null;
    target.tvCityNone = null;
    target.tvCity = null;
    target.llCity = null;
  }
}
