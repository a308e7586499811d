package com.briterel.nchechem.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.store.ConsumeCodeActivity;
import com.briterel.nchechem.adapter.MineOrderAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.AppConfig;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.MineOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 我的订单
 */

public class MineOrderActivity extends BaseActivity {
    private String TAG= "mineOrderActivity";
    @BindView(R.id.rl_total)
    RelativeLayout rlTotal;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rl_order1)
    RelativeLayout rlOrder1;
    @BindView(R.id.tv_order1)
    TextView tvOrder1;
    @BindView(R.id.rl_order2)
    RelativeLayout rlOrder2;
    @BindView(R.id.tv_order2)
    TextView tvOrder2;
    @BindView(R.id.rl_order3)
    RelativeLayout rlOrder3;
    @BindView(R.id.tv_order3)
    TextView tvOrder3;
    @BindView(R.id.rl_order4)
    RelativeLayout rlOrder4;
    @BindView(R.id.tv_order4)
    TextView tvOrder4;
    @BindView(R.id.rl_order5)
    RelativeLayout rlOrder5;
    @BindView(R.id.tv_order5)
    TextView tvOrder5;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.view_5)
    View view5;
    @BindView(R.id.lf_order)
    LFRecyclerView lfOrder;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private String shopId = ""; //店铺ID
    /**
     * "01", "02" or "03"; selects which tabs, labels, search bar and button actions this screen
     * uses.
     */
    private String admission = "";
    private List<View> views = null;
    private List<TextView> tvViews = null;
    /**
     * Index of the selected tab in views and tvViews.
     */
    private int currentItem = 0;
    private int positionItem = 0;
    private String orderType = "";//订单类型
    /**
     * Mirrors admission as 1, 2 or 3 for the adapter.
     */
    private int orderStyle = 1;//模式
    private List<MineOrderBean.DataBean.RecordsBean> mineOrderData = new ArrayList<>();
    private MineOrderAdapter mineOrderAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的订单");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initData();
        mListener();
    }

    private void mInit() {
        // These extras may be null. Every admission check puts the literal first, so a null value
        // simply matches no mode.
        shopId = getIntent().getStringExtra("shopId");
        admission = getIntent().getStringExtra("admission");
        views = new ArrayList<>();
        tvViews = new ArrayList<>();
        views.add(view0);
        views.add(view1);
        views.add(view2);
        tvViews.add(tvTotal);
        tvViews.add(tvOrder1);
        tvViews.add(tvOrder2);
        // The views and tvViews lists are indexed by tab number, the same index as currentItem.
        // Mode "01" has six tabs (0–5), and modes "02"/"03" have three (0–2). Any other admission
        // value also leaves three entries with orderStyle 1. Every index passed to changeIcon must
        // stay below the list size.
        if ("01".equals(admission)) {
            views.add(view3);
            views.add(view4);
            views.add(view5);
            tvViews.add(tvOrder3);
            tvViews.add(tvOrder4);
            tvViews.add(tvOrder5);
            tvOrder1.setText("待付款");
            tvOrder2.setText("待处理");
            orderStyle = 1;
            rlOrder3.setVisibility(View.VISIBLE);
            rlOrder4.setVisibility(View.VISIBLE);
            rlOrder5.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        } else if ("02".equals(admission)) {
            tvOrder1.setText("待确认");
            tvOrder2.setText("已完成");
            orderStyle = 2;
            rlOrder3.setVisibility(View.GONE);
            rlOrder4.setVisibility(View.GONE);
            rlOrder5.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        } else if ("03".equals(admission)) {
            tvOrder1.setText("待确认");
            tvOrder2.setText("已完成");
            orderStyle = 3;
            rlOrder3.setVisibility(View.GONE);
            rlOrder4.setVisibility(View.GONE);
            rlOrder5.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        }
        // This must run after the lists are filled. currentItem starts at 0, so the first screen
        // highlights the "all" tab.
        views.get(currentItem).setVisibility(View.VISIBLE);
        tvViews.get(currentItem).setTextColor(getResources().getColor(R.color.word_color1));
        //订单列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfOrder.setLayoutManager(gridLayoutManager);
        // Load-more stays off until a first page proves there may be more rows; pull-to-refresh is
        // always on.
        lfOrder.setLoadMore(false);
        lfOrder.setRefresh(true);
        // orderStyle is handed to the adapter once, here, so it must already be set from admission
        // above.
        mineOrderAdapter = new MineOrderAdapter(this, mineOrderData,orderStyle);
        lfOrder.setAdapter(mineOrderAdapter);
    }

    private void initData() {
        loadOrder();
    }

    /**
     * The left button acts on both the mode and the order status (ddzt). In mode "01" an unpaid
     * order ("01") opens details and a pending one ("02") opens the refuse screen. Other statuses
     * do nothing.
     */
    private void doLeft(int item) {
        if ("01".equals(admission)) {
            if ("01".equals(mineOrderData.get(item).getDdzt())) {
                //待付款
                Intent intent = new Intent(MineOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderType",mineOrderData.get(item).getDdzt());
                intent.putExtra("orderId",mineOrderData.get(item).getDdid());
                intent.putExtra("goodsImg",mineOrderData.get(item).getSpfm());
                intent.putExtra("admission",admission);
                startActivity(intent);

            } else if ("02".equals(mineOrderData.get(item).getDdzt())) {
                //待处理---拒单
                Intent intent = new Intent(this, OrderRefuseActivity.class);
                intent.putExtra("orderId",mineOrderData.get(item).getDdid());
                // Request code 1010 marks the return from the refuse screen.
                startActivityForResult(intent,1010);
            }
        } else if ("02".equals(admission)||"03".equals(admission)) {
            Intent intent = new Intent(MineOrderActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderType",mineOrderData.get(item).getDdzt());
            intent.putExtra("orderId",mineOrderData.get(item).getDdid());
            intent.putExtra("goodsImg",mineOrderData.get(item).getSpfm());
            intent.putExtra("admission",admission);
            startActivity(intent);

        }
    }

    /**
     * In mode "01" the right button reminds payment for "01", accepts "02", reminds confirmation
     * for "04" and opens details for "03". In modes "02"/"03" it always opens the consume-code
     * screen.
     */
    private void doRight(int item) {
        if ("01".equals(admission)) {
            if ("01".equals(mineOrderData.get(item).getDdzt())) {
                //待付款
                remindPay(mineOrderData.get(item).getDdid());

            } else if ("02".equals(mineOrderData.get(item).getDdzt())) {
                //待处理---接单
                receiptOrder(mineOrderData.get(item).getDdid());
            } else if ("04".equals(mineOrderData.get(item).getDdzt())) {
                remindConfirm(mineOrderData.get(item).getDdid());
            } else if ("03".equals(mineOrderData.get(item).getDdzt())) {
                Intent intent = new Intent(MineOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderType",mineOrderData.get(item).getDdzt());
                intent.putExtra("orderId",mineOrderData.get(item).getDdid());
                intent.putExtra("goodsImg",mineOrderData.get(item).getSpfm());
                intent.putExtra("admission",admission);
                startActivity(intent);
            }
        } else if ("02".equals(admission)||"03".equals(admission)) {
            Intent intent = new Intent(this, ConsumeCodeActivity.class);
            intent.putExtra("admission",admission);
            intent.putExtra("from",2);
            // In modes "02"/"03" the order id is passed under the "shopId" key to the consume-code
            // screen, with from set to 2.
            intent.putExtra("shopId",mineOrderData.get(item).getDdid());
            startActivity(intent);
        }
    }

    private void mListener() {
        rlTotal.setOnClickListener(listener);
        rlOrder1.setOnClickListener(listener);
        rlOrder2.setOnClickListener(listener);
        rlOrder3.setOnClickListener(listener);
        rlOrder4.setOnClickListener(listener);
        rlOrder5.setOnClickListener(listener);
        mineOrderAdapter.setDoActionInterface(mineOrderAdapterListener);
        lfOrder.setLFRecyclerViewListener(lfOrderListener);
        etSearch.setOnEditorActionListener(etSearchActionListener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_total://全部
                   // A tap on the tab already selected does nothing. A switch resets page to 1 so
                   // the filtered result replaces the list rather than appending to it.
                   if (currentItem != 0){
                       orderType = "";
                       changeIcon(0);
                       page = 1;
                       loadOrder();
                   }
                    break;
                case R.id.rl_order1:
                    // In mode "01" the tab number matches the status code ("01" for tab 1). In
                    // modes "02"/"03" tab 1 filters on "04" and tab 2 on "05", the same codes that
                    // tabs 4 and 5 use in mode "01".
                    if (currentItem != 1) {
                        if ("01".equals(admission)){
                            orderType = "01";
                        }else if ("02".equals(admission)){
                            orderType = "04";
                        }else if ("03".equals(admission)){
                            orderType = "04";
                        }
                        changeIcon(1);
                        page = 1;
                        loadOrder();
                    }
                    break;
                case R.id.rl_order2:
                    if (currentItem != 2) {
                        if ("01".equals(admission)){
                            orderType = "02";
                        }else if ("02".equals(admission)){
                            orderType = "05";
                        }else if ("03".equals(admission)){
                            orderType = "05";
                        }
                        changeIcon(2);
                        page = 1;
                        loadOrder();
                    }
                    break;
                case R.id.rl_order3:
                    if (currentItem != 3) {
                        orderType = "03";
                        changeIcon(3);
                        page = 1;
                        loadOrder();
                    }
                    break;
                case R.id.rl_order4:
                    if (currentItem != 4) {
                        orderType = "04";
                        changeIcon(4);
                        page = 1;
                        loadOrder();
                    }
                    break;

                case R.id.rl_order5:
                    if (currentItem != 5) {
                        orderType = "05";
                        changeIcon(5);
                        page = 1;
                        loadOrder();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //订单适配器回调
    MineOrderAdapter.DoActionInterface mineOrderAdapterListener = new MineOrderAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            // A row tap always opens the details screen with the order's status, id, cover image
            // and the current mode.
            Intent intent = new Intent(MineOrderActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderType",mineOrderData.get(position).getDdzt());
            intent.putExtra("orderId",mineOrderData.get(position).getDdid());
            intent.putExtra("goodsImg",mineOrderData.get(position).getSpfm());
            intent.putExtra("admission",admission);
            startActivity(intent);
        }

        @Override
        public void doLeftAction(int position) {
            doLeft(position);
        }

        @Override
        public void doRightAction(int position) {
            doRight(position);
        }
    };

    //订单列表监听
    LFRecyclerView.LFRecyclerViewListener lfOrderListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            loadOrder();
        }

        @Override
        public void onLoadMore() {
            // The page number is raised before the request goes out.
            page++;
            loadOrder();
        }
    };

    //搜索栏回调
    TextView.OnEditorActionListener etSearchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean doneFlag = false;
            // Only the Go key starts a search; returning true consumes that key event. The trimmed
            // text is kept in searchStr and sent with every later page and tab switch until the
            // next search.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                doneFlag = true;
                InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of whatever view has focus.
                im.hideSoftInputFromWindow(MineOrderActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String etSearchStr = etSearch.getText().toString().trim();
                searchStr = etSearchStr;
                page = 1;
                loadOrder();
            }
            return doneFlag;
        }
    };
    /**
     * positionItem keeps the old tab so its underline can be hidden and its text greyed before the
     * new tab is highlighted. Calling this with the current tab changes nothing.
     */
    public void changeIcon(int position) {
        positionItem = currentItem;
        if (currentItem != position) {
            currentItem = position;
            tvViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color3));
            tvViews.get(currentItem).setTextColor(getResources().getColor(R.color.word_color1));
            views.get(positionItem).setVisibility(View.GONE);
            views.get(currentItem).setVisibility(View.VISIBLE);
        }
    }
    //请求参数
    private int page = 1;//页码
    private int pageSize = 10;//每页条数
    private String searchStr = "";//搜索内容
    //获取数据
    private void loadOrder() {
        // The token travels as a key/value pair that do_post_token turns into the X-Auth-Token
        // header.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", page);
        bodyMap.put("size", pageSize);
        // A null shopId extra leaves dpid null, which Gson leaves out of the JSON by default.
        bodyMap.put("dpid", shopId);//店铺ID
        bodyMap.put("lylx", admission);
        // sjh and ddzt are sent only when SomeUtil.isStrNormal returns false for the value.
        if (!SomeUtil.isStrNormal(searchStr)) {
            bodyMap.put("sjh", searchStr);
        }
        if (!SomeUtil.isStrNormal(orderType)) {
            bodyMap.put("ddzt", orderType);
        }
        // Every callback below dismisses this dialog, so each request shows exactly one.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_list, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...order..result:"+result);
                dialogDismiss();

                MineOrderBean commentBean = JsonUtil.getInstance().jsonObj(result, MineOrderBean.class);
                MineOrderBean.DataBean dataBean = commentBean.getData();
                // A response without data shows a message and leaves the list untouched.
                if (dataBean != null) {
                    lfOrder.stopLoadMore();
                    lfOrder.stopRefresh(true);
                    List<MineOrderBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    // An empty result turns load-more off. The empty placeholder appears only when
                    // page 1 is empty, so running past the last page keeps the rows already shown.
                    if (mList == null || mList.size() == 0) {
                        mList = new ArrayList<>();
                        lfOrder.setLoadMore(false);
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        if (page == 1) {
                            // A first page shorter than pageSize means there is nothing more to
                            // fetch. With pageSize 10, 7 records turn load-more off and 10 records
                            // turn it on. Any later non-empty page keeps it on, so the end is only
                            // found when a page comes back empty.
                            if (mList.size() < pageSize) {
                                lfOrder.setLoadMore(false);
                            } else {
                                lfOrder.setLoadMore(true);
                            }
                        } else {
                            lfOrder.setLoadMore(true);
                        }
                    }
                    // Page 1 replaces the list and later pages append to it. The adapter holds
                    // this same list object, so it must be cleared and refilled in place, never
                    // reassigned.
                    if (page == 1) {
                        mineOrderData.clear();
                    }
                    mineOrderData.addAll(mList);
                    mineOrderAdapter.notifyDataSetChanged();
                } else {
                    lfOrder.stopLoadMore();
                    lfOrder.stopRefresh(true);
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineOrderActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                if (page > 1) {
                    page--;
                }
                lfOrder.stopLoadMore();
                lfOrder.stopRefresh(true);
            }
        });
    }

    /**
     * 提醒付款
     * @param orderStr 订单ID
     */
    private void remindPay(String orderStr) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", orderStr);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_remind_pay, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...remindpay..result:"+result);
                dialogDismiss();
                // Reminders change nothing shown, so the list is not reloaded.
                displayMessage("提醒成功");

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineOrderActivity.this, LoginActivity.class));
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
     * 提醒确认
     * @param orderStr 订单ID
     */
    private void remindConfirm(String orderStr) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", orderStr);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_remind_confirm, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...remindConfirm..result:"+result);
                dialogDismiss();
                displayMessage("提醒成功");

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineOrderActivity.this, LoginActivity.class));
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
     * 接单
     * @param orderStr 订单ID
     */
    private void receiptOrder(String orderStr) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", orderStr);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_receipt, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...receiptorder..result:"+result);
                dialogDismiss();
                displayMessage("接单成功");
                // After an order is accepted the first page is reloaded so the list shows its new
                // status.
                page =1;
                loadOrder();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineOrderActivity.this, LoginActivity.class));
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
     * 拒单
     * @param orderStr 订单ID
     */
    private void refuseOrder(String orderStr) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", orderStr);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_refuse, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...refuseorder..result:"+result);
                dialogDismiss();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineOrderActivity.this, LoginActivity.class));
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
     * 通用接口  flag  标记   1  提醒付款  2  提醒确认  3 接单
     * @param orderStr 订单ID
     */
    private void dealOrder(String orderStr, final int flag) {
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
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...deal.order:flag:"+flag+"..."+result);
                dialogDismiss();
                if (flag == 1) {
                } else if (flag == 2) {
                } else if (flag == 3) {
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineOrderActivity.this, LoginActivity.class));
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
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so each time it is set causes only one reload on
        // return.
        if (AppConfig.isOrderRefresh) {
            AppConfig.isOrderRefresh = false;
            page = 1;
            loadOrder();
        }
    }
}
