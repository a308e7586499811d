/*
 * Wires thirteen views from an ApplyRebateActivity layout into that activity's fields, and later
 * releases them. Either constructor runs the lookups through Utils.findRequiredViewAsType. That
 * call fails at once if the id is absent under the given root or the view is not of the stated
 * class, and its message carries the quoted field name. unbind detaches this binding from the
 * activity and nulls every field the constructor set, and it may run only once per binding.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;
import com.briterel.nchechem.view.MGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ApplyRebateActivity_ViewBinding implements Unbinder {
    private ApplyRebateActivity target;

    @UiThread
    public ApplyRebateActivity_ViewBinding(ApplyRebateActivity target) {
        // Searches the whole window from its decor view, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyRebateActivity_ViewBinding(ApplyRebateActivity target, View source) {
        this.target = target;

        target.rvGoodsSort = Utils.findRequiredViewAsType(source, R.id.rv_goods_sort, "field 'rvGoodsSort'", MGridView.class);
        target.etPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etPerson'", EditText.class);
        target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
        target.etCarBrand = Utils.findRequiredViewAsType(source, R.id.et_car_brand, "field 'etCarBrand'", EditText.class);
        target.llCarBrand = Utils.findRequiredViewAsType(source, R.id.ll_car_brand, "field 'llCarBrand'", LinearLayout.class);
        target.etCarFrame = Utils.findRequiredViewAsType(source, R.id.et_car_frame, "field 'etCarFrame'", EditText.class);
        target.llCarFrame = Utils.findRequiredViewAsType(source, R.id.ll_car_frame, "field 'llCarFrame'", LinearLayout.class);
        // ivAdd is bound as a LinearLayout, so the element with this id in the layout must be a
        // LinearLayout or a subclass of one.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", LinearLayout.class);
        target.ivPolicy = Utils.findRequiredViewAsType(source, R.id.iv_policy, "field 'ivPolicy'", ImageView.class);
        target.ivReload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.llPolicy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'llPolicy'", LinearLayout.class);
        target.tflLabel = Utils.findRequiredViewAsType(source, R.id.tfl_label, "field 'tflLabel'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyRebateActivity target = this.target;
        // A second call on the same binding finds target null and throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoodsSort = null;
        target.etPerson = null;
        target.llPerson = null;
        target.etCarBrand = null;
        target.llCarBrand = null;
        target.etCarFrame = null;
        target.llCarFrame = null;
        target.ivAdd = null;
        target.ivPolicy = null;
        target.ivReload = null;
        target.btnCommit = null;
        target.llPolicy = null;
        target.tflLabel = null;
    }
}
