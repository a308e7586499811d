/*
 * Connects ImMessageFragment's chat list and empty-state layout to views in an inflated layout.
 * The constructor finds each view by id in source and stores it in a fragment field, and unbind
 * sets the same fields back to null.
 */
package com.briterel.nchechem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ImMessageFragment_ViewBinding implements Unbinder {
  private ImMessageFragment target;

  @UiThread
  public ImMessageFragment_ViewBinding(ImMessageFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the error names the field given here.
    target.lfChat = Utils.findRequiredViewAsType(source, R.id.lf_chat, "field 'lfChat'", LFRecyclerView.class);
    target.llChatEmpty = Utils.findRequiredViewAsType(source, R.id.ll_chat_empty, "field 'llChatEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields, so this binding no longer
    // holds the fragment.
    ImMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfChat = null;
    target.llChatEmpty = null;
  }
}
