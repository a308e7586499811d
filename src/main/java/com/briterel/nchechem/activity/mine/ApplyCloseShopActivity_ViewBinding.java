/*
 * Connects ApplyCloseShopActivity's lvAdmission field to the lv_admission view using ButterKnife
 * helpers. unbind clears both that field and the held activity, so calling it a second time throws
 * IllegalStateException.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ApplyCloseShopActivity_ViewBinding implements Unbinder {
    private ApplyCloseShopActivity target;

    @UiThread
    public ApplyCloseShopActivity_ViewBinding(ApplyCloseShopActivity target) {
        // Looks up views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyCloseShopActivity_ViewBinding(ApplyCloseShopActivity target, View source) {
        this.target = target;

        target.lvAdmission = Utils.findRequiredViewAsType(source, R.id.lv_admission, "field 'lvAdmission'", LFRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyCloseShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvAdmission = null;
    }
}
