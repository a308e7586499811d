/*
 * Binds OrderProofDlActivity's list view and recycler view by id and releases them on unbind. The
 * constructor must run after the layout is inflated, and unbind may be called only once.
 */
package com.briterel.nchechem.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class OrderProofDlActivity_ViewBinding implements Unbinder {
  private OrderProofDlActivity target;

  @UiThread
  public OrderProofDlActivity_ViewBinding(OrderProofDlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderProofDlActivity_ViewBinding(OrderProofDlActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is of another class.
    target.lvProof = Utils.findRequiredViewAsType(source, R.id.lv_proof, "field 'lvProof'",
        ListView.class);
    target.rlProof = Utils.findRequiredViewAsType(source, R.id.rl_proof, "field 'rlProof'",
        LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProofDlActivity target = this.target;
    // A repeated unbind throws. Otherwise both fields are set to null after the target reference
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProof = null;
    target.rlProof = null;
  }
}
