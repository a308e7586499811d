/*
 * Binds thirty-one views of StoreInfoActivity's layout to its fields and releases them again. The
 * constructor looks up each id under a source view, checks its class and assigns it, mixing text
 * views, editable fields, images, linear layouts and one list. unbind clears the stored target
 * first and then nulls every field, so a second unbind is rejected. The field types here must
 * agree both with the activity's declarations and with the widget classes used in the layout, or
 * binding fails at construction.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only for unbind; it becomes null once the bindings are cleared, which marks this object
     * as spent.
     */
    private StoreInfoActivity target;

    @UiThread
    public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
        // The window's decor view is the root of the whole window, so the activity's content must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the field description, when its id is
        // missing under source or the found view is not of the requested class.
        target.tvStoreNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_name_title, "field 'tvStoreNameTitle'", TextView.class);
        // The view with this id must be an EditText or a subclass of it; a plain TextView there
        // would fail the class check.
        target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditText.class);
        target.ivStoreDelete = Utils.findRequiredViewAsType(source, R.id.iv_store_delete, "field 'ivStoreDelete'", ImageView.class);
        target.tvAddrTitle = Utils.findRequiredViewAsType(source, R.id.tv_addr_title, "field 'tvAddrTitle'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.llAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
        target.tvContactTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_title, "field 'tvContactTitle'", TextView.class);
        target.tvScoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_score_title, "field 'tvScoreTitle'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.ivGodoor = Utils.findRequiredViewAsType(source, R.id.iv_godoor, "field 'ivGodoor'", ImageView.class);
        target.etGodoor = Utils.findRequiredViewAsType(source, R.id.et_godoor, "field 'etGodoor'", EditText.class);
        target.ivAppoint = Utils.findRequiredViewAsType(source, R.id.iv_appoint, "field 'ivAppoint'", ImageView.class);
        target.etAppoint = Utils.findRequiredViewAsType(source, R.id.et_appoint, "field 'etAppoint'", EditText.class);
        target.ivDeliver = Utils.findRequiredViewAsType(source, R.id.iv_deliver, "field 'ivDeliver'", ImageView.class);
        target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        target.llDeliver = Utils.findRequiredViewAsType(source, R.id.ll_deliver, "field 'llDeliver'", LinearLayout.class);
        target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.ivContactClear = Utils.findRequiredViewAsType(source, R.id.iv_contact_clear, "field 'ivContactClear'", ImageView.class);
        target.llCarThings = Utils.findRequiredViewAsType(source, R.id.ll_car_things, "field 'llCarThings'", LinearLayout.class);
        target.llRepair = Utils.findRequiredViewAsType(source, R.id.ll_repair, "field 'llRepair'", LinearLayout.class);
        // The class checked here is the support-library RecyclerView imported above, so the layout
        // must use that same class for this id.
        target.rvRepair = Utils.findRequiredViewAsType(source, R.id.rv_repair, "field 'rvRepair'", RecyclerView.class);
        // The view with id root_view is looked up like any other and must be a LinearLayout.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        target.tvTimeBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_business_title, "field 'tvTimeBusinessTitle'", TextView.class);
        target.tvTimeBusiness = Utils.findRequiredViewAsType(source, R.id.tv_time_business, "field 'tvTimeBusiness'", TextView.class);
        target.llTimeBusiness = Utils.findRequiredViewAsType(source, R.id.ll_time_business, "field 'llTimeBusiness'", LinearLayout.class);
        target.tvTimePreTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_pre_title, "field 'tvTimePreTitle'", TextView.class);
        target.tvTimePre = Utils.findRequiredViewAsType(source, R.id.tv_time_pre, "field 'tvTimePre'", TextView.class);
        target.llTimePre = Utils.findRequiredViewAsType(source, R.id.ll_time_pre, "field 'llTimePre'", LinearLayout.class);
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreInfoActivity target = this.target;
        // A second unbind fails here at once instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so even if a later step failed the
        // binding would already count as spent.
        this.target = null;

        // After these assignments any use of these fields in the activity yields null, so code
        // that may run after unbind must not touch them.
        target.tvStoreNameTitle = null;
        target.etStoreName = null;
        target.ivStoreDelete = null;
        target.tvAddrTitle = null;
        target.tvAddr = null;
        target.llAddr = null;
        target.tvContactTitle = null;
        target.tvScoreTitle = null;
        target.tvScore = null;
        target.ivGodoor = null;
        target.etGodoor = null;
        target.ivAppoint = null;
        target.etAppoint = null;
        target.ivDeliver = null;
        target.tvDeliver = null;
        target.llDeliver = null;
        target.etDescribe = null;
        target.etContact = null;
        target.ivContactClear = null;
        target.llCarThings = null;
        target.llRepair = null;
        target.rvRepair = null;
        target.rootView = null;
        target.llScore = null;
        target.tvTimeBusinessTitle = null;
        target.tvTimeBusiness = null;
        target.llTimeBusiness = null;
        target.tvTimePreTitle = null;
        target.tvTimePre = null;
        target.llTimePre = null;
        target.llCheck = null;
    }
}
