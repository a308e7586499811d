/*
 * Binds fourteen views of PreTimeActivity's layout to its fields and later releases them.
 * Construction looks up each view by resource id under a source view, checks its class and assigns
 * it to the matching field of the activity. unbind then nulls every one of those fields and the
 * stored target, after which this binding object cannot be used again. An instance serves one bind
 * followed by at most one unbind.
 */
package com.briterel.nchechem.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class PreTimeActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity's fields; a null value marks the bindings as
     * already cleared.
     */
    private PreTimeActivity target;

    @UiThread
    public PreTimeActivity_ViewBinding(PreTimeActivity target) {
        // Uses the window's decor view, the root of the whole window, so each id is searched
        // across the full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreTimeActivity_ViewBinding(PreTimeActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the field description, if the id is
        // absent under source or the view is not of the given class, so layout ids and widget
        // types must match these fields.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
        target.llBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'llBusiness'", LinearLayout.class);
        target.tvStartAm = Utils.findRequiredViewAsType(source, R.id.tv_start_am, "field 'tvStartAm'", TextView.class);
        target.llStartAm = Utils.findRequiredViewAsType(source, R.id.ll_start_am, "field 'llStartAm'", LinearLayout.class);
        target.tvEndAm = Utils.findRequiredViewAsType(source, R.id.tv_end_am, "field 'tvEndAm'", TextView.class);
        target.llEndAm = Utils.findRequiredViewAsType(source, R.id.ll_end_am, "field 'llEndAm'", LinearLayout.class);
        target.tvStartPm = Utils.findRequiredViewAsType(source, R.id.tv_start_pm, "field 'tvStartPm'", TextView.class);
        target.llStartPm = Utils.findRequiredViewAsType(source, R.id.ll_start_pm, "field 'llStartPm'", LinearLayout.class);
        target.tvEndPm = Utils.findRequiredViewAsType(source, R.id.tv_end_pm, "field 'tvEndPm'", TextView.class);
        target.llEndPm = Utils.findRequiredViewAsType(source, R.id.ll_end_pm, "field 'llEndPm'", LinearLayout.class);
        target.llPre = Utils.findRequiredViewAsType(source, R.id.ll_pre, "field 'llPre'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreTimeActivity target = this.target;
        // A second unbind fails here at once instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any use of these fields in the activity yields null, so code that runs
        // after unbind must not touch them.
        target.tvStart = null;
        target.llStart = null;
        target.tvEnd = null;
        target.llEnd = null;
        target.llBusiness = null;
        target.tvStartAm = null;
        target.llStartAm = null;
        target.tvEndAm = null;
        target.llEndAm = null;
        target.tvStartPm = null;
        target.llStartPm = null;
        target.tvEndPm = null;
        target.llEndPm = null;
        target.llPre = null;
    }
}
