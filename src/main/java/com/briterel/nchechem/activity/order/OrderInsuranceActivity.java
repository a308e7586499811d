/*
 * Shows a paged, searchable list of insurance records for one shop, and opens a follow-up screen
 * for records in one particular state. onCreate reads the shop id, sets up the pull-to-refresh
 * list with an adapter over orderData, loads the first page, and then wires the listeners.
 * Refresh, load-more and a search submitted from the keyboard each adjust page or searchStr and
 * then call loadOrder. loadOrder posts a JSON request carrying the auth token and merges the reply
 * into orderData. page is shared between these callers and the response handlers, which undo a
 * page advance when the request fails.
 */
package com.briterel.nchechem.activity.order;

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
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.store.RebateCodeActivity;
import com.briterel.nchechem.adapter.OrderInsuranceAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.OrderInsuranceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class OrderInsuranceActivity extends BaseActivity {
    private String TAG = "orderInsuranceActivity";

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.lf_order)
    LFRecyclerView lfOrder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;


    private OrderInsuranceAdapter orderAdapter;

    /**
     * One-based page number sent with each request. Refresh and search reset it to 1, and
     * load-more raises it.
     */
    private int page = 1;
    /**
     * Sent as "size". It is also the threshold that decides whether a first page may have more
     * records after it.
     */
    private int pageSize = 10;

    /**
     * Replaced in mInit by the "shopId" intent extra and sent as "dpid" on every request.
     */
    private String shopId = "";
    /**
     * This same list instance is handed to the adapter in mInit. It is cleared and appended in
     * place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<OrderInsuranceBean.DataBean.RecordsBean> orderData = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_insurance;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("保单列表");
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

        shopId = getIntent().getStringExtra("shopId");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfOrder.setLayoutManager(gridLayoutManager);
        // Load-more stays off until a first page comes back full.
        lfOrder.setLoadMore(false);
        lfOrder.setRefresh(true);
        orderAdapter = new OrderInsuranceAdapter(this, orderData);
        lfOrder.setAdapter(orderAdapter);
    }

    private void initData() {
        loadOrder();
    }

    private void mListener() {
        lfOrder.setLFRecyclerViewListener(lfOrderListener);
        orderAdapter.setDoActionInterface(orderAdapterListener);
        etSearch.setOnEditorActionListener(etSearchActionListener);
    }

    LFRecyclerView.LFRecyclerViewListener lfOrderListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            loadOrder();
        }

        @Override
        public void onLoadMore() {
            page++;
            loadOrder();
        }
    };

    OrderInsuranceAdapter.DoActionInterface orderAdapterListener = new OrderInsuranceAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            // Only records whose getBdzt() equals "02" open RebateCodeActivity, which receives the
            // record id as "insureId". Taps on any other record do nothing. position indexes
            // orderData directly, so it must match the adapter's current rows.
            if ("02".equals(orderData.get(position).getBdzt())) {
                Intent i = new Intent(OrderInsuranceActivity.this, RebateCodeActivity.class);
                i.putExtra("insureId", orderData.get(position).getId());
                startActivity(i);
            }
        }
    };

    //订单列表
    private void loadOrder() {
        // The header travels as a name/value pair. The "key" entry holds the header name, and
        // "value" holds the current token from MyApplication.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", page);
        bodyMap.put("size", pageSize);
        bodyMap.put("dpid", shopId);
        // "cphhm" is added only when SomeUtil.isStrNormal returns false for searchStr. Otherwise
        // the body carries just page, size and dpid.
        if (!SomeUtil.isStrNormal(searchStr)) {
            bodyMap.put("cphhm", searchStr);
        }
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(OrderInsuranceActivity.this, URLAPI.order_insurance_list, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...insurance..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                OrderInsuranceBean commentBean = JsonUtil.jsonObj(result, OrderInsuranceBean.class);
                OrderInsuranceBean.DataBean dataBean = commentBean.getData();
                if (dataBean != null) {
                    lfOrder.stopLoadMore();
                    lfOrder.stopRefresh(true);
                    List<OrderInsuranceBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    // An empty page turns load-more off. The empty view shows only when that page
                    // is the first one, so reaching past the last page keeps the rows already
                    // listed.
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
                            // For example, with pageSize 10, a first page of 7 records disables
                            // load-more, while exactly 10 enables it. A later page enables it
                            // whenever it holds any records, and the next empty page turns it off.
                            if (mList.size() < pageSize) {
                                lfOrder.setLoadMore(false);
                            } else {
                                lfOrder.setLoadMore(true);
                            }
                        } else {
                            lfOrder.setLoadMore(true);
                        }
                    }

                    // Page 1, reached by refresh or a new search, replaces the list. Later pages
                    // append to it.
                    if (page == 1) {
                        orderData.clear();
                    }
                    orderData.addAll(mList);
                    orderAdapter.notifyDataSetChanged();
                } else {
                    // A response without a data object leaves the list unchanged and stops the
                    // loading indicators.
                    lfOrder.stopLoadMore();
                    lfOrder.stopRefresh(false);
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderInsuranceActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                lfOrder.stopLoadMore();
                lfOrder.stopRefresh(false);
                // Undoes the increment made by onLoadMore, so a retry asks for the same page. For
                // example, a failed load of page 3 leaves page at 2, and the next load-more
                // requests 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Search text sent as "cphhm". It stays empty until the first search and is kept for later
     * refreshes and load-mores.
     */
    private String searchStr = "";
    TextView.OnEditorActionListener etSearchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean inputDone = false;
            // Only the keyboard's Go action starts a search. Returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                inputDone = true;
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus()
                                .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // The trimmed text replaces any earlier search, so submitting blank text sends a
                // blank value to the isStrNormal check in loadOrder.
                String etSearchStr = etSearch.getText().toString().trim();
                searchStr = etSearchStr;
                // a new search starts again from the first page
                page = 1;
                loadOrder();
            }
            return inputDone;
        }
    };

}
