/*
 * Binds MessageActivity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor passes the window decor view to the two-argument one, which looks up
 * each id once and stores the view in its field. unbind drops the activity and sets every bound
 * field to null. BaseActivity gets this binding from ButterKnife.bind in onCreate and posts unbind
 * to the main looper after onDestroy, so the fields stay set until the subclass's onDestroy has
 * returned.
 */
package com.briterel.nchechem.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another view
    // type.
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // view_0, view_1 and iv_toolbar_divider are fetched with findRequiredView, so only their
    // presence is checked and they stay plain Views of any type.
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragment_view, "field 'fragmentView'", FrameLayout.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    // Despite its prefix, iv_toolbar_title must resolve to a TextView or a subclass of it, or this
    // line throws.
    target.ivToolbarTitle = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_title, "field 'ivToolbarTitle'", TextView.class);
    target.ivToolbarDivider = Utils.findRequiredView(source, R.id.iv_toolbar_divider, "field 'ivToolbarDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the activity.
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbind has run, code in MessageActivity that reads these fields gets null.
    target.rlMessage = null;
    target.tvMessage = null;
    target.view0 = null;
    target.rlNotice = null;
    target.tvNotice = null;
    target.view1 = null;
    target.fragmentView = null;
    target.ivToolbarBack = null;
    target.ivToolbarTitle = null;
    target.ivToolbarDivider = null;
  }
}
