/*
 * Looks up each view of the used-car editing screen inside a root view and stores it in the
 * matching field of ModifyOldCarActivity, then nulls those same fields in unbind. The one-argument
 * constructor passes the window's decor view to the two-argument one, which does all the lookups.
 * Because the lookups run in the constructor, the activity's layout must already be set when the
 * binder is built. The target field is the only state the binder keeps, and it serves as the guard
 * that allows unbind to succeed just once.
 */
package com.briterel.nchechem.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

/**
 * Holds the activity between construction and unbind, and implements butterknife's Unbinder so the
 * caller can release the views through one call.
 */
public class ModifyOldCarActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so null here means the bindings are
   * already gone.
   */
  private ModifyOldCarActivity target;

  /**
   * Uses the decor view, which is the top of the whole window, so every id in the activity's
   * content layout can be found under it.
   */
  @UiThread
  public ModifyOldCarActivity_ViewBinding(ModifyOldCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view is not of the given class, and the quoted
   * field name goes into that error message; one failure stops the constructor and leaves the
   * fields assigned before it set.
   */
  @UiThread
  public ModifyOldCarActivity_ViewBinding(ModifyOldCarActivity target, View source) {
    this.target = target;

    // Most rows of the form use three ids built on one stem, for example tv_brand_none, tv_brand
    // and ll_brand, and each is a separate required lookup.
    target.tvBrandNone = Utils.findRequiredViewAsType(source, R.id.tv_brand_none, "field 'tvBrandNone'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    // Rows for entered values bind an EditText, and several of them also have a separate TextView
    // ending in "Unit" beside it.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvSiteNone = Utils.findRequiredViewAsType(source, R.id.tv_site_none, "field 'tvSiteNone'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.llSite = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'llSite'", LinearLayout.class);
    target.tvTimeNone = Utils.findRequiredViewAsType(source, R.id.tv_time_none, "field 'tvTimeNone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.et_mileage, "field 'etMileage'", EditText.class);
    target.tvMileageUnit = Utils.findRequiredViewAsType(source, R.id.tv_mileage_unit, "field 'tvMileageUnit'", TextView.class);
    target.llMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'llMileage'", LinearLayout.class);
    target.etPriceSale = Utils.findRequiredViewAsType(source, R.id.et_price_sale, "field 'etPriceSale'", EditText.class);
    target.tvPriceSaleUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_sale_unit, "field 'tvPriceSaleUnit'", TextView.class);
    target.llPriceSale = Utils.findRequiredViewAsType(source, R.id.ll_price_sale, "field 'llPriceSale'", LinearLayout.class);
    target.etPriceNew = Utils.findRequiredViewAsType(source, R.id.et_price_new, "field 'etPriceNew'", EditText.class);
    target.tvPriceNewUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_new_unit, "field 'tvPriceNewUnit'", TextView.class);
    target.llPriceNew = Utils.findRequiredViewAsType(source, R.id.ll_price_new, "field 'llPriceNew'", LinearLayout.class);
    // rvCardImage (rv_card_image) and rvCarImage (rv_car_image) are two different RecyclerViews
    // whose names differ by one letter, so check which one a change is meant for.
    target.rvCardImage = Utils.findRequiredViewAsType(source, R.id.rv_card_image, "field 'rvCardImage'", RecyclerView.class);
    target.tvSiteSeeNone = Utils.findRequiredViewAsType(source, R.id.tv_site_see_none, "field 'tvSiteSeeNone'", TextView.class);
    target.tvSiteSee = Utils.findRequiredViewAsType(source, R.id.tv_site_see, "field 'tvSiteSee'", TextView.class);
    target.llSiteSee = Utils.findRequiredViewAsType(source, R.id.ll_site_see, "field 'llSiteSee'", LinearLayout.class);
    target.etTransfer = Utils.findRequiredViewAsType(source, R.id.et_transfer, "field 'etTransfer'", EditText.class);
    target.tvTransferUnit = Utils.findRequiredViewAsType(source, R.id.tv_transfer_unit, "field 'tvTransferUnit'", TextView.class);
    target.llTransfer = Utils.findRequiredViewAsType(source, R.id.ll_transfer, "field 'llTransfer'", LinearLayout.class);
    target.tvColorNone = Utils.findRequiredViewAsType(source, R.id.tv_color_none, "field 'tvColorNone'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    target.etOutput = Utils.findRequiredViewAsType(source, R.id.et_output, "field 'etOutput'", EditText.class);
    target.tvOutputUnit = Utils.findRequiredViewAsType(source, R.id.tv_output_unit, "field 'tvOutputUnit'", TextView.class);
    target.llOutput = Utils.findRequiredViewAsType(source, R.id.ll_output, "field 'llOutput'", LinearLayout.class);
    target.tvSpeedNone = Utils.findRequiredViewAsType(source, R.id.tv_speed_none, "field 'tvSpeedNone'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.tvSeatNone = Utils.findRequiredViewAsType(source, R.id.tv_seat_none, "field 'tvSeatNone'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    target.tvShapeNone = Utils.findRequiredViewAsType(source, R.id.tv_shape_none, "field 'tvShapeNone'", TextView.class);
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tvShape'", TextView.class);
    target.llShape = Utils.findRequiredViewAsType(source, R.id.ll_shape, "field 'llShape'", LinearLayout.class);
    // This is the only ImageView in the form, so the class check fails if the layout gives this id
    // a different widget type.
    target.ivAccident = Utils.findRequiredViewAsType(source, R.id.iv_accident, "field 'ivAccident'", ImageView.class);
    target.llAccident = Utils.findRequiredViewAsType(source, R.id.ll_accident, "field 'llAccident'", LinearLayout.class);
    target.etAccidentDes = Utils.findRequiredViewAsType(source, R.id.et_accident_des, "field 'etAccidentDes'", EditText.class);
    target.tvAccidentDes = Utils.findRequiredViewAsType(source, R.id.tv_accident_des, "field 'tvAccidentDes'", TextView.class);
    target.llAccidentDes = Utils.findRequiredViewAsType(source, R.id.ll_accident_des, "field 'llAccidentDes'", LinearLayout.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
    target.rvCarImage = Utils.findRequiredViewAsType(source, R.id.rv_car_image, "field 'rvCarImage'", RecyclerView.class);
    // The type check makes the lookup fail if btn_commit is not a Button or a subclass of it.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    // Bound last, so if root_view is missing from the layout, every other field has already been
    // assigned before the exception.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this version so the fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field itself is
    // cleared.
    ModifyOldCarActivity target = this.target;
    // A second unbind finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the view fields means the binder drops its hold on the activity
    // even if a later step fails.
    this.target = null;

    // After these assignments the activity no longer references its views, so they can be
    // collected, and any activity code that uses these fields afterwards gets a
    // NullPointerException.
    target.tvBrandNone = null;
    target.tvBrand = null;
    target.llBrand = null;
    target.etName = null;
    target.llName = null;
    target.tvSiteNone = null;
    target.tvSite = null;
    target.llSite = null;
    target.tvTimeNone = null;
    target.tvTime = null;
    target.llTime = null;
    target.etMileage = null;
    target.tvMileageUnit = null;
    target.llMileage = null;
    target.etPriceSale = null;
    target.tvPriceSaleUnit = null;
    target.llPriceSale = null;
    target.etPriceNew = null;
    target.tvPriceNewUnit = null;
    target.llPriceNew = null;
    target.rvCardImage = null;
    target.tvSiteSeeNone = null;
    target.tvSiteSee = null;
    target.llSiteSee = null;
    target.etTransfer = null;
    target.tvTransferUnit = null;
    target.llTransfer = null;
    target.tvColorNone = null;
    target.tvColor = null;
    target.llColor = null;
    target.etOutput = null;
    target.tvOutputUnit = null;
    target.llOutput = null;
    target.tvSpeedNone = null;
    target.tvSpeed = null;
    target.llSpeed = null;
    target.tvSeatNone = null;
    target.tvSeat = null;
    target.llSeat = null;
    target.tvShapeNone = null;
    target.tvShape = null;
    target.llShape = null;
    target.ivAccident = null;
    target.llAccident = null;
    target.etAccidentDes = null;
    target.tvAccidentDes = null;
    target.llAccidentDes = null;
    target.etDescribe = null;
    target.tvDescribe = null;
    target.llDescribe = null;
    target.rvCarImage = null;
    target.btnCommit = null;
    // rootView is cleared last, matching its place at the end of the lookups.
    target.rootView = null;
  }
}
