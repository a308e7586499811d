/*
 * Shows a one-to-one chat screen by adding MyChatFragment into rl_chat and handing it all of the
 * launching intent's extras. Above the chat, an optional order banner is filled either from the
 * orderSn, orderPrice and orderTime extras when from is 2, or from the ddbh, ddje and xdsj extras
 * when SomeUtil.isStrNormal(userDdid) is false. In that second case, onResume also posts the order
 * id to the order detail endpoint and refreshes only the price from the response. Both the toolbar
 * back action and the hardware back key open MessageActivity and finish this screen.
 */
package com.briterel.nchechem.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.fragment.MyChatFragment;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.OrderDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话
 */
public class ChatActivity extends BaseActivity {

    // 会话界面跳转
    String toChatUsername;
    /**
     * Read from the extras in mInit and used as the toolbar title in initTitle.
     */
    String user_nickname;
    String user_head_pic;

    private EaseChatFragment chatFragment;
    /**
     * EasView会话初始化参数
     */
    private int from = 1;
    /**
     * These empty defaults are overwritten in mInit by Bundle.getString, which returns null for an
     * absent key, so the banner text can end in "null".
     */
    private String orderSn = "";
    private String orderPrice = "";
    private String orderTime = "";
    private String orderId = "";

    private String TAG = "chatActivity";

    /**
     * The user* fields come from the lylx/ddid/ddbh/ddje/xdsj extras; userDdid decides both the
     * banner branch and whether loadOrderData runs on resume.
     */
    private String userLylx = "";
    private String userDdid = "";
    private String userDdbh = "";//订单编号
    private String userDdje = "";//订单金额
    private String userXdsj = "";//下单时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // mTvTitle comes from BaseActivity; the title shows the other user's nickname.
        mTvTitle.setText(user_nickname);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Opens the message list and then finishes, so the chat screen is not left in the back
        // stack.
        startActivity(new Intent(this, MessageActivity.class));
        finish();
    }

    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_modify)
    TextView tvOrderModify;

    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;

    /**
     * Static handle to the live chat screen, set in mInit and reset to null in onDestroy.
     */
    public static ChatActivity activityInstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mListener() {
        // The modify link opens OrderDetailActivity with orderType "01", the ddid extra as orderId
        // and the lylx extra as admission.
        tvOrderModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderDetailIntent = new Intent(ChatActivity.this, OrderDetailActivity.class);
                orderDetailIntent.putExtra("orderType", "01");
                orderDetailIntent.putExtra("orderId", userDdid);
                orderDetailIntent.putExtra("admission", userLylx);
                startActivity(orderDetailIntent);
            }
        });
    }

    private void mInit() {
        activityInstance = ChatActivity.this;
        // getExtras() is dereferenced without a check, so the launching intent must carry extras
        // or onCreate fails here.
        user_nickname = getIntent().getExtras().getString("user_nickname");
        user_head_pic = getIntent().getExtras().getString("user_head_pic");
        toChatUsername = getIntent().getExtras().getString("userId");
        // getIntExtra falls back to 1, so launches without "from" use the ddid-based banner logic.
        from = getIntent().getIntExtra("from", 1);
        orderSn = getIntent().getExtras().getString("orderSn");
        orderPrice = getIntent().getExtras().getString("orderPrice");
        orderTime = getIntent().getExtras().getString("orderTime");
        orderId = getIntent().getExtras().getString("orderId");
        userLylx = getIntent().getExtras().getString("lylx");
        userDdid = getIntent().getExtras().getString("ddid");
        userDdbh = getIntent().getExtras().getString("ddbh");
        userDdje = getIntent().getExtras().getString("ddje");
        userXdsj = getIntent().getExtras().getString("xdsj");

        LogUtils.e("kkk", "...from:" + from);
        LogUtils.e("kkk", "...userDdid:" + userDdid);
        LogUtils.e("kkk", "...userLylx:" + userLylx);
        LogUtils.e("kkk", "...userXdsj:" + userXdsj);

        //new出EaseChatFragment或其子类的实例
        chatFragment = new MyChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        // The fragment is added only after setArguments, so when it starts it reads the same
        // extras, such as userId, that this activity parsed.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_chat, chatFragment).commit();

        // Runs after all extras are read, because the banner content depends on from and userDdid.
        initPriceView();
    }

    private void initPriceView() {
        // For example, from=2 with orderSn "A1" gives the banner "订单编号：A1". Any other from value
        // falls through to the ddid check, and the banner is hidden when isStrNormal(userDdid) is
        // true.
        if (from == 2) {
            llOrder.setVisibility(View.VISIBLE);
            tvOrderSn.setText("订单编号：" + orderSn);
            tvOrderPrice.setText("¥" + orderPrice);
            tvOrderTime.setText("下单时间：" + orderTime);
        } else {
            if (!SomeUtil.isStrNormal(userDdid)) {
                llOrder.setVisibility(View.VISIBLE);
                tvOrderSn.setText("订单编号：" + userDdbh);
                tvOrderPrice.setText("¥" + userDdje);
                tvOrderTime.setText("下单时间：" + userXdsj);
            } else {
                llOrder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        String user_nickname = intent.getStringExtra("user_nickname");
        // A notification for the same peer reuses this screen. A different userId finishes this
        // instance and starts a fresh one with the new intent, keeping a single chat page.
        // toChatUsername must be non-null here.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is passed to the chat fragment. The hardware back key also goes through
        // onKeyDown, which starts MessageActivity and finishes first.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same condition as the banner branch, so the price is re-fetched on every resume
        // while that banner is shown.
        if (!SomeUtil.isStrNormal(userDdid)) {
            loadOrderData();
        }
    }

    private void loadOrderData() {
        Map<String, String> headMap = new HashMap<>();
        // The auth header is passed as a name/value pair: the name X-Auth-Token with the current
        // app token as its value.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        // The request body is the JSON {"id": userDdid}.
        bodyMap.put("id", userDdid);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(ChatActivity.this, URLAPI.order_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...order..result:" + result);
                dialogDismiss();
                // The parsed bean is used without a null check; only its data section is checked
                // before use.
                OrderDetailBean orderDetailBean = JsonUtil.getInstance().jsonObj(result, OrderDetailBean.class);
                OrderDetailBean.DataBean dataBean = orderDetailBean.getData();
                if (dataBean != null) {
                    // Only the price is replaced from the getXghspjg field; the order number and
                    // time keep their intent values.
                    orderPrice = dataBean.getXghspjg();
                    tvOrderPrice.setText("¥" + orderPrice);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // A login-required response sends the user to LoginActivity and closes the chat.
                startActivity(new Intent(ChatActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the banner keeps the price taken from the intent.
                dialogDismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens MessageActivity and finishes, then still calls super, unlike
            // MessageActivity's handler, which consumes the key.
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this,MessageActivity.class));
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
