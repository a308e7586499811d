/*
 * Binds MineRecommendActivity's WebView and root layout to its fields and nulls them on unbind.
 */
package com.briterel.nchechem.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class MineRecommendActivity_ViewBinding implements Unbinder {
  private MineRecommendActivity target;

  /**
   * Runs on the UI thread and looks in the window's decor view, so the content view has to be set
   * first.
   */
  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes unbind one-shot: a repeat call throws IllegalStateException.
    MineRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.rootView = null;
  }
}
