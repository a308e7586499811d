/*
 * Looks up the views of MainActivity's layout by resource id and stores each one in a matching
 * field of the activity, then nulls all of those fields again when unbind is called. All binding
 * happens in the two-argument constructor; the one-argument form only supplies the window's decor
 * view as the root to search. The target reference is the only state, and it also marks whether
 * the bindings are still live, so construction must come before unbind and unbind may succeed only
 * once.
 */
package com.briterel.nchechem.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;
import com.briterel.nchechem.view.HorizontalListView;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; set in the constructor and nulled by unbind, which
   * uses that null to detect a second call.
   */
  private MainActivity target;

  /**
   * Searches the whole window starting from its decor view, so the activity's content view must
   * already be set when this runs, or the required lookups below fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below searches under source and writes straight into a field of target, so those
   * fields cannot be private to MainActivity. Utils.findRequiredViewAsType throws if the id is
   * absent under source or if the view is not of the requested class, and the quoted field name
   * goes into that error text. A layout change that drops or retypes one of these ids therefore
   * fails here, at construction, rather than later.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The assignments are independent of each other, but a failure on any one stops the
    // constructor, leaving the earlier fields set and the later ones untouched.
    target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragmentView, "field 'fragmentView'", RelativeLayout.class);
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    target.toolbarHlv = Utils.findRequiredViewAsType(source, R.id.toolbar_hlv, "field 'toolbarHlv'", HorizontalListView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvTodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_today_profit, "field 'tvTodayProfit'", TextView.class);
    target.tvTodayUnit = Utils.findRequiredViewAsType(source, R.id.tv_today_unit, "field 'tvTodayUnit'", TextView.class);
    target.tvProfitTips = Utils.findRequiredViewAsType(source, R.id.tv_profit_tips, "field 'tvProfitTips'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvOrderUnit = Utils.findRequiredViewAsType(source, R.id.tv_order_unit, "field 'tvOrderUnit'", TextView.class);
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
    target.tvBondCount = Utils.findRequiredViewAsType(source, R.id.tv_bond_count, "field 'tvBondCount'", TextView.class);
    target.tvBondUnit = Utils.findRequiredViewAsType(source, R.id.tv_bond_unit, "field 'tvBondUnit'", TextView.class);
    target.tvBondTips = Utils.findRequiredViewAsType(source, R.id.tv_bond_tips, "field 'tvBondTips'", TextView.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvCardContent = Utils.findRequiredViewAsType(source, R.id.tv_card_content, "field 'tvCardContent'", TextView.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    target.rlCardClose = Utils.findRequiredViewAsType(source, R.id.rl_card_close, "field 'rlCardClose'", RelativeLayout.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.btnConsume = Utils.findRequiredViewAsType(source, R.id.btn_consume, "field 'btnConsume'", Button.class);
    target.btnAddNew = Utils.findRequiredViewAsType(source, R.id.btn_add_new, "field 'btnAddNew'", Button.class);
    target.lvMainLeft = Utils.findRequiredViewAsType(source, R.id.lv_main_left, "field 'lvMainLeft'", ListView.class);
    // Must be the support-library DrawerLayout named in the imports; a different drawer class
    // under this id fails the type check.
    target.dlDrawer = Utils.findRequiredViewAsType(source, R.id.dl_drawer, "field 'dlDrawer'", DrawerLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivCheckStatus = Utils.findRequiredViewAsType(source, R.id.iv_check_status, "field 'ivCheckStatus'", ImageView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    target.tvCheckTips = Utils.findRequiredViewAsType(source, R.id.tv_check_tips, "field 'tvCheckTips'", TextView.class);
    target.tvCheckNext = Utils.findRequiredViewAsType(source, R.id.tv_check_next, "field 'tvCheckNext'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.llProfit = Utils.findRequiredViewAsType(source, R.id.ll_profit, "field 'llProfit'", LinearLayout.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // Requested as LFRecyclerView rather than a plain RecyclerView, so the layout must declare
    // that class, or a subclass of it, under this id.
    target.lfNotice = Utils.findRequiredViewAsType(source, R.id.lf_notice, "field 'lfNotice'", LFRecyclerView.class);
    target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'llTopLeft'", LinearLayout.class);
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_top_right, "field 'llTopRight'", LinearLayout.class);
    target.ivChatUnread = Utils.findRequiredViewAsType(source, R.id.iv_chat_unread, "field 'ivChatUnread'", ImageView.class);
    // A new view field needs both a lookup here and a matching null assignment in unbind, so the
    // two lists stay in step.
    target.ivUnorder = Utils.findRequiredViewAsType(source, R.id.iv_unorder, "field 'ivUnorder'", ImageView.class);
  }

  /**
   * Marked CallSuper, so any override must still call this method to release the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the check above and this binding no longer holds
    // the activity.
    this.target = null;

    // After this block every bound field of MainActivity is null, so activity code that touches
    // them after unbind gets a NullPointerException.
    target.fragmentView = null;
    target.rlPerson = null;
    target.toolbarHlv = null;
    target.rlAdd = null;
    target.rlChat = null;
    target.llToolbar = null;
    target.tvTodayProfit = null;
    target.tvTodayUnit = null;
    target.tvProfitTips = null;
    target.tvOrderCount = null;
    target.tvOrderUnit = null;
    target.tvOrderTips = null;
    target.tvBondCount = null;
    target.tvBondUnit = null;
    target.tvBondTips = null;
    target.llStore = null;
    target.llGoods = null;
    target.llOrder = null;
    target.tvCardTitle = null;
    target.tvCardContent = null;
    target.tvCardTime = null;
    target.rlCardClose = null;
    target.rlCard = null;
    target.btnConsume = null;
    target.btnAddNew = null;
    target.lvMainLeft = null;
    target.dlDrawer = null;
    target.llBottom = null;
    target.ivCheckStatus = null;
    target.tvCheckStatus = null;
    target.tvCheckTips = null;
    target.tvCheckNext = null;
    target.llCheck = null;
    target.llProfit = null;
    target.ivStore = null;
    target.tvStore = null;
    target.ivGoods = null;
    target.tvGoods = null;
    target.ivOrder = null;
    target.tvOrder = null;
    target.lfNotice = null;
    target.llTopLeft = null;
    target.llTopRight = null;
    target.ivChatUnread = null;
    target.ivUnorder = null;
  }
}
