/*
 * Binds the views of the old-car release form to fields on ReleaseOldCarCommitActivity, and
 * releases them again. The constructor finds each view by its resource ID in a root view and
 * stores it in the matching activity field. unbind() later sets those same fields back to null.
 * The activity's view fields are non-null only between construction and unbind(), and unbind() may
 * run only once per binding instance.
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

public class ReleaseOldCarCommitActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity, kept until unbind(); a null value marks the binding as
   * already cleared.
   */
  private ReleaseOldCarCommitActivity target;

  @UiThread
  public ReleaseOldCarCommitActivity_ViewBinding(ReleaseOldCarCommitActivity target) {
    // Uses the window's decor view as the search root, so IDs are looked up across the whole
    // activity layout; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseOldCarCommitActivity_ViewBinding(ReleaseOldCarCommitActivity target, View source
      ) {
    // Stored first so unbind() has the activity to clear even though the lookups below write
    // straight into its fields.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the ID is absent from source or the view is
    // not of the given class; the quoted field name appears only in that error message.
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
    target.llAccident = Utils.findRequiredViewAsType(source, R.id.ll_accident, "field 'llAccident'", LinearLayout.class);
    target.etAccidentDes = Utils.findRequiredViewAsType(source, R.id.et_accident_des, "field 'etAccidentDes'", EditText.class);
    target.tvAccidentDes = Utils.findRequiredViewAsType(source, R.id.tv_accident_des, "field 'tvAccidentDes'", TextView.class);
    target.llAccidentDes = Utils.findRequiredViewAsType(source, R.id.ll_accident_des, "field 'llAccidentDes'", LinearLayout.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
    target.rvCarImage = Utils.findRequiredViewAsType(source, R.id.rv_car_image, "field 'rvCarImage'", RecyclerView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    // The root layout is bound like any other field, so the activity can reach the outer container
    // directly, for example to attach layout listeners to it.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.ivAccident = Utils.findRequiredViewAsType(source, R.id.iv_accident, "field 'ivAccident'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseOldCarCommitActivity target = this.target;
    // A second unbind() call fails here instead of silently nulling fields on an activity this
    // binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even if a later line threw, the
    // binding would already count as cleared.
    this.target = null;

    // Every field assigned in the constructor is nulled here so the activity keeps no view
    // references after unbinding; any later read of these fields in the activity yields null.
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
    target.llAccident = null;
    target.etAccidentDes = null;
    target.tvAccidentDes = null;
    target.llAccidentDes = null;
    target.etDescribe = null;
    target.tvDescribe = null;
    target.llDescribe = null;
    target.rvCarImage = null;
    target.btnCommit = null;
    target.rootView = null;
    target.ivAccident = null;
  }
}
