/*
 * Attaches OrderDetailActivity's view fields to the views of its inflated layout and detaches them
 * again. A constructor looks up each view by resource id under a source view and writes it
 * straight into the matching field of the activity. unbind drops the activity reference and sets
 * every one of those fields back to null. The calls must come in that order, and unbind works only
 * once per instance, because a second call finds no target and throws.
 */
package com.briterel.nchechem.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.nchechem.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. The constructor sets it and unbind clears it, so null
   * here marks an instance that has already been unbound.
   */
  private OrderDetailActivity target;

  /**
   * For an activity whose content view is already set. It searches the whole window, starting from
   * the decor view, so it must run after the layout is inflated or the required lookups fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source and assigns it to the same-named field of target. Every lookup
   * is required, so none of these fields is left null after a successful construction.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or if the view is not of the
    // given class. The quoted field description names the failing field, so a layout change that
    // drops or retypes a view fails here at binding rather than later as a null or cast error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'",
        ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'",
        TextView.class);
    target.tvMoneyGoods = Utils.findRequiredViewAsType(source, R.id.tv_money_goods, "field 'tvMoneyGoods'",
        TextView.class);
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'",
        TextView.class);
    target.tvDeliverPrice = Utils.findRequiredViewAsType(source, R.id.tv_deliver_price, "field 'tvDeliverPrice'",
        TextView.class);
    // LinearLayout containers such as this one are bound alongside the text views inside them, so
    // the activity can show or hide a whole row while still setting its label.
    target.llDeliver = Utils.findRequiredViewAsType(source, R.id.ll_deliver, "field 'llDeliver'",
        LinearLayout.class);
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'",
        TextView.class);
    target.tvMoneyReal = Utils.findRequiredViewAsType(source, R.id.tv_money_real, "field 'tvMoneyReal'",
        TextView.class);
    target.llPriceReal = Utils.findRequiredViewAsType(source, R.id.ll_price_real, "field 'llPriceReal'",
        LinearLayout.class);
    target.tvMoneyUnreal = Utils.findRequiredViewAsType(source, R.id.tv_money_unreal, "field 'tvMoneyUnreal'",
        TextView.class);
    // The only editable input bound for this screen. All the other fields are text, image or
    // layout views.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'",
        EditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'",
        TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvModify'",
        TextView.class);
    target.llUnpay = Utils.findRequiredViewAsType(source, R.id.ll_unpay, "field 'llUnpay'",
        LinearLayout.class);
    target.llCarThings = Utils.findRequiredViewAsType(source, R.id.ll_car_things, "field 'llCarThings'",
        LinearLayout.class);
    target.llContacts = Utils.findRequiredViewAsType(source, R.id.ll_contacts, "field 'llContacts'",
        LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'",
        LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'",
        LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'",
        TextView.class);
    target.llRefuse = Utils.findRequiredViewAsType(source, R.id.ll_refuse, "field 'llRefuse'",
        LinearLayout.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'",
        TextView.class);
    target.tvOrderTrade = Utils.findRequiredViewAsType(source, R.id.tv_order_trade, "field 'tvOrderTrade'",
        TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'",
        TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'",
        TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'",
        LinearLayout.class);
    target.tvOrderDealTime = Utils.findRequiredViewAsType(source, R.id.tv_order_deal_time, "field 'tvOrderDealTime'",
        TextView.class);
    target.llDealTime = Utils.findRequiredViewAsType(source, R.id.ll_deal_time, "field 'llDealTime'",
        LinearLayout.class);
    target.tvOrderConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_time, "field 'tvOrderConfirmTime'",
        TextView.class);
    target.llConfirmTime = Utils.findRequiredViewAsType(source, R.id.ll_confirm_time, "field 'llConfirmTime'",
        LinearLayout.class);
    target.tvBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left, "field 'tvBottomLeft'",
        TextView.class);
    target.tvBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_bottom_right, "field 'tvBottomRight'",
        TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'",
        LinearLayout.class);
    // The status icon and status text are bound as separate fields.
    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'ivOrderStatus'",
        ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'",
        TextView.class);
    target.tvProof = Utils.findRequiredViewAsType(source, R.id.tv_proof, "field 'tvProof'",
        TextView.class);
    target.ivProof = Utils.findRequiredViewAsType(source, R.id.iv_proof, "field 'ivProof'",
        ImageView.class);
    target.llPreTime = Utils.findRequiredViewAsType(source, R.id.ll_pre_time, "field 'llPreTime'",
        LinearLayout.class);
    target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tvPreTime'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the fields below can still be
    // reached after this.target becomes null.
    OrderDetailActivity target = this.target;
    // A second unbind, or one on an instance without a target, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is set to null, one for one, so the activity keeps no
    // view references after unbinding. A binding added above needs a matching line here.
    target.ivLogo = null;
    target.tvGoodsName = null;
    target.tvMoneyGoods = null;
    target.tvDeliver = null;
    target.tvDeliverPrice = null;
    target.llDeliver = null;
    target.tvMoneyTotal = null;
    target.tvMoneyReal = null;
    target.llPriceReal = null;
    target.tvMoneyUnreal = null;
    target.etPrice = null;
    target.tvFinish = null;
    target.tvModify = null;
    target.llUnpay = null;
    target.llCarThings = null;
    target.llContacts = null;
    target.llCall = null;
    target.llService = null;
    target.tvRefuseReason = null;
    target.llRefuse = null;
    target.tvOrderSn = null;
    target.tvOrderTrade = null;
    target.tvCreateTime = null;
    target.tvOrderPayTime = null;
    target.llPayTime = null;
    target.tvOrderDealTime = null;
    target.llDealTime = null;
    target.tvOrderConfirmTime = null;
    target.llConfirmTime = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.llBottom = null;
    target.ivOrderStatus = null;
    target.tvOrderStatus = null;
    target.tvProof = null;
    target.ivProof = null;
    target.llPreTime = null;
    target.tvPreTime = null;
  }
}
