/*
 * Binds eleven views from a root view into fields of ReleaseNewCarActivity by resource id, and
 * clears them again in unbind. The constructor fills the fields, and unbind reverses it exactly
 * once.
 */
package com.briterel.nchechem.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class ReleaseNewCarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private ReleaseNewCarActivity target;

  @UiThread
  public ReleaseNewCarActivity_ViewBinding(ReleaseNewCarActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseNewCarActivity_ViewBinding(ReleaseNewCarActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is of another type. The quoted
    // field name is used in that error.
    target.tvBrandNone = Utils.findRequiredViewAsType(source, R.id.tv_brand_none, "field 'tvBrandNone'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.rvCarImage = Utils.findRequiredViewAsType(source, R.id.rv_car_image, "field 'rvCarImage'", RecyclerView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseNewCarActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.tvBrandNone = null;
    target.tvBrand = null;
    target.llBrand = null;
    target.etName = null;
    target.llName = null;
    target.etPrice = null;
    target.tvPriceUnit = null;
    target.llPrice = null;
    target.rvCarImage = null;
    target.btnCommit = null;
    target.rootView = null;
  }
}
