/*
 * Binds seven views of RebateCodeActivity's layout to its fields and releases them again.
 * Construction finds each view by id under the source view and casts it. unbind nulls those fields
 * and the stored target, so the binding serves one bind and at most one unbind.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class RebateCodeActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity; null means the bindings were cleared.
     */
    private RebateCodeActivity target;

    @UiThread
    public RebateCodeActivity_ViewBinding(RebateCodeActivity target) {
        // The decor view roots the whole window, so the lookups cover the entire activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RebateCodeActivity_ViewBinding(RebateCodeActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if R.id.tv_company is missing or is not a
        // TextView; each lookup below behaves the same way.
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvInsurancePerson = Utils.findRequiredViewAsType(source, R.id.tv_insurance_person, "field 'tvInsurancePerson'", TextView.class);
        target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tvCarBrand'", TextView.class);
        target.tvCarFrame = Utils.findRequiredViewAsType(source, R.id.tv_car_frame, "field 'tvCarFrame'", TextView.class);
        target.ivPolicy = Utils.findRequiredViewAsType(source, R.id.iv_policy, "field 'ivPolicy'", ImageView.class);
        target.llPolicy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'llPolicy'", LinearLayout.class);
        target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RebateCodeActivity target = this.target;
        // Repeating unbind fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompany = null;
        target.tvInsurancePerson = null;
        target.tvCarBrand = null;
        target.tvCarFrame = null;
        target.ivPolicy = null;
        target.llPolicy = null;
        target.tvRebate = null;
    }
}
