/*
 * Hooks OrderProofUlActivity's root layout, image RecyclerView and finish button to its fields and
 * drops them in unbind. The RecyclerView here is the support-library class, so the field must be
 * of that type or a supertype.
 */
package com.briterel.nchechem.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class OrderProofUlActivity_ViewBinding implements Unbinder {
  private OrderProofUlActivity target;

  /**
   * Needs the content view already set, since it searches the decor view.
   */
  @UiThread
  public OrderProofUlActivity_ViewBinding(OrderProofUlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderProofUlActivity_ViewBinding(OrderProofUlActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.rvReleaseImage = Utils.findRequiredViewAsType(source, R.id.rv_release_image, "field 'rvReleaseImage'", RecyclerView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // One-shot: the null check throws on a repeated call.
    OrderProofUlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rvReleaseImage = null;
    target.btnFinish = null;
  }
}
