/*
 * Stores BrowserNoTitleActivity's ivBack and webview from its layout when BaseActivity binds the
 * screen, and nulls both in unbind. The layout must contain both ids: a missing view, or one of
 * another type, makes the lookup throw IllegalStateException rather than leave a field null.
 */
package com.briterel.nchechem.activity.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class BrowserNoTitleActivity_ViewBinding implements Unbinder {
  private BrowserNoTitleActivity target;

  @UiThread
  public BrowserNoTitleActivity_ViewBinding(BrowserNoTitleActivity target) {
    // Binding runs after setContentView, so the decor view already holds both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserNoTitleActivity_ViewBinding(BrowserNoTitleActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserNoTitleActivity target = this.target;
    // target is read and cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.webview = null;
  }
}
