package com.briterel.nchechem.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.jaeger.library.StatusBarUtil;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.admission.AdmissionActivity;
import com.briterel.nchechem.activity.admission.AdmissionApplyActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.car.CarListActivity;
import com.briterel.nchechem.activity.car.EvaluateActivity;
import com.briterel.nchechem.activity.car.ReleaseNewCarActivity;
import com.briterel.nchechem.activity.car.ReleaseOldCarActivity;
import com.briterel.nchechem.activity.chat.ChatActivity;
import com.briterel.nchechem.activity.chat.MessageActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.mine.ApplyCloseShopActivity;
import com.briterel.nchechem.activity.mine.CommentActivity;
import com.briterel.nchechem.activity.mine.FeedbackActivity;
import com.briterel.nchechem.activity.mine.MineModifyVertifyActivity;
import com.briterel.nchechem.activity.mine.SettingsActivity;
import com.briterel.nchechem.activity.mine.ShopAuthInfoActivity;
import com.briterel.nchechem.activity.minewallet.BondActivity;
import com.briterel.nchechem.activity.minewallet.MineWalletActivity;
import com.briterel.nchechem.activity.order.MineOrderActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.briterel.nchechem.activity.order.OrderInsuranceActivity;
import com.briterel.nchechem.activity.pay.AdmissionPayActivity;
import com.briterel.nchechem.activity.store.ApplyRebateActivity;
import com.briterel.nchechem.activity.store.ConsumeCodeActivity;
import com.briterel.nchechem.activity.store.GoodsAddActivity;
import com.briterel.nchechem.activity.store.GoodsDetailActivity;
import com.briterel.nchechem.activity.store.GoodsInfoActivity;
import com.briterel.nchechem.activity.store.StoreInfoActivity;
import com.briterel.nchechem.adapter.MainLeftAdapter;
import com.briterel.nchechem.adapter.MainNoticeAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.db.InviteMessgeDao;
import com.briterel.nchechem.dochat.InviteMessage;
import com.briterel.nchechem.fragment.CartFragment;
import com.briterel.nchechem.fragment.HomeFragment;
import com.briterel.nchechem.fragment.MineFragment;
import com.briterel.nchechem.fragment.MonitoringFragment;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.CheckPermissionUtils;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.HorizontalListView;
import com.briterel.nchechem.view.MainToolbarAdapter;
import com.briterel.nchechem.vo.ImNoticeBean;
import com.briterel.nchechem.vo.MainAdmissionBean;
import com.briterel.nchechem.vo.MainLeftBean;
import com.briterel.nchechem.vo.MainShopInfoBean;
import com.briterel.nchechem.vo.MainShopStatusBean;
import com.briterel.nchechem.vo.StoreInfoBean;
import com.briterel.nchechem.vo.UnDealOrderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 首页
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar_hlv)
    HorizontalListView toolbarHlv;
    @BindView(R.id.ll_top_left)
    LinearLayout llTopLeft;
    @BindView(R.id.ll_top_right)
    LinearLayout llTopRight;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.rl_card_close)
    RelativeLayout rlCardClose;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.tv_card_content)
    TextView tvCardContent;
    @BindView(R.id.tv_card_time)
    TextView tvCardTime;
    @BindView(R.id.tv_today_profit)
    TextView tvTodayProfit;
    @BindView(R.id.tv_today_unit)
    TextView tvTodayUnit;
    @BindView(R.id.tv_profit_tips)
    TextView tvProfitTips;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.tv_order_unit)
    TextView tvOrderUnit;
    @BindView(R.id.tv_bond_tips)
    TextView tvBondTips;
    @BindView(R.id.tv_bond_count)
    TextView tvBondCount;
    @BindView(R.id.tv_bond_unit)
    TextView tvBondUnit;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.lf_notice)
    LFRecyclerView lfNotice;
    @BindView(R.id.iv_chat_unread)
    ImageView ivChatUnread;
    @BindView(R.id.iv_unorder)
    ImageView ivUnorder;
    @BindView(R.id.btn_consume)
    Button btnConsume;
    @BindView(R.id.btn_add_new)
    Button btnAddNew;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_profit)
    LinearLayout llProfit;
    @BindView(R.id.tv_check_next)
    TextView tvCheckNext;
    @BindView(R.id.lv_main_left)
    ListView lvMainLeft;
    @BindView(R.id.dl_drawer)
    DrawerLayout dlDrawer;
    @BindView(R.id.tv_check_tips)
    TextView tvCheckTips;
    @BindView(R.id.tv_check_status)
    TextView tvCheckStatus;
    @BindView(R.id.iv_check_status)
    ImageView ivCheckStatus;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.fragmentView)
    RelativeLayout fragmentView;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    private LinearLayout llHead;
    private ImageView ivHead;
    private TextView tvNick;
    private int currentIndex = 0;
    private int beforeIndex = 0;
    private HomeFragment mHomeFragment;
    private MonitoringFragment mMonitoringFragment;
    private CartFragment mCarFragment;
    private MineFragment mMineFragment;
    private Fragment[] fragments;
    private RadioButton[] radioButtons;
    private String TAG = "mainActivity";
    private MainToolbarAdapter mainToolbarAdapter;
    private List<MainAdmissionBean.DataBean> mainToolbarData = new ArrayList<>();
    private List<String> mainToolbarStr = new ArrayList<>();
    private MainLeftAdapter mainLeftAdapter;
    private List<MainLeftBean> mainLeftData = new ArrayList<>();
    /**
     * Index into mainToolbarData of the selected admission. Almost every handler reads
     * mainToolbarData.get(admissionItem), so it must stay below the list size; loadAdmissionData
     * resets it to 0 when a reload returns fewer entries.
     */
    private int admissionItem = 0;
    private MainNoticeAdapter mainNoticeAdapter;
    private List<ImNoticeBean.DataBean.RecordsBean> mainNoticeData = new ArrayList<>();
    private TuisongChangeReceiver tuisongReceiver;
    /**
     * Gate for the dashboard buttons and tiles. It is set true only by UpdateUIShopStatus, for
     * dpzt "01" with shzt "02" and for dpzt "05". Every other handled status, a missing status
     * block and a failed status request set it false.
     */
    private boolean isOnClick = false;
    /**
     * One listener for all clickable views, dispatching on the view id; mListener registers it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // showDrawerLayout toggles the drawer. Tapped from the header inside the open
                // drawer, it closes the drawer before the settings screen opens.
                case R.id.ll_head: {
                    showDrawerLayout();
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.rl_chat:
                    // Opens messages only when admission data is loaded and SomeUtil.isStrNormal
                    // is false for the token.
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && !SomeUtil.isStrNormal(MyApplication.getInstance().getToken())) {
                        startActivity(new Intent(MainActivity.this, MessageActivity.class));
                    }
                    break;
                case R.id.rl_add: {
                    Intent intent = new Intent(MainActivity.this, AdmissionApplyActivity.class);
                    // Passes the lylx codes already held as a JSON array, e.g. ["01","05"]. With
                    // no admissions, the extra is left off.
                    if (mainToolbarStr != null && mainToolbarStr.size() > 0) {
                        intent.putExtra("admission", new Gson().toJson(mainToolbarStr));
                    }
                    startActivity(intent);
                    break;
                }
                case R.id.rl_card_close:
                    LogUtils.e(TAG, "...rl_card_close");
                    rlCard.setVisibility(View.GONE);
                    break;
                case R.id.rl_person:
                    LogUtils.e(TAG, "...rl_person");
                    dlDrawer.openDrawer(Gravity.LEFT);
                    break;
                case R.id.btn_add_new:
                    // The selected admission's lylx picks the add screen. "05" opens
                    // ReleaseOldCarActivity, "06" opens ReleaseNewCarActivity with from=1, "03"
                    // checks booking hours first, and any other code opens GoodsAddActivity.
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        if ("05".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, ReleaseOldCarActivity.class);
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            startActivity(intent);
                        } else if ("06".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, ReleaseNewCarActivity.class);
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("from", 1);
                            startActivity(intent);
                        } else if ("03".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            // For "03" the add screen is not opened here. loadTimeAddGood fetches
                            // the store detail and opens GoodsAddActivity only when booking hours
                            // are set.
                            loadTimeAddGood(mainToolbarData.get(admissionItem).getDpid());
                        } else {
                            Intent intent = new Intent(MainActivity.this, GoodsAddActivity.class);
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("from", 1);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.btn_consume:
                    // "04" opens the rebate screen with shopId and sjId. Every other type opens
                    // ConsumeCodeActivity, which receives only the code and from=1.
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        if ("04".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, ApplyRebateActivity.class);
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("sjId",mainToolbarData.get(admissionItem).getSjid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, ConsumeCodeActivity.class);
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            intent.putExtra("from", 1);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.ll_store:
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        Intent intent = new Intent(MainActivity.this, StoreInfoActivity.class);
                        intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                        intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_goods:
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        // "05" lists cars and every other type lists goods. switchDisplay hides
                        // this tile for "06".
                        if ("05".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, CarListActivity.class);
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, GoodsInfoActivity.class);
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.ll_order:
                    LogUtils.e("kkk", "...估价");
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        // switchDisplay relabels this tile per type, so the target follows the
                        // label: "04" opens the insurance list, "05" valuation, "06" the car list,
                        // and others the order list.
                        if ("04".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, OrderInsuranceActivity.class);
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            startActivity(intent);
                        } else if ("05".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, EvaluateActivity.class);
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            startActivity(intent);
                        } else if ("06".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            Intent intent = new Intent(MainActivity.this, CarListActivity.class);
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, MineOrderActivity.class);
                            intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                            intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.tv_check_next:
                    goNext();
                    break;
                case R.id.ll_top_left:
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        // "01" to "03" open orders, "04" the insurance list, "05" and "06" the car
                        // list. Any other code does nothing.
                        switch (mainToolbarData.get(admissionItem).getLylx()) {
                            case "01":
                            case "02":
                            case "03":
                                Intent intent0 = new Intent(MainActivity.this, MineOrderActivity.class);
                                intent0.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent0.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                                startActivity(intent0);
                                break;
                            case "04":
                                Intent intent1 = new Intent(MainActivity.this, OrderInsuranceActivity.class);
                                intent1.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent1.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                                startActivity(intent1);
                                break;
                            case "05":
                            case "06":
                                Intent intent2 = new Intent(MainActivity.this, CarListActivity.class);
                                intent2.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent2.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                                startActivity(intent2);
                                break;
                        }
                    }
                    break;
                case R.id.ll_top_right:
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick) {
                        Intent intent = new Intent(MainActivity.this, BondActivity.class);
                        intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                        intent.putExtra("admissionStr", mainToolbarData.get(admissionItem).getFlmc());
                        intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_profit:
                    // User info is required as well, because the page URL carries the user id.
                    // switchDisplay shows this tile only for "01" to "03".
                    if (mainToolbarData != null && mainToolbarData.size() > 0 && isOnClick && LoginHelper.getUserInfo() != null) {
                        Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                        intent.putExtra("title", "今日收益");
                        // The shop id is appended directly after URLAPI.today_profit_h5, followed
                        // by sjid and token as query parameters, so the token travels inside the
                        // URL.
                        intent.putExtra("url", URLAPI.today_profit_h5 + mainToolbarData.get(admissionItem).getDpid() + "&sjid=" + LoginHelper.getUserInfo().getId() + "&token=" + MyApplication.getInstance().getToken());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int unReadNotice = 0;
    private int unreadMsgCount = 0;
    /**
     * This Handler is built in a field initializer, which runs on the main thread, so
     * handleMessage runs there too. Chat callbacks go through refresh and this handler instead of
     * touching views directly. Message 5 is the only one handled: it recounts chat unread
     * messages, then redraws the dot.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    loadConversationList();
                    refreshNoticeDot();
                    break;
            }
        }
    };
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Coalesced through the handler, so views are updated on the main thread.
            refresh(2);
            for (EMMessage message : messages) {
                // The system notification is raised only when no EaseUI activity is in the
                // foreground.
                if (!EaseUI.getInstance().hasForegroundActivies()) {
                    getNotifier().notify(message);
                }
            }
            updateContactNotificationStatus(messages.get(0).getUserName(), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_ACCEPT);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            // A recall changes unread counts, so the dot is recomputed.
            refresh(2);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };
    private long firstTime = 0;
    private String bondMoney = "";
    private int checkStatus = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before mListener. It creates mainToolbarAdapter, mainLeftAdapter,
        // mainNoticeAdapter and the drawer header's llHead, and mListener attaches listeners to
        // all of them; run the other way round, those calls hit null fields. initPermission runs
        // again from onNewIntent, so a relaunch into the running activity re-asks for anything
        // still missing.
        initView();
        initData();
        mListener();
        initPermission();
    }

    private void initChatNotice() {
        //自定义通知栏提示内容
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                //修改标题
                return "牛车车";
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                //设置小图标
                return R.mipmap.nccm_logo;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, MainActivity.this);
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
                if (user != null) {
                    return EaseUserUtils.getUserInfo(message.getFrom()).getNick() + ": " + ticker;
                } else {
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return "您收到" + messageNum + "条来自" + message.getFrom() + "的新消息";
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // 设置点击通知栏跳转事件
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                EMMessage.ChatType chatType = message.getChatType();
                if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("user_nickname", message.getFrom());
                    intent.putExtra("userId", message.getFrom());
                }
                return intent;
            }
        });
    }

    private void initData() {
        initChatNotice();
        initChat();
    }

    private void initView() {
        mainToolbarAdapter = new MainToolbarAdapter(this, mainToolbarData);
        toolbarHlv.setAdapter(mainToolbarAdapter);

        //左侧列表
        View leafHeadView = LayoutInflater.from(this).inflate(R.layout.activity_main_left_head, null);
        ivHead = (ImageView) leafHeadView.findViewById(R.id.iv_head);
        tvNick = (TextView) leafHeadView.findViewById(R.id.tv_nick);
        llHead = (LinearLayout) leafHeadView.findViewById(R.id.ll_head);
        // The header goes in before setAdapter. On older Android versions ListView throws if
        // addHeaderView is called after an adapter is set.
        lvMainLeft.addHeaderView(leafHeadView);
        mainLeftData.clear();
        mainLeftData.addAll(DataCenter.getMainLeftRes());
        mainLeftAdapter = new MainLeftAdapter(this, mainLeftData);
        lvMainLeft.setAdapter(mainLeftAdapter);

        // A single-span grid acts as a one-column list. Nested scrolling is off so it scrolls with
        // the page. Pull-to-refresh and load-more are off, so the list shows only what loadNotice
        // fills in.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfNotice.setLayoutManager(gridLayoutManager);
        lfNotice.setNestedScrollingEnabled(false);
        lfNotice.setRefresh(false);
        lfNotice.setLoadMore(false);
        mainNoticeAdapter = new MainNoticeAdapter(this, mainNoticeData);
        lfNotice.setAdapter(mainNoticeAdapter);

        //聊天消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

        // The first count uses whatever conversations the chat client already holds.
        refresh(1);

        initBroadcast();
    }

    private void initBroadcast() {
        // Listens for the "jiguang_tuisong" action only while this activity lives; onDestroy
        // unregisters it.
        tuisongReceiver = new TuisongChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jiguang_tuisong");
        registerReceiver(tuisongReceiver, intentFilter);
    }

    private void initChat() {
        if (LoginHelper.getUserInfo() != null && !SomeUtil.isStrNormal(LoginHelper.getUserInfo().getZh())) {
            Log.e("main", "...zh:" + LoginHelper.getUserInfo().getZh());
            EMClient.getInstance().login(LoginHelper.getUserInfo().getZh(), "<CHAT_PASSWORD>", new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().chatManager().addMessageListener(msgListener);
                    refresh(1);
                    Log.e("main", "登录聊天服务器成功！");
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.e("main", "登录聊天服务器失败！" + message);
                }
            });
        }


    }

    private void initPersonInfo() {
        // The name prefers qymc and falls back to sjh. The avatar uses picydz when present,
        // otherwise the default head. With no user, both are reset.
        if (LoginHelper.getUserInfo() != null) {
            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getQymc())) {
                tvNick.setText(LoginHelper.getUserInfo().getQymc());
            } else {
                tvNick.setText(LoginHelper.getUserInfo().getSjh());
            }
            if (LoginHelper.getUserInfo().getYhtx() != null && !SomeUtil.isStrNormal(LoginHelper.getUserInfo().getYhtx().getPicydz())) {
                GlideImageLoader.getInstance().displayImage(MainActivity.this, LoginHelper.getUserInfo().getYhtx().getPicydz(), ivHead, true, 1, 1);
            } else {
                ivHead.setImageResource(R.mipmap.ic_default_head);
            }
        } else {
            ivHead.setImageResource(R.mipmap.ic_default_head);
            tvNick.setText("");
        }
    }

    private void mInit() {
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        mHomeFragment = new HomeFragment();
        mMonitoringFragment = new MonitoringFragment();
        mCarFragment = new CartFragment();
        mMineFragment = new MineFragment();
        fragments = new Fragment[]{mHomeFragment, mMonitoringFragment, mCarFragment, mMineFragment};
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.fragmentView, mHomeFragment);
        mTransaction.add(R.id.fragmentView, mMonitoringFragment);
        mTransaction.add(R.id.fragmentView, mCarFragment);
        mTransaction.add(R.id.fragmentView, mMineFragment);
        mTransaction.hide(mHomeFragment);
        mTransaction.hide(mMonitoringFragment);
        mTransaction.hide(mCarFragment);
        mTransaction.hide(mMineFragment);
        mTransaction.commitAllowingStateLoss();
        mTransaction.show(fragments[currentIndex]);
        radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
        radioButtons[currentIndex].setChecked(true);

        initPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initPermission();
    }

    public void setCheck() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.hide(fragments[beforeIndex]);
        radioButtons[beforeIndex].setTextColor(getResources().getColor(R.color.word_color3));
        mTransaction.show(fragments[currentIndex]);
        radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
        mTransaction.commitAllowingStateLoss();
        radioButtons[currentIndex].setChecked(true);
    }

    private void mListener() {
        rlPerson.setOnClickListener(listener);
        rlAdd.setOnClickListener(listener);
        rlChat.setOnClickListener(listener);
        rlCardClose.setOnClickListener(listener);
        llStore.setOnClickListener(listener);
        llGoods.setOnClickListener(listener);
        llOrder.setOnClickListener(listener);
        btnConsume.setOnClickListener(listener);
        btnAddNew.setOnClickListener(listener);
        llHead.setOnClickListener(listener);
        tvCheckNext.setOnClickListener(listener);
        llTopLeft.setOnClickListener(listener);
        llTopRight.setOnClickListener(listener);
        llProfit.setOnClickListener(listener);

        //条目
        mainToolbarAdapter.setDoActionInterface(new MainToolbarAdapter.DoActionInterface() {
            @Override
            public void doItemAction(int item) {
                admissionItem = item;
                mainToolbarAdapter.setSelect(item);
                mainToolbarAdapter.notifyDataSetChanged();
                switchDisplay(mainToolbarData.get(item).getLylx());
                getShopStatus(admissionItem);
                getShopInfo(admissionItem);

                loadUnOrder();
            }
        });

        mainLeftAdapter.setDoActionInterface(new MainLeftAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                showDrawerLayout();
                jumpPage(position);
            }
        });

        mainNoticeAdapter.setDoActionInterface(new MainNoticeAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // Each tzlx/ywlx pair maps to a flag. 0 opens the browser, 1 opens order detail
                // (or the insurance list for "2500"), 2 opens goods detail. A pair not listed here
                // does nothing, and the notice is not even marked read.
                if ("0000".equals(mainNoticeData.get(position).getTzlx())) {
                    readNotice(position, "0000", 0);
                } else if ("2200".equals(mainNoticeData.get(position).getTzlx())) {
                    if ("01".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2200", 1);
                    } else if ("08".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2200", 2);
                    }
                } else if ("2300".equals(mainNoticeData.get(position).getTzlx())) {
                    if ("02".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2300", 1);
                    } else if ("08".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2300", 2);
                    }
                } else if ("2400".equals(mainNoticeData.get(position).getTzlx())) {
                    if ("03".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2400", 1);
                    } else if ("08".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2400", 2);
                    }
                } else if ("2500".equals(mainNoticeData.get(position).getTzlx())) {
                    if ("08".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2500", 2);
                    } else if ("04".equals(mainNoticeData.get(position).getYwlx())) {
                        readNotice(position, "2500", 1);
                    }
                }
            }

            @Override
            public void doDeleteAction(int position) {
                // An empty type matches none of readNotice's type branches. Deleting therefore
                // marks the notice read and reloads its category, but opens no screen.
                readNotice(position, "", 0);
            }
        });
        lfNotice.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Toggle: opens the drawer when closed and closes it when open.
     */
    private void showDrawerLayout() {
        if (!dlDrawer.isDrawerOpen(Gravity.LEFT)) {
            dlDrawer.openDrawer(Gravity.LEFT);
        } else {
            dlDrawer.closeDrawer(Gravity.LEFT);
        }
    }

    private void jumpPage(int item) {
        // Each case number stands for one drawer entry, so reordering the entries means reordering
        // these cases. Cases 0 to 2 need admission data and otherwise do nothing; 3 to 8 always
        // open.
        switch (item) {
            case 0:
                if (mainToolbarData != null && mainToolbarData.size() > 0) {
                    Intent intent2 = new Intent(this, ApplyCloseShopActivity.class);
                    // Sends the whole admission list as JSON, not only the selected entry.
                    intent2.putExtra("admission", new Gson().toJson(mainToolbarData));
                    startActivity(intent2);
                }
                break;
            case 1:
                if (mainToolbarData != null && mainToolbarData.size() > 0) {
                    Intent intent1 = new Intent(this, ShopAuthInfoActivity.class);
                    intent1.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                    startActivity(intent1);
                }
                break;
            case 2:
                if (mainToolbarData != null && mainToolbarData.size() > 0) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                    startActivity(intent);
                }
                break;
            case 3:
                Intent intent3 = new Intent(this, MineWalletActivity.class);
                startActivity(intent3);
                break;
            case 4:
                Intent intent4 = new Intent(this, MineModifyVertifyActivity.class);
                startActivity(intent4);
                break;
            case 5:
                Intent intent5 = new Intent(this, SettingsActivity.class);
                startActivity(intent5);
                break;
            case 6:
                //意见反馈
                Intent intent6 = new Intent(this, FeedbackActivity.class);
                startActivity(intent6);
                break;
            case 7:
                Intent intent7 = new Intent(this, BrowserActivity.class);
                intent7.putExtra("title", "帮助中心");
                // The parameter text is appended directly to URLAPI.article_h5.
                intent7.putExtra("url", URLAPI.article_h5 + "lm=01");
                startActivity(intent7);
                break;
            case 8:
                Intent intent8 = new Intent(this, BrowserActivity.class);
                intent8.putExtra("title", "关于我们");
                intent8.putExtra("url", URLAPI.article_h5 + "lm=09");
                startActivity(intent8);
                break;
            default:
                break;
        }
    }

    public void setShowFragment(int index) {
        beforeIndex = currentIndex;
        if (currentIndex != index) {
            currentIndex = index;
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.hide(fragments[beforeIndex]);
            radioButtons[beforeIndex].setTextColor(getResources().getColor(R.color.word_color3));
            mTransaction.show(fragments[currentIndex]);
            radioButtons[currentIndex].setTextColor(getResources().getColor(R.color.main));
            mTransaction.commitAllowingStateLoss();
            radioButtons[currentIndex].setChecked(true);
            if (index == 1) {
                ((MonitoringFragment) fragments[currentIndex]).onShow();
            } else if (index == 3) {
                ((MineFragment) fragments[currentIndex]).onShow();
            }
        }
    }

    public void mRefreshCart() {

    }

    //动态申请权限
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;

    private void initPermission() {
        //获取权限状况
        String[] permissions = CheckPermissionUtils.checkPermission(this);
        //若权限被拒绝
        if (permissions.length != 0) {
            // Requests only the permissions CheckPermissionUtils reports as missing; with none
            // missing, no dialog is shown.
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    protected void setStatusBar() {

        // 16 is the status bar alpha on StatusBarUtil's 0–255 scale.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }

    @Override
    protected void onResume() {
        // Runs every time the screen returns. loadAdmissionData may send the user to
        // AdmissionActivity or LoginActivity and finish this one.
        super.onResume();
        mRefreshCart();
        //数据
        loadAdmissionData();
        initPersonInfo();
        loadAllNotice();
    }

    private void loadAllNotice() {
        // The auth header is passed as a two-entry map, the header name under "key" and the token
        // under "value". Every request in this class builds it the same way.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        // unReadNotice counts only the records of this single page, so it never exceeds 30.
        bodyMap.put("page", "1");
        bodyMap.put("pageSize", "30");
        bodyMap.put("sfyd", "0");
        // Every callback below dismisses the dialog; a new callback path must do the same.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.im_notice, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...notice..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                ImNoticeBean commentBean = JsonUtil.jsonObj(result, ImNoticeBean.class);
                ImNoticeBean.DataBean dataBean = commentBean.getData();
                // A null data block leaves unReadNotice and the dot as they were.
                if (dataBean != null) {
                    List<ImNoticeBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    if (mList != null && mList.size() > 0) {
                        // This is overwritten at once by refreshNoticeDot, which adds the chat
                        // unread count.
                        ivChatUnread.setVisibility(View.VISIBLE);
                        unReadNotice = mList.size();
                    } else {
                        ivChatUnread.setVisibility(View.GONE);
                        unReadNotice = 0;
                    }
                    refreshNoticeDot();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    /**
     * Returns conversations newest first. As a side effect it sets unreadMsgCount, which is the
     * part the handler uses.
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        unreadMsgCount = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no loaded messages are skipped. Their unread count is not
                // added, and getLastMessage is never called on them.
                if (conversation.getAllMessages().size() != 0) {
                    unreadMsgCount += conversation.getUnreadMsgCount();
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the list is returned unsorted; the unread count is already final.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Newest first, by last message time. Example: times 300, 100, 200 become 300, 200, 100.
        // Equal times compare as 0, and Collections.sort is stable, so such pairs keep their map
        // iteration order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }


    /**
     * refresh ui
     *
     * @param refresh
     */
    public void refresh(int refresh) {
        // Posts at most one pending message 5. If five chat messages arrive before the handler
        // runs, the conversations are reloaded once, not five times.
        if (!handler.hasMessages(5)) {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refresh(2);
    }

    private void refreshNoticeDot() {
        // Example: 2 unread notices and 0 chat messages show the dot; 0 and 0 hide it.
        int unRead = unReadNotice + unreadMsgCount;
        if (unRead > 0) {
            ivChatUnread.setVisibility(View.VISIBLE);
        } else {
            ivChatUnread.setVisibility(View.GONE);
        }
    }

    /**
     * save and notify invitation message
     */
    private void updateContactNotificationStatus(String from, String reason, InviteMessage.InviteMessageStatus status) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        msg.setTime(System.currentTimeMillis());
        msg.setReason(reason);
        msg.setStatus(status);
        notifyNewInviteMessage(msg);
    }

    /**
     * save message
     */
    private void notifyNewInviteMessage(InviteMessage msg) {
        //保存msg
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(this);
        }
        inviteMessgeDao.saveMessage(msg);
        //保存未读数，这里没有精确计算
        inviteMessgeDao.saveUnreadMessageCount(1);
        // 提示有新消息
        getNotifier().vibrateAndPlayTone(null);
    }

    private InviteMessgeDao inviteMessgeDao;

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /**
     * 收到推送消息
     *
     * @param messages
     */
    private void setReMind(List<EMMessage> messages) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String noticeStr = "您收到一条来自" + messages.get(0).getUserName() + "的消息";
        //点击通知栏后进入页面
        Intent playIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("牛车车")
                .setContentText(noticeStr)
                .setSmallIcon(R.mipmap.nccm_logo)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(1, builder.build());

        LogUtils.e("and_log", "收到推送：" + "onReceive: " + noticeStr);
    }

    private void loadNotice(String tzlx) {
        // Same unread filter as loadAllNotice, but only the first 10 records of one tzlx category.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", "1");
        bodyMap.put("pageSize", "10");
        bodyMap.put("sfyd", "0");
        bodyMap.put("tzlx", tzlx);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.im_notice, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...notice..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                ImNoticeBean commentBean = JsonUtil.jsonObj(result, ImNoticeBean.class);
                ImNoticeBean.DataBean dataBean = commentBean.getData();
                // The list is cleared before the null check. A null data block therefore empties
                // the notice list, just as onFailure does, while onLogin leaves the list as it
                // was.
                mainNoticeData.clear();
                if (dataBean != null) {
                    List<ImNoticeBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    if (mList != null && mList.size() > 0) {
                        mainNoticeData.addAll(mList);
                    }
                }
                mainNoticeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                mainNoticeData.clear();
                mainNoticeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks the clicked notice read on the server, then reloads that notice's category and opens
     * the screen chosen by type and flag.
     */
    private void readNotice(int item, String type, int flag) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        // item is an index into mainNoticeData as it stood when the row was tapped.
        bodyMap.put("id", mainNoticeData.get(item).getId());
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.im_notice_read, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...read..result:" + result);
                dialogDismiss();
                // Reloads the clicked notice's category, not the selected admission's.
                loadNotice(mainNoticeData.get(item).getTzlx());
                if (!SomeUtil.isStrNormal(type)) {
                    if ("0000".equals(type)) {
                        Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                        intent.putExtra("title", mainNoticeData.get(item).getTzbt());
                        LogUtils.e(TAG, "...url:" + URLAPI.information_h5 + "id=" + mainNoticeData.get(item).getId());
                        intent.putExtra("url", URLAPI.information_h5 + mainNoticeData.get(item).getId() + "&token=" + MyApplication.getInstance().getToken());
                        startActivity(intent);
                    } else if ("2200".equals(type)) {
                        if (flag == 1) {
                            Intent intent2 = new Intent(MainActivity.this, OrderDetailActivity.class);
                            intent2.putExtra("orderId", mainNoticeData.get(item).getYwid());
                            // The admission code sent with each notice category is fixed: "2200"
                            // sends "01", "2300" sends "02", "2400" sends "03", "2500" sends "04".
                            // This matches the category-per-type mapping in switchDisplay.
                            intent2.putExtra("admission", "01");
                            startActivity(intent2);
                        } else if (flag == 2) {
                            // Goods detail needs the selected shop id, so it opens only with
                            // admission data loaded.
                            if (mainToolbarData != null && mainToolbarData.size() > 0) {
                                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", mainNoticeData.get(item).getYwid());
                                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent.putExtra("admission", "01");
                                startActivity(intent);
                            }
                        }
                    } else if ("2300".equals(type)) {
                        if (flag == 1) {
                            Intent intent2 = new Intent(MainActivity.this, OrderDetailActivity.class);
                            intent2.putExtra("orderId", mainNoticeData.get(item).getYwid());
                            intent2.putExtra("admission", "02");
                            startActivity(intent2);
                        } else if (flag == 2) {
                            if (mainToolbarData != null && mainToolbarData.size() > 0) {
                                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", mainNoticeData.get(item).getYwid());
                                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent.putExtra("admission", "02");
                                startActivity(intent);
                            }
                        }
                    } else if ("2400".equals(type)) {
                        if (flag == 1) {
                            Intent intent2 = new Intent(MainActivity.this, OrderDetailActivity.class);
                            intent2.putExtra("orderId", mainNoticeData.get(item).getYwid());
                            intent2.putExtra("admission", "03");
                            startActivity(intent2);
                        } else if (flag == 2) {
                            if (mainToolbarData != null && mainToolbarData.size() > 0) {
                                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", mainNoticeData.get(item).getYwid());
                                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent.putExtra("admission", "03");
                                startActivity(intent);
                            }
                        }
                    } else if ("2500".equals(type)) {
                        if (flag == 2) {
                            if (mainToolbarData != null && mainToolbarData.size() > 0){
                                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", mainNoticeData.get(item).getYwid());
                                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent.putExtra("admission", "04");
                                startActivity(intent);
                            }
                        } else if (flag == 1) {
                            if (mainToolbarData != null && mainToolbarData.size() > 0){
                                Intent intent = new Intent(MainActivity.this, OrderInsuranceActivity.class);
                                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                // Only this branch sends the selected admission's own lylx instead
                                // of a fixed code.
                                intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                                startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // When login is required, this goes to the login screen and closes this activity.
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener and receiver registrations made once in initView.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        unregisterReceiver(tuisongReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back press needs a second press within 2000 ms to exit. Example: a press at
                // 10000 ms shows the toast and stores 10000. A press at 11500 is 1500 ms later, so
                // the app exits. A press at 12500 instead is 2500 ms later, so the toast shows
                // again and the window restarts. firstTime starts at 0, so the first press always
                // shows the toast.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    MyApplication.getInstance().AppExit();
                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    //入驻数据
    private void loadAdmissionData() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.main_admission_find, headMap, "", false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                MainAdmissionBean mainAdmissionBean = JsonUtil.jsonObj(result, MainAdmissionBean.class);
                List<MainAdmissionBean.DataBean> dataBean = mainAdmissionBean.getData();
                // A non-empty result replaces both lists and keeps the selection if it is still in
                // range.
                if (dataBean != null && dataBean.size() > 0) {
                    mainToolbarData.clear();
                    mainToolbarData.addAll(dataBean);
                    mainToolbarStr.clear();
                    for (int i = 0; i < dataBean.size(); i++) {
                        mainToolbarStr.add(dataBean.get(i).getLylx());
                    }
                    // The previous selection survives a reload only while it is still a valid
                    // index. Example: item 2 was selected and the reload returns 2 entries, so the
                    // selection goes back to 0.
                    if (admissionItem >= mainToolbarData.size()) {
                        admissionItem = 0;
                        mainToolbarAdapter.setSelect(0);
                    }
                    mainToolbarAdapter.notifyDataSetChanged();
                    // The same refresh sequence as a toolbar selection.
                    switchDisplay(mainToolbarData.get(admissionItem).getLylx());
                    getShopStatus(admissionItem);
                    getShopInfo(admissionItem);

                    loadUnOrder();
                    // The application flag is false while admissions exist and is set true just
                    // before moving to AdmissionActivity.
                    MyApplication.getInstance().setEnterAdmission(false);
                } else {
                    mainToolbarData.clear();
                    mainToolbarStr.clear();
                    mainToolbarAdapter.notifyDataSetChanged();
                    // With no admissions, both panels are hidden, AdmissionActivity opens and this
                    // activity finishes.
                    checkPass(0);
                    MyApplication.getInstance().setEnterAdmission(true);
                    startActivity(new Intent(MainActivity.this, AdmissionActivity.class));
                    finish();
                }
                LogUtils.e(TAG, "...main.result:" + result);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                checkPass(0);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // On failure the previous lists stay, but both panels are hidden.
                checkPass(0);
                LogUtils.e("kkk", "...入驻数据:" + strMsg);
            }
        });
    }

    /**
     * 1 shows the bottom bar with buttons chosen by lylx, 2 shows the review panel, and any other
     * value hides both.
     */
    private void checkPass(int isFlag) {
        if (isFlag == 1) {
            //已入驻及通过
            llCheck.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            // Without admission data the bar is shown with whatever button texts it already had.
            if (mainToolbarData != null && mainToolbarData.size() > 0) {
                if ("01".equals(mainToolbarData.get(admissionItem).getLylx())) {
                    btnConsume.setVisibility(View.GONE);
                    btnAddNew.setText("快速添加新商品");
                } else if ("04".equals(mainToolbarData.get(admissionItem).getLylx())) {
                    btnConsume.setVisibility(View.VISIBLE);
                    btnConsume.setText("返利码");
                    btnAddNew.setText("快速添加新商品");
                } else if ("05".equals(mainToolbarData.get(admissionItem).getLylx()) || "06".equals(mainToolbarData.get(admissionItem).getLylx())) {
                    btnConsume.setVisibility(View.GONE);
                    btnAddNew.setText("发布车源");
                } else {
                    btnConsume.setVisibility(View.VISIBLE);
                    btnConsume.setText("消费码");
                    btnAddNew.setText("快速添加新商品");
                }
            }
        } else if (isFlag == 2) {
            llCheck.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        } else {
            llCheck.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }
    }

    //根据不同入住类型调整顶部显示
    private void switchDisplay(String admissionStr) {
        // A null, empty or unlisted code leaves every tile as it was and loads no notice list.
        // Each type loads its own notice category, "01" to "06" giving "2200" to "2700".
        // TuisongChangeReceiver repeats the same mapping, so the two must change together.
        if (!SomeUtil.isStrNormal(admissionStr)) {
            switch (admissionStr) {
                case "01":
                    llProfit.setVisibility(View.VISIBLE);
                    llGoods.setVisibility(View.VISIBLE);
                    ivStore.setImageResource(R.mipmap.icon_mall);
                    tvStore.setText("店铺");
                    ivGoods.setImageResource(R.mipmap.icon_gifts);
                    tvGoods.setText("商品");
                    ivOrder.setImageResource(R.mipmap.icon_order);
                    tvOrder.setText("订单");
                    tvOrderTips.setText("今日订单");
                    tvOrderUnit.setText("单");
                    tvBondTips.setText("保证金");
                    loadNotice("2200");
                    break;
                case "02":
                    llProfit.setVisibility(View.VISIBLE);
                    llGoods.setVisibility(View.VISIBLE);
                    ivStore.setImageResource(R.mipmap.icon_mall);
                    tvStore.setText("店铺");
                    ivGoods.setImageResource(R.mipmap.icon_gifts);
                    tvGoods.setText("商品");
                    ivOrder.setImageResource(R.mipmap.icon_order);
                    tvOrder.setText("订单");
                    tvOrderTips.setText("今日订单");
                    tvOrderUnit.setText("单");
                    tvBondTips.setText("保证金");
                    loadNotice("2300");
                    break;
                case "03":
                    llProfit.setVisibility(View.VISIBLE);
                    llGoods.setVisibility(View.VISIBLE);
                    ivStore.setImageResource(R.mipmap.icon_mall);
                    tvStore.setText("店铺");
                    ivGoods.setImageResource(R.mipmap.icon_gifts);
                    tvGoods.setText("商品");
                    ivOrder.setImageResource(R.mipmap.icon_order);
                    tvOrder.setText("订单");
                    tvOrderTips.setText("今日订单");
                    tvOrderUnit.setText("单");
                    tvBondTips.setText("保证金");
                    loadNotice("2400");
                    break;
                case "04":
                    llProfit.setVisibility(View.GONE);
                    llGoods.setVisibility(View.VISIBLE);
                    ivStore.setImageResource(R.mipmap.icon_mall);
                    tvStore.setText("店铺");
                    ivGoods.setImageResource(R.mipmap.icon_gifts);
                    tvGoods.setText("商品");
                    ivOrder.setImageResource(R.mipmap.icon_order);
                    tvOrder.setText("保单");
                    tvOrderTips.setText("今日订单");
                    tvOrderUnit.setText("单");
                    tvBondTips.setText("保证金");
                    loadNotice("2500");
                    break;
                case "05":
                    llProfit.setVisibility(View.GONE);
                    llGoods.setVisibility(View.VISIBLE);
                    ivStore.setImageResource(R.mipmap.icon_mall);
                    tvStore.setText("店铺");
                    ivGoods.setImageResource(R.mipmap.icon_main_car);
                    tvGoods.setText("车辆");
                    ivOrder.setImageResource(R.mipmap.icon_order);
                    tvOrder.setText("估价");
                    tvOrderTips.setText("已发布车辆");
                    tvOrderUnit.setText("辆");
                    tvBondTips.setText("保证金");
                    loadNotice("2600");
                    break;
                case "06":
                    llProfit.setVisibility(View.GONE);
                    llGoods.setVisibility(View.GONE);
                    ivStore.setImageResource(R.mipmap.icon_mall);
                    tvStore.setText("店铺");
                    ivOrder.setImageResource(R.mipmap.icon_main_car);
                    tvOrder.setText("车辆");
                    tvOrderTips.setText("已发布车辆");
                    tvOrderUnit.setText("辆");
                    tvBondTips.setText("保证金");
                    loadNotice("2700");
                    break;
            }
        }
    }

    //入驻审核状态
    private void getShopStatus(int item) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", mainToolbarData.get(item).getDpid());
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.main_admission_state, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                MainShopStatusBean mainShopStatusBean = JsonUtil.jsonObj(result, MainShopStatusBean.class);
                MainShopStatusBean.DataBean dataBean = mainShopStatusBean.getData();
                // A missing status block hides both panels and disables the buttons.
                if (dataBean != null) {
                    UpdateUIShopStatus(dataBean);
                } else {
                    checkPass(0);
                    displayMessage(getString(R.string.display_no_data));
                    isOnClick = false;
                }
                LogUtils.e(TAG, "...店铺状态.result:" + result);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                checkPass(0);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                checkPass(0);
                isOnClick = false;
            }
        });
    }

    //入驻审核状态-缴纳保证金
    private void goNext() {
        // checkStatus is set by UpdateUIShopStatus: 1 for a deposit renewal, 2 for reapplying, 3
        // for a first deposit payment. At its initial -1, this does nothing.
        if (checkStatus == 1) {
            //已入驻断缴
            if (mainToolbarData != null && mainToolbarData.size() > 0) {
                Intent intent = new Intent(this, AdmissionPayActivity.class);
                intent.putExtra("title", "续交保证金");
                intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                intent.putExtra("money", bondMoney);
                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                startActivity(intent);
            }
        } else if (checkStatus == 2) {
            //审核失败
            Intent intent = new Intent(this, AdmissionApplyActivity.class);
            if (mainToolbarStr != null && mainToolbarStr.size() > 0) {
                intent.putExtra("admission", new Gson().toJson(mainToolbarStr));
            }
            startActivity(intent);
        } else if (checkStatus == 3) {
            //新入驻（缴纳保证金）
            if (mainToolbarData != null && mainToolbarData.size() > 0) {
                Intent intent = new Intent(this, AdmissionPayActivity.class);
                // A first payment is titled with the admission's flmc; a renewal uses a fixed
                // title.
                intent.putExtra("title", mainToolbarData.get(admissionItem).getFlmc());
                intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                intent.putExtra("money", bondMoney);
                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                startActivity(intent);
            }
        }
    }

    //根据不同审核状态更新ui
    private void UpdateUIShopStatus(MainShopStatusBean.DataBean dataBean) {
        if (dataBean != null) {
            // dpzt is checked first; shzt matters only under dpzt "01".
            if ("01".equals(dataBean.getDpzt())) {
                // This rewrite has to come before the shzt branches below, so the entry falls into
                // the "02" branch. Example: bzj "0" gives 0 <= 0, so the shop is treated as
                // passed; bzj "500" stays "04" and the pay button is shown.
                if ("04".equals(dataBean.getShzt()) && SomeUtil.strToDouble(dataBean.getBzj()) <= 0) {
                    //保证金为0时视同审核通过
                    dataBean.setShzt("02");
                }
                if ("01".equals(dataBean.getShzt())) {
                    checkPass(2);
                    ivCheckStatus.setImageResource(R.mipmap.icon_shenhezhong);
                    tvCheckStatus.setText("平台审核中");
                    tvCheckNext.setVisibility(View.GONE);
                    tvCheckTips.setText("管理人员正在审核您的申请，审核通过后将以短信方式通知您");
                    tvCheckTips.setVisibility(View.VISIBLE);
                    //按钮不可点
                    isOnClick = false;
                } else if ("02".equals(dataBean.getShzt())) {
                    checkPass(1);
                    isOnClick = true;
                } else if ("03".equals(dataBean.getShzt())) {
                    checkPass(2);
                    ivCheckStatus.setImageResource(R.mipmap.icon_shibai);
                    tvCheckStatus.setText("审核失败");
                    tvCheckTips.setText(dataBean.getShbz());
                    tvCheckTips.setVisibility(View.VISIBLE);
                    tvCheckNext.setText("重新申请入驻");
                    tvCheckNext.setVisibility(View.VISIBLE);
                    checkStatus = 2;
                    //按钮不可点
                    isOnClick = false;
                } else if ("04".equals(dataBean.getShzt())) {
                    checkPass(2);
                    ivCheckStatus.setImageResource(R.mipmap.icon_chenggong);
                    tvCheckStatus.setText("审核成功");
                    tvCheckTips.setVisibility(View.VISIBLE);
                    tvCheckTips.setText("现在就去支付保证金，开通店铺吧");
                    tvCheckNext.setText("立即支付");
                    tvCheckNext.setVisibility(View.VISIBLE);
                    checkStatus = 3;
                    bondMoney = dataBean.getBzj();
                    //按钮不可点
                    isOnClick = false;
                }
            } else if ("02".equals(dataBean.getDpzt())) {
                //平台审核中
                checkPass(2);
                llCheck.setVisibility(View.VISIBLE);
                ivCheckStatus.setImageResource(R.mipmap.icon_shenhezhong);
                tvCheckStatus.setText("平台审核中");
                tvCheckTips.setVisibility(View.GONE);
                tvCheckNext.setVisibility(View.GONE);
                //按钮不可点
                isOnClick = false;
            } else if ("03".equals(dataBean.getDpzt())) {
                //店铺已冻结
                checkPass(2);
                llCheck.setVisibility(View.VISIBLE);
                ivCheckStatus.setImageResource(R.mipmap.icon_shibai);
                tvCheckStatus.setText("店铺已冻结");
                tvCheckTips.setText("您的店铺已被冻结，去续交保证金， 重新开通吧！");
                tvCheckTips.setVisibility(View.VISIBLE);
                tvCheckNext.setText("续交保证金");
                tvCheckNext.setVisibility(View.VISIBLE);
                checkStatus = 1;
                bondMoney = dataBean.getBzj();
                //按钮不可点
                isOnClick = false;
            } else if ("04".equals(dataBean.getDpzt())) {
                //关闭店铺审核中
                checkPass(2);
                llCheck.setVisibility(View.VISIBLE);
                ivCheckStatus.setImageResource(R.mipmap.icon_shibai);
                tvCheckStatus.setText("店铺已冻结");
                tvCheckTips.setText("您的店铺关闭正在审核中！");
                tvCheckTips.setVisibility(View.VISIBLE);
                tvCheckNext.setText("续交保证金");
                tvCheckNext.setVisibility(View.GONE);
                checkStatus = 1;
                //按钮不可点
                isOnClick = false;
            } else if ("05".equals(dataBean.getDpzt())) {
                //正常营业（入驻成功）
                checkPass(1);
                isOnClick = true;
            } else {
                // An unlisted dpzt hides only the review panel, leaving the bottom bar and
                // isOnClick as they were.
                llCheck.setVisibility(View.GONE);
            }
        } else {
            checkPass(0);
            llCheck.setVisibility(View.GONE);
            isOnClick = false;
        }
    }

    //入住信息
    private void getShopInfo(int item) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", mainToolbarData.get(item).getDpid());
        String url;
        // "05" and "06" use their own info endpoints; every other type uses the common one.
        if ("05".equals(mainToolbarData.get(item).getLylx())) {
            url = URLAPI.main_admission_info_old_car;
        } else if ("06".equals(mainToolbarData.get(item).getLylx())) {
            url = URLAPI.main_admission_info_new_car;
        } else {
            url = URLAPI.main_admission_info;
        }
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                MainShopInfoBean mainShopInfoBean = JsonUtil.jsonObj(result, MainShopInfoBean.class);
                MainShopInfoBean.DataBean dataBean = mainShopInfoBean.getData();
                if (dataBean != null) {
                    UpdateUIShopInfo(dataBean, item);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
                LogUtils.e(TAG, "...店铺信息.result:" + result);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // A failed request zeroes every tile.
                UpdateUIShopInfo(null, item);
            }
        });
    }

    private void UpdateUIShopInfo(MainShopInfoBean.DataBean dataBean, int item) {
        if (dataBean != null) {
            // An empty profit shows "0" and makes the unit INVISIBLE, which keeps its layout
            // space.
            if (SomeUtil.isStrNormal(dataBean.getJrsy())) {
                tvTodayProfit.setText("0");
                tvTodayUnit.setVisibility(View.INVISIBLE);
            } else {
                tvTodayUnit.setVisibility(View.VISIBLE);
                tvTodayProfit.setText(dataBean.getJrsy());
            }
            if (SomeUtil.isStrNormal(dataBean.getBzj())) {
                tvBondCount.setText("0");
            } else {
                tvBondCount.setText(dataBean.getBzj());
            }
            // "05" and "06" show the published vehicle count fbcls; other types show today's
            // orders jrdd.
            if ("05".equals(mainToolbarData.get(item).getLylx())) {
                //已发布车辆
                tvOrderCount.setText(dataBean.getFbcls());
            } else if ("06".equals(mainToolbarData.get(item).getLylx())) {
                //已发布车辆
                tvOrderCount.setText(dataBean.getFbcls());
            } else {
                //今日订单
                tvOrderCount.setText(dataBean.getJrdd());
            }
        } else {
            tvTodayUnit.setVisibility(View.INVISIBLE);
            tvTodayProfit.setText("0");
            tvOrderCount.setText("0");
            tvBondCount.setText("0");
        }

    }

    private void loadUnOrder() {
        // Guarded because the request body reads the selected admission.
        if (mainToolbarData != null && mainToolbarData.size() > 0) {
            Map<String, String> headMap = new HashMap<>();
            headMap.put("key", "X-Auth-Token");
            headMap.put("value", MyApplication.getInstance().getToken());
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("id", mainToolbarData.get(admissionItem).getDpid());
            bodyMap.put("lylx", mainToolbarData.get(admissionItem).getLylx());
            dialogShow();
            HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_un_deal, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, "...订单未处理..result:" + result);
                    dialogDismiss();
                    JsonUtil.getInstance();
                    UnDealOrderBean unDealOrderBean = JsonUtil.jsonObj(result, UnDealOrderBean.class);
                    // The count is parsed by SomeUtil.strToInt with 0 as the fallback argument.
                    int unDealData = SomeUtil.strToInt(unDealOrderBean.getData(), 0);
                    if (unDealData > 0) {
                        //有未处理订单（仅特定入驻类型显示）
                        if (mainToolbarData != null && mainToolbarData.size() > 0) {
                            // The pending-order dot shows only for "01" to "03"; other types
                            // always hide it.
                            if ("01".equals(mainToolbarData.get(admissionItem).getLylx())
                                    || "02".equals(mainToolbarData.get(admissionItem).getLylx())
                                    || "03".equals(mainToolbarData.get(admissionItem).getLylx())) {
                                ivUnorder.setVisibility(View.VISIBLE);
                            } else {
                                ivUnorder.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        //无订单
                        ivUnorder.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                }
            });
        }
    }

    private void loadTimeAddGood(String id) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", id);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.store_info_detail, headMap, new Gson().toJson(bodyMap), false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...store.result:" + result);
                        JsonUtil.getInstance();
                        StoreInfoBean storeInfoBean = JsonUtil.jsonObj(result, StoreInfoBean.class);
                        StoreInfoBean.DataBean dataBean = storeInfoBean.getData();
                        if (dataBean != null) {
                            //设置时间后才能发布商品
                            String preStartAm = dataBean.getClyyswkssj();
                            String preEndAm = dataBean.getClyyswjssj();
                            String preStartPm = dataBean.getClyyxwkssj();
                            String preEndPm = dataBean.getClyyxwjssj();
                            // Adding goods is allowed when either the morning pair or the
                            // afternoon pair is complete, meaning SomeUtil.isStrNormal is false
                            // for both its start and its end. Example: morning start and end both
                            // present with the afternoon empty is allowed. A morning start alone
                            // plus an afternoon end alone is refused.
                            if ((!SomeUtil.isStrNormal(preStartAm) && !SomeUtil.isStrNormal(preEndAm))
                                    || (!SomeUtil.isStrNormal(preStartPm) && !SomeUtil.isStrNormal(preEndPm))) {
                                Intent intent = new Intent(MainActivity.this, GoodsAddActivity.class);
                                // The selected admission is read when the reply arrives, not when
                                // the button was pressed.
                                intent.putExtra("admission", mainToolbarData.get(admissionItem).getLylx());
                                intent.putExtra("shopId", mainToolbarData.get(admissionItem).getDpid());
                                intent.putExtra("from", 1);
                                startActivity(intent);
                            } else {
                                displayMessage("您需要在店铺设置预约时间后才能发布商品");
                            }
                        } else {
                            displayMessage("网络繁忙，请稍后再试");
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                    }
                });
    }

    class TuisongChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when SomeUtil.isStrNormal is false for the "str" extra. It refreshes the
            // total notice count, the selected type's notice list and the pending-order dot.
            if (intent != null) {
                String extra = intent.getStringExtra("str");
                if (!SomeUtil.isStrNormal(extra)) {
                    loadAllNotice();
                    if (mainToolbarData != null && mainToolbarData.size() > 0) {
                        if ("01".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            loadNotice("2200");
                        } else if ("02".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            loadNotice("2300");
                        } else if ("03".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            loadNotice("2400");
                        } else if ("04".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            loadNotice("2500");
                        } else if ("05".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            loadNotice("2600");
                        } else if ("06".equals(mainToolbarData.get(admissionItem).getLylx())) {
                            loadNotice("2700");
                        }
                        loadUnOrder();
                    }
                }
            }
        }
    }
}
