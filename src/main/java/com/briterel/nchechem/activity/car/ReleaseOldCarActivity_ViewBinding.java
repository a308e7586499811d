/*
 * Connects the view fields of ReleaseOldCarActivity to views in its layout and releases them
 * again. Each of the 24 fields is looked up by its resource id under a root view and cast to the
 * field's type, and unbind sets the same 24 fields back to null. The binding keeps its target only
 * until unbind, which can run once.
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

public class ReleaseOldCarActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind clears it; a null here means the bindings are already released.
     */
    private ReleaseOldCarActivity target;


    @UiThread
    public ReleaseOldCarActivity_ViewBinding(ReleaseOldCarActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set,
        // or the required lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseOldCarActivity_ViewBinding(ReleaseOldCarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing under source or the view has another
        // type; the quoted field name identifies which binding failed.
        target.tvBrandNone = Utils.findRequiredViewAsType(source, R.id.tv_brand_none, "field 'tvBrandNone'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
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
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editVertify = Utils.findRequiredViewAsType(source, R.id.edit_vertify, "field 'editVertify'", EditText.class);
        target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseOldCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later use of them, such as from a
        // pending network callback, would hit a null reference.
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
        target.editPhone = null;
        target.editVertify = null;
        target.tvVertify = null;
        target.btnCommit = null;
    }
}
