/*
 * Binds LocationSearchActivity's rlBack, its etInput text field and its rvSearchResult list from
 * the layout, and clears the three in unbind. BaseActivity binds in onCreate after setContentView
 * and posts unbind from onDestroy, so the fields are set from the subclass's onCreate body until
 * after its onDestroy has returned.
 */
package com.briterel.nchechem.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class LocationSearchActivity_ViewBinding implements Unbinder {
  private LocationSearchActivity target;

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // rvSearchResult must be a support-library RecyclerView; any other type or a missing id throws
    // IllegalStateException.
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchActivity target = this.target;
    // target was nulled by the first unbind, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etInput = null;
    target.rvSearchResult = null;
  }
}
