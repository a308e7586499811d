/*
 * Ties SettingsActivity's nine view fields to views found by id under a given root, then releases
 * them in unbind. Both entry points end in the two-argument constructor, which fills the fields in
 * a fixed order. unbind clears exactly the same nine fields, leaving the activity with null
 * references until it binds again.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Used when the activity itself owns the views. Its content must already be set, or the decor
   * view holds none of these ids and the lookups throw.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the ids are searched only within that view's subtree.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // root_view also appears in other screens' layouts. The lookup is scoped to source, so only
    // this screen's view tree matters.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHead = null;
    target.llScore = null;
    target.llVersion = null;
    target.llClear = null;
    target.btnCommit = null;
    target.tvCache = null;
    target.ivHead = null;
    target.tvVersion = null;
    // The order of the nulls is free; what matters is that the set matches the constructor's.
    target.rootView = null;
  }
}
