/*
 * Shows one order's details to the seller and offers the actions allowed by its status code.
 * onCreate reads the order id, status, image and admission code from the launching Intent and sets
 * row visibility from them. It then posts to the order-detail endpoint, and updateUI copies the
 * reply into the views and into fields (status, phone number, buyer identity, proof images, order
 * number, price and time) that the shared click listener reads later. Taps lead either to remote
 * calls (dealOrder, modifyMoney, serviceFinish) or to child screens whose results come back
 * through onActivityResult under request codes 1010, 1011 and 1012. Each request sends the app
 * token as an X-Auth-Token header pair and shows a progress dialog; on a login response it opens
 * LoginActivity and closes this screen.
 */
package com.briterel.nchechem.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.chat.ChatActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.store.ConsumeCodeActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.AppConfig;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.ImageBean;
import com.briterel.nchechem.vo.OrderDetailBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_money_goods)
    TextView tvMoneyGoods;
    @BindView(R.id.tv_deliver_price)
    TextView tvDeliverPrice;
    @BindView(R.id.ll_unpay)
    LinearLayout llUnpay;
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    @BindView(R.id.ll_deliver)
    LinearLayout llDeliver;
    @BindView(R.id.ll_car_things)
    LinearLayout llCarThings;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_refuse)
    LinearLayout llRefuse;
    @BindView(R.id.ll_price_real)
    LinearLayout llPriceReal;
    @BindView(R.id.tv_money_total)
    TextView tvMoneyTotal;
    @BindView(R.id.tv_money_unreal)
    TextView tvMoneyUnreal;
    @BindView(R.id.tv_money_real)
    TextView tvMoneyReal;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ll_contacts)
    LinearLayout llContacts;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_trade)
    TextView tvOrderTrade;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_pre_time)
    TextView tvPreTime;
    @BindView(R.id.tv_order_deal_time)
    TextView tvOrderDealTime;
    @BindView(R.id.tv_order_confirm_time)
    TextView tvOrderConfirmTime;
    @BindView(R.id.tv_proof)
    TextView tvProof;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.iv_order_status)
    ImageView ivOrderStatus;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.ll_pre_time)
    LinearLayout llPreTime;
    @BindView(R.id.ll_deal_time)
    LinearLayout llDealTime;
    @BindView(R.id.ll_confirm_time)
    LinearLayout llConfirmTime;
    @BindView(R.id.iv_proof)
    ImageView ivProof;

    /**
     * Starts as the Intent's status code, then updateUI replaces it with the server's ddzt. The
     * click listener picks the bottom-button action and the chat "from" value from whatever value
     * it holds at tap time.
     */
    private String orderType = "";
    private String orderId = "";
    private String goodsImg = "";
    private String proofImg = "";// 已上传凭证图片
    /**
     * Comes only from the Intent and is never updated from the server; "01", "02" and "03" pick
     * different rows, labels and bottom-bar actions in initOrderState, initView and the listener.
     */
    private String admission = "";
    private String TAG = "orderDetailActivity";
    /**
     * Set only by initOrderState: false for status "01" and true for every other case it handles.
     * If initOrderState skips its switch, the value stays as it was, which is false before any
     * call.
     */
    private boolean enableCall = false;
    /**
     * Filled from the server's sjh field in updateUI, so it is still empty if the call row is
     * tapped before the detail load succeeds.
     */
    private String phoneNum = "";
    /**
     * Buyer chat identity, name and head picture, all copied from the detail reply and passed to
     * ChatActivity.
     */
    private String buyerId = "";
    private String buyerName = "";
    private String buyerHead = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("订单详情");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * The order matters: mInit reads the extras and sets the first layout, initData starts the
     * network load whose reply reworks the same views, and mListener wires the clicks. A return
     * inside mInit only leaves mInit, so the later two calls still run after mInit calls finish().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();

        initData();

        mListener();
    }

    /**
     * getStringExtra yields null for an absent extra; the constant-first equals checks below
     * accept null without throwing.
     */
    private void mInit() {
        orderType = getIntent().getStringExtra("orderType");
        orderId = getIntent().getStringExtra("orderId");
        goodsImg = getIntent().getStringExtra("goodsImg");
        admission = getIntent().getStringExtra("admission");

        // The product logo only shows for admission "01"; with any other admission it stays GONE
        // even after updateUI later loads an image into it.
        if ("01".equals(admission)) {
            ivLogo.setVisibility(View.VISIBLE);
            if (SomeUtil.isStrNormal(goodsImg)) {
                ivLogo.setImageResource(R.mipmap.ic_default_head);
            }
        } else {
            ivLogo.setVisibility(View.GONE);
        }

        // When SomeUtil.isStrNormal(orderId) returns true, the screen shows the no-data message
        // and closes without setting up the state rows.
        if (SomeUtil.isStrNormal(orderId)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
            return;
        }

        // initView only touches the car-things and appointment-time rows, so running it after the
        // status layout does not undo anything initOrderState set.
        initOrderState(orderType);

        initView();
    }

    /**
     * Runs its switch only when SomeUtil.isStrNormal(type) returns false; otherwise no view and
     * not enableCall change. It is called from mInit with the Intent's status and again from
     * updateUI with the server's status, and each case only sets the views it names, so views a
     * case leaves out keep what the layout or the earlier call set.
     */
    private void initOrderState(String type) {
        if (!SomeUtil.isStrNormal(type)) {
            switch (type) {
                // Unpaid orders show the editable goods price block and dim the call row to 0.3;
                // enableCall false makes taps on that row do nothing. The bottom bar with the
                // remind-to-pay button appears only for admission "01".
                case "01"://待付款
                    tvOrderStatus.setText("待付款");
                    ivOrderStatus.setImageResource(R.mipmap.icon_chulizhong);
                    llPriceReal.setVisibility(View.GONE);
                    llUnpay.setVisibility(View.VISIBLE);
                    // This price text is temporary: updateUI overwrites tvMoneyUnreal with the
                    // server's xghspjg price once the detail reply arrives.
                    tvMoneyUnreal.setText("商品价格  \u00A50.6");
                    etPrice.setVisibility(View.GONE);
                    tvModify.setVisibility(View.VISIBLE);
                    tvFinish.setVisibility(View.GONE);
                    llService.setVisibility(View.GONE);
                    llRefuse.setVisibility(View.GONE);
                    llCall.setAlpha(0.3f);
                    llPayTime.setVisibility(View.GONE);
                    llDealTime.setVisibility(View.GONE);
                    llConfirmTime.setVisibility(View.GONE);
                    tvBottomLeft.setVisibility(View.GONE);
                    tvBottomRight.setVisibility(View.VISIBLE);
                    tvBottomRight.setText("提醒付款");
                    enableCall = false;
                    if ("01".equals(admission)) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                    break;
                // Alpha is reset to 1 because an earlier call with status "01" may have dimmed the
                // call row. Both bottom buttons show: the left one leads to refusal, the right one
                // to dealOrder with flag 3.
                case "02"://待处理
                    tvOrderStatus.setText("待处理");
                    ivOrderStatus.setImageResource(R.mipmap.icon_chulizhong);
                    llCall.setAlpha(1);
                    llPriceReal.setVisibility(View.VISIBLE);
                    llUnpay.setVisibility(View.GONE);
                    llService.setVisibility(View.GONE);
                    llRefuse.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llDealTime.setVisibility(View.GONE);
                    llConfirmTime.setVisibility(View.GONE);
                    tvBottomLeft.setVisibility(View.VISIBLE);
                    tvBottomRight.setVisibility(View.VISIBLE);
                    tvBottomLeft.setText("拒单");
                    tvBottomRight.setText("接单");
                    enableCall = true;
                    if ("01".equals(admission)) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                    break;
                // The service row becomes visible here so the proof row can open the upload
                // screen; the right button then calls serviceFinish, which sends the proof chosen
                // there.
                case "03"://处理中
                    tvOrderStatus.setText("处理中");
                    ivOrderStatus.setImageResource(R.mipmap.icon_chulizhong);
                    llPriceReal.setVisibility(View.VISIBLE);
                    llUnpay.setVisibility(View.GONE);
                    llService.setVisibility(View.VISIBLE);
                    llRefuse.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llDealTime.setVisibility(View.GONE);
                    llConfirmTime.setVisibility(View.GONE);
                    tvBottomLeft.setVisibility(View.GONE);
                    tvBottomRight.setVisibility(View.VISIBLE);
                    tvBottomRight.setText("服务完成");
                    enableCall = true;
                    if ("01".equals(admission)) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                    break;
                // Unlike statuses 01 to 03, the bottom bar shows for every admission value.
                // Admission "02" or "03" turns the right button into consume-code verification and
                // hides the service and completion-time rows; any other admission sends a confirm
                // reminder and shows both rows.
                case "04"://待买家确认
                    ivOrderStatus.setImageResource(R.mipmap.icon_chulizhong);
                    llPriceReal.setVisibility(View.VISIBLE);
                    llUnpay.setVisibility(View.GONE);
                    llRefuse.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llConfirmTime.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvBottomLeft.setVisibility(View.GONE);
                    tvBottomRight.setVisibility(View.VISIBLE);
                    enableCall = true;
                    if ("02".equals(admission) || "03".equals(admission)) {
                        tvOrderStatus.setText("等待卖家核销消费码");
                        tvBottomRight.setText("验证消费码");
                        llService.setVisibility(View.GONE);
                        llDealTime.setVisibility(View.GONE);
                    } else {
                        tvOrderStatus.setText("待买家确认");
                        tvBottomRight.setText("提醒确认");
                        llService.setVisibility(View.VISIBLE);
                        llDealTime.setVisibility(View.VISIBLE);
                    }
                    break;
                // No status icon is set here, so ivOrderStatus keeps the image the layout or a
                // previous case gave it. The confirmation time is shown only when admission is
                // neither "02" nor "03".
                case "05"://已完成
                    llPriceReal.setVisibility(View.VISIBLE);
                    llUnpay.setVisibility(View.GONE);
                    llRefuse.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llDealTime.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    enableCall = true;
                    if ("02".equals(admission) || "03".equals(admission)) {
                        llService.setVisibility(View.GONE);
                        tvOrderStatus.setText("订单已完成");
                        llConfirmTime.setVisibility(View.GONE);
                    } else {
                        llService.setVisibility(View.VISIBLE);
                        tvOrderStatus.setText("订单已完成");
                        llConfirmTime.setVisibility(View.VISIBLE);
                    }
                    break;
                // Refused orders use the refusal icon and show the refusal row, but updateUI hides
                // that row again when the server sends no reason.
                case "06"://已拒绝
                    tvOrderStatus.setText("已拒绝");
                    ivOrderStatus.setImageResource(R.mipmap.icon_jujue);
                    llCall.setAlpha(1);
                    llPriceReal.setVisibility(View.VISIBLE);
                    llUnpay.setVisibility(View.GONE);
                    llService.setVisibility(View.GONE);
                    llRefuse.setVisibility(View.VISIBLE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llDealTime.setVisibility(View.VISIBLE);
                    llConfirmTime.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    enableCall = true;
                    break;
                // Statuses 07, 09 and 10 only hide the unpaid block, set the text and allow
                // calling; all other rows keep their earlier visibility.
                case "07"://已取消
                    llUnpay.setVisibility(View.GONE);
                    tvOrderStatus.setText("已取消");
                    enableCall = true;
                    break;
                // Status "08" mirrors status "05" except that the confirmation-time row is shown
                // for admission "02"/"03" and hidden otherwise, the reverse of "05".
                case "08":
                    llPriceReal.setVisibility(View.VISIBLE);
                    llUnpay.setVisibility(View.GONE);
                    llRefuse.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.VISIBLE);
                    llDealTime.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    enableCall = true;
                    if ("02".equals(admission) || "03".equals(admission)) {
                        llService.setVisibility(View.GONE);
                        tvOrderStatus.setText("订单已完成");
                        llConfirmTime.setVisibility(View.VISIBLE);
                    } else {
                        llService.setVisibility(View.VISIBLE);
                        tvOrderStatus.setText("订单已完成");
                        llConfirmTime.setVisibility(View.GONE);
                    }
                    break;
                case "09"://已评价
                    llUnpay.setVisibility(View.GONE);
                    tvOrderStatus.setText("已评价");
                    enableCall = true;
                    break;
                case "10"://已退款
                    llUnpay.setVisibility(View.GONE);
                    tvOrderStatus.setText("已退款");
                    enableCall = true;
                    break;
                // Any other status string only enables calling and leaves the whole layout
                // unchanged.
                default:
                    enableCall = true;
                    break;
            }
        }
    }

    /**
     * An admission outside "01" to "03", including null, leaves both rows as the layout defines
     * them.
     */
    private void initView() {
        if ("01".equals(admission)) {
            llCarThings.setVisibility(View.VISIBLE);
            llPreTime.setVisibility(View.GONE);
        } else if ("02".equals(admission)) {
            llCarThings.setVisibility(View.GONE);
            llPreTime.setVisibility(View.GONE);
        } else if ("03".equals(admission)) {
            llCarThings.setVisibility(View.GONE);
            llPreTime.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        loadOrderData();
    }

    /**
     * Completes the service by posting the order id and, when one exists, the proof image
     * reference returned through request code 1011. On success it raises the shared refresh flag
     * and closes; on failure the screen stays open so the user can retry.
     */
    private void serviceFinish() {
        Map<String, String> headMap = new HashMap<>();
        // The header is passed as a two-entry map holding the header name under "key" and the
        // token under "value"; every request method here builds the same shape.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> bodyMap = new HashMap<>();
        // proofUpImg is only set by onActivityResult for request code 1011, so without a prior
        // upload the body carries only ddid.
        if (!SomeUtil.isStrNormal(proofUpImg)) {
            bodyMap.put("picsscpz", proofUpImg);
        }
        bodyMap.put("ddid", orderId);

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_proof_upload, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                AppConfig.isOrderRefresh = true;
                LogUtils.e("kkk", "...提交图片result:" + result);
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Posts the new goods price exactly as typed (already trimmed, not parsed) together with the
     * order id. On success it switches the price block back from edit mode, raises the refresh
     * flag and reloads the detail so the totals are recomputed from the server's values.
     */
    private void modifyMoney(final String price) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("xghspjg", price);
        bodyMap.put("ddid", orderId);
        LogUtils.e("kkk", "...body:" + new Gson().toJson(bodyMap));
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_modify_money, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...修改金额..result:" + result);
                dialogDismiss();
                // Shows the entered price at once; the reload started just below then overwrites
                // it with the server's value.
                tvMoneyUnreal.setText("商品价格  ¥" + price);
                etPrice.setText("");
                etPrice.setVisibility(View.GONE);
                tvModify.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.GONE);

                AppConfig.isOrderRefresh = true;

                loadOrderData();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed.
     */
    public void callPhone(String phoneStr) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneStr);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Builds a confirm dialog from dialog_phone_call: md_tv0 is the title, md_tv1 shows the
     * number, md_tv2 only closes it, and md_tv3 closes it and opens the dialer. Back and outside
     * taps also dismiss it.
     */
    private void callDialog() {
        final Dialog myDialog = new Dialog(OrderDetailActivity.this, R.style.myDialogStyle);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setContentView(R.layout.dialog_phone_call);
        TextView md_tv0 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv0);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv0.setText("联系买家");
        md_tv1.setText(phoneNum);
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                callPhone(phoneNum);
            }
        });
        myDialog.show();
    }

    /**
     * All seven clickable views share the single listener below, which branches on view id; a new
     * clickable view needs both a line here and a case there.
     */
    private void mListener() {
        tvModify.setOnClickListener(listener);
        tvFinish.setOnClickListener(listener);
        llContacts.setOnClickListener(listener);
        llCall.setOnClickListener(listener);
        llService.setOnClickListener(listener);
        tvBottomLeft.setOnClickListener(listener);
        tvBottomRight.setOnClickListener(listener);
    }

    /**
     * Reads the fields that updateUI fills, so taps made before the detail load finishes see the
     * Intent's status and empty buyer, phone and order values.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Enters edit mode: the label drops the amount, the input appears, and the modify
                // button is swapped for the finish button that submits.
                case R.id.tv_modify://修改
                    tvMoneyUnreal.setText("商品价格");
                    etPrice.setVisibility(View.VISIBLE);
                    tvModify.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_finish://完成
                    // The trimmed text goes to modifyMoney only when SomeUtil.isStrNormal returns
                    // false for it; otherwise a prompt asks for an amount and nothing is sent.
                    String modifyPrice = etPrice.getText().toString().trim();
                    if (!SomeUtil.isStrNormal(modifyPrice)) {
                        modifyMoney(modifyPrice);
                    } else {
                        displayMessage("请输入修改金额");
                    }
                    break;
                case R.id.ll_contacts://联系买家
                    // When SomeUtil.isStrNull(buyerId) returns true the chat cannot open; this
                    // check uses a different helper from the isStrNormal checks elsewhere.
                    if (SomeUtil.isStrNull(buyerId)) {
                        displayMessage("暂时无法联系该用户");
                        return;
                    }
                    // Besides the buyer's identity, the chat gets the order number, price and
                    // creation time from the last successful load; before that load they are still
                    // "".
                    Intent chatIntent = new Intent(OrderDetailActivity.this, ChatActivity.class);
                    chatIntent.putExtra("userId", buyerId);
                    chatIntent.putExtra("user_nickname", buyerName);
                    chatIntent.putExtra("user_head_pic", buyerHead);
                    chatIntent.putExtra("userId", buyerId);
                    chatIntent.putExtra("orderSn", orderSn);
                    chatIntent.putExtra("orderPrice", orderPrice);
                    chatIntent.putExtra("orderTime", orderTime);
                    // Unpaid orders (status "01") open the chat with from = 2; every other status
                    // uses 1.
                    if ("01".equals(orderType)) {
                        chatIntent.putExtra("from", 2);
                    } else {
                        chatIntent.putExtra("from", 1);
                    }
                    startActivity(chatIntent);
                    break;
                case R.id.ll_call:
                    // With status "01" enableCall is false, so the tap is ignored with no message;
                    // the dimmed row is the only cue.
                    if (enableCall) {
                        if (!SomeUtil.isStrNormal(phoneNum)) {
                            callDialog();
                        } else {
                            displayMessage("号码为空");
                        }
                    }
                    break;
                case R.id.tv_bottom_left://拒单
                    // Refusal is only offered for status "02"; OrderRefuseActivity reports back
                    // under request code 1010, which closes this screen.
                    if ("02".equals(orderType)) {
                        Intent intent = new Intent(OrderDetailActivity.this, OrderRefuseActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivityForResult(intent, 1010);
                    }
                    break;
                case R.id.tv_bottom_right:
                    // Picks the action by current status. For example, status "04" with admission
                    // "02" opens ConsumeCodeActivity with the order id sent as shopId and request
                    // code 1012, while status "04" with admission "01" calls dealOrder with flag
                    // 2.
                    if ("01".equals(orderType)) {//提醒付款
                        dealOrder(orderId, 1);
                    } else if ("02".equals(orderType)) {//接单
                        dealOrder(orderId, 3);
                    } else if ("03".equals(orderType)) {//服务完成
                        serviceFinish();
                    } else if ("04".equals(orderType)) {
                        if ("02".equals(admission) || "03".equals(admission)) {// 验证消费码
                            Intent intent = new Intent(OrderDetailActivity.this, ConsumeCodeActivity.class);
                            intent.putExtra("admission", admission);
                            intent.putExtra("shopId", orderId);
                            intent.putExtra("from", 3);
                            startActivityForResult(intent, 1012);
                        } else {// 提醒确认
                            dealOrder(orderId, 2);
                        }
                    }
                    break;
                case R.id.ll_service:
                    // When the loaded proof reference passes the check, a viewer opens with it
                    // and, if any exist, the proof image list as JSON. Otherwise, only for status
                    // "03", the upload screen opens under request code 1011 with any values
                    // returned by an earlier upload.
                    if (!SomeUtil.isStrNormal(proofImg)) {// 显示proofImg
                        Intent intent = new Intent(OrderDetailActivity.this, OrderProofDlActivity.class);
                        intent.putExtra("proofImg", proofImg);
                        if (proofImaggData != null && proofImaggData.size() > 0) {
                            intent.putExtra("proofImgData", new Gson().toJson(proofImaggData));
                        }
                        startActivity(intent);
                    } else if ("03".equals(orderType)) {// 需要上传服务凭证
                        Intent intent = new Intent(OrderDetailActivity.this, OrderProofUlActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("from", 1);
                        if (!SomeUtil.isStrNormal(proofUpValues)) {
                            intent.putExtra("imgValues", proofUpValues);
                        }
                        startActivityForResult(intent, 1011);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order number, price and creation time copied from the last load, used only as chat extras.
     */
    private String orderSn = "";
    private String orderPrice = "";
    private String orderTime = "";
    /**
     * Set from the 1011 result and sent by serviceFinish; proofUpValues goes back to the upload
     * screen when it is opened again.
     */
    private String proofUpImg = "";// 当前界面上传的凭证
    private String proofUpValues = "";

    /**
     * Only RESULT_OK results are handled; a cancelled child screen changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A refusal result always closes this screen, even without data; the success message
            // appears only when the returned order id passes the check.
            if (requestCode == 1010) {
                if (data != null) {
                    String returnedOrderId = data.getStringExtra("orderId");
                    data.getStringExtra("refuseStr");
                    if (!SomeUtil.isStrNormal(returnedOrderId)) {
                        displayMessage("拒单成功");
                    }
                    LogUtils.e("kkk", "...拒单:" + (returnedOrderId));
                }
                finish();
            } else if (requestCode == 1011) {
                if (data != null) {
                    proofUpImg = data.getStringExtra("proofImg");
                    proofUpValues = data.getStringExtra("imgValues");
                    LogUtils.e("kkk", "...proof已上传图片:" + proofImg);
                }
            } else if (requestCode == 1012) {
                if (data != null) {
                    String suc = data.getStringExtra("suc");
                    if (!SomeUtil.isStrNormal(suc)) {
                        AppConfig.isOrderRefresh = true;
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Proof image list from the last load; updateUI clears it before refilling, so repeated loads
     * do not pile up entries.
     */
    private List<ImageBean> proofImaggData = new ArrayList<>();

    /**
     * Posts the order id to the detail endpoint and parses the reply with JsonUtil into
     * OrderDetailBean. A present data object goes to updateUI, a missing one shows the no-data
     * message. It runs from onCreate and again after a successful price change.
     */
    private void loadOrderData() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", orderId);

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...load..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                OrderDetailBean orderDetailBean = JsonUtil.jsonObj(result, OrderDetailBean.class);
                OrderDetailBean.DataBean dataBean = orderDetailBean.getData();
                if (dataBean != null) {
                    updateUI(dataBean);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Order matters here: orderType and the status layout are refreshed from the server first,
     * because the proof-icon checks below read llService's visibility, which initOrderState sets.
     */
    private void updateUI(OrderDetailBean.DataBean dataBean) {
        if (dataBean != null) {
            orderType = dataBean.getDdzt();
            initOrderState(dataBean.getDdzt());
            tvGoodsName.setText(dataBean.getSpflmc());
            // The goods price is shown as the raw server string, while the delivery price goes
            // through SomeUtil.strToDouble2.
            tvMoneyGoods.setText("¥" + dataBean.getXghspjg());
            tvDeliverPrice.setText("¥" + SomeUtil.strToDouble2(dataBean.getKdjg()));
            // Delivery type kdlx "01", "02" or "03" picks the pickup label; any other value,
            // including null, hides the delivery row.
            if ("01".equals(dataBean.getKdlx())) {
                tvDeliver.setText("同城上门取件");
                llDeliver.setVisibility(View.VISIBLE);
            } else if ("02".equals(dataBean.getKdlx())) {
                tvDeliver.setText("预约地点取件");
                llDeliver.setVisibility(View.VISIBLE);
            } else if ("03".equals(dataBean.getKdlx())) {
                tvDeliver.setText("快递方式取件");
                llDeliver.setVisibility(View.VISIBLE);
            } else {
                llDeliver.setVisibility(View.GONE);
            }

            tvOrderSn.setText(dataBean.getDdywbh());
            tvOrderTrade.setText(dataBean.getJylsh());
            tvCreateTime.setText(dataBean.getCreatetime());
            tvOrderPayTime.setText(dataBean.getFksj());
            tvOrderDealTime.setText(dataBean.getWcsj());
            tvOrderConfirmTime.setText(dataBean.getQrsj());
            tvPreTime.setText(dataBean.getYysj());

            // With a proof present the label says it is uploaded and the icon shows if the service
            // row is visible. Without one the icon shows for status "03" as an upload prompt and
            // turns INVISIBLE, keeping its space, for "04" and "05"; other statuses leave it
            // unchanged.
            proofImg = dataBean.getPicsscpz();
            if (!SomeUtil.isStrNormal(proofImg)) {
                tvProof.setText("已上传");
                if (llService.getVisibility() == View.VISIBLE) {
                    ivProof.setVisibility(View.VISIBLE);
                }
            } else {
                tvProof.setText("暂未上传");
                if (llService.getVisibility() == View.VISIBLE) {// 服务可见
                    if ("03".equals(orderType)) {
                        ivProof.setVisibility(View.VISIBLE);
                    } else if ("04".equals(orderType) || "05".equals(orderType)) {
                        ivProof.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The refusal row needs both status "06" and a reason that passes the check; status
            // "06" without a reason hides the row initOrderState just showed.
            if ("06".equals(orderType)) {
                if (!SomeUtil.isStrNormal(dataBean.getJdyy())) {
                    llRefuse.setVisibility(View.VISIBLE);
                    tvRefuseReason.setText(dataBean.getJdyy());
                } else {
                    llRefuse.setVisibility(View.GONE);
                }
            } else {
                llRefuse.setVisibility(View.GONE);
            }

            phoneNum = dataBean.getSjh();

            // The total is goods price plus delivery price, each parsed by SomeUtil.strToDouble
            // and formatted to two decimals. For example "12.5" and "3" give 15.5, shown as
            // "15.50"; the paid amount line shows the same figure.
            double priceStr = SomeUtil.strToDouble(dataBean.getXghspjg()) + SomeUtil.strToDouble(dataBean.getKdjg());
            tvMoneyTotal.setText("合计 ¥" + new DecimalFormat("0.00").format(priceStr));
            tvMoneyUnreal.setText("商品价格  ¥" + dataBean.getXghspjg());
            tvMoneyReal.setText("实付款 ¥" + new DecimalFormat("0.00").format(priceStr));

            buyerId = dataBean.getUserjstxid();
            buyerName = dataBean.getYhnc();
            // buyerHead changes only when txObj is present; otherwise it keeps its previous value,
            // "" before the first load.
            if (dataBean.getTxObj() != null) {
                buyerHead = dataBean.getTxObj().getPicydz();
            }
            // The logo is replaced only when spfmObj exists: the image URL is loaded through
            // GlideImageLoader if it passes the check, else the default head picture is used.
            if (dataBean.getSpfmObj() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getSpfmObj().getPicydz())) {
                    GlideImageLoader.getInstance().displayImage(this, dataBean.getSpfmObj().getPicydz(), ivLogo, true, 1, 1);
                } else {
                    ivLogo.setImageResource(R.mipmap.ic_default_head);
                }
            }

            proofImaggData.clear();
            if (dataBean.getPicsscpzObjList() != null && dataBean.getPicsscpzObjList().size() > 0) {
                proofImaggData.addAll(dataBean.getPicsscpzObjList());
            }
            orderSn = dataBean.getDdywbh();
            orderPrice = dataBean.getXghspjg();
            orderTime = dataBean.getCreatetime();
        } else {
            displayMessage(getString(R.string.display_no_data));
        }
    }

    /**
     * 1  提醒付款  2 提醒确认   3 接单
     */
    private void dealOrder(String orderStr, final int flag) {
        // Flag 1 selects the remind-to-pay endpoint, 2 the remind-to-confirm endpoint and 3 order
        // acceptance; the only callers pass these three values from the bottom-right button.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", orderStr);

        String url = "";
        if (flag == 1) {
            url = URLAPI.order_remind_pay;
        } else if (flag == 2) {
            url = URLAPI.order_remind_confirm;
        } else if (flag == 3) {
            url = URLAPI.order_receipt;
        }

        // Any other flag leaves url as "", and the request is sent only when
        // SomeUtil.isStrNormal(url) returns false.
        if (!SomeUtil.isStrNormal(url)) {
            dialogShow();
            HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, "...deal.order:flag:" + flag + "..." + result);
                    dialogDismiss();
                    // The two reminders only show a message and keep the screen open; acceptance
                    // also raises the refresh flag and closes the screen.
                    if (flag == 1) {
                        displayMessage("提醒成功");
                    } else if (flag == 2) {
                        displayMessage("提醒成功");
                    } else if (flag == 3) {
                        displayMessage("接单成功");
                        AppConfig.isOrderRefresh = true;
                        finish();
                    }
                }

                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                    displayMessage(result);
                    startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }
}
