/*
 * Shows the shop's released cars as a paged, pull-to-refresh list and lets each row be opened,
 * edited or deleted. The shopId and admission extras read in mInit drive everything: admission
 * "05" selects the old-car list, delete and detail endpoints, adapter type 1 and
 * ModifyOldCarActivity, while any other value selects the new-car ones and ReleaseNewCarActivity.
 * loadCar posts the page and page size and merges the reply into carListData, which the adapter
 * shares, so row positions from the adapter callbacks index that list. A successful delete resets
 * to page 1 and reloads, and the login callback opens LoginActivity and closes this screen.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.CarListAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.CarListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Description:车辆列表
 */
public class CarListActivity extends BaseActivity {

    /**
     * Loaders are stopped on every response. If it has no data object, a message is
     * shown and the list is left as it was.
     */
    private String TAG = "carListActivity";
    @BindView(R.id.lf_car)
    LFRecyclerView lfCar;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private CarListAdapter carListAdapter;
    /**
     * Same list object handed to CarListAdapter in mInit; it is only cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<CarListBean.DataBean.RecordsBean> carListData = new ArrayList<>();
    /**
     * One-based page sent to the server; refresh sets it to 1, load-more adds one, and a failed
     * request steps it back so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Page length; a first page shorter than this means there is nothing more to load.
     */
    private int pageSize = 10;
    private String shopId = "";
    private String admission = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("车辆列表");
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
        // Either extra may be absent and come back null; a null admission fails every "05" check
        // and is handled as a new car.
        shopId = getIntent().getStringExtra("shopId");
        admission = getIntent().getStringExtra("admission");//05是旧车
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfCar.setLayoutManager(gridLayoutManager);
        // Load-more stays off until loadCar receives a full first page.
        lfCar.setLoadMore(false);
        lfCar.setRefresh(true);
        carListAdapter = new CarListAdapter(this, carListData);
        // 是否是二手车/新车
        if ("05".equals(admission)) {
            // Type 1 for admission "05", type 2 for every other value, matching the "from" extra
            // later sent to the detail page.
            carListAdapter.setType(1);
        } else {
            carListAdapter.setType(2);
        }
        lfCar.setAdapter(carListAdapter);
    }

    private void initData() {
        loadCar();
    }

    private void mListener() {
        // Must run after mInit, which creates carListAdapter; onCreate keeps that order.
        lfCar.setLFRecyclerViewListener(lfCarListener);
        carListAdapter.setDoActionInterface(carListAdapterListener);
    }

    LFRecyclerView.LFRecyclerViewListener lfCarListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh starts again from the first page; loadCar then clears the list
            // before adding the reply.
            page = 1;
            loadCar();
        }

        @Override
        public void onLoadMore() {
            // Advances before the request; onFailure undoes this, so a failed load-more does not
            // skip a page.
            page++;
            loadCar();
        }
    };

    CarListAdapter.DoActionInterface carListAdapterListener = new CarListAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            // 车辆详情
            Intent intent = new Intent(CarListActivity.this, BrowserActivity.class);
            intent.putExtra("title", "车源详情");
            // 1旧车 2新车
            if ("05".equals(admission)) {
                // The detail URL is the base address with the car id appended; the same id is also
                // passed as carId.
                intent.putExtra("url", URLAPI.old_car_detail_h5 + carListData.get(position).getId());
                intent.putExtra("from", 1);
                intent.putExtra("admission", admission);
                intent.putExtra("shopId", shopId);
                intent.putExtra("carId", carListData.get(position).getId());
            } else {
                intent.putExtra("url", URLAPI.new_car_detail_h5 + carListData.get(position).getId());
                intent.putExtra("from", 2);
                intent.putExtra("admission", admission);
                intent.putExtra("shopId", shopId);
                intent.putExtra("carId", carListData.get(position).getId());
            }
            startActivity(intent);
        }

        @Override
        public void doDelete(int position) {
            // 删除
            doRemove(carListData.get(position).getId());
        }

        @Override
        public void doModify(int position) {
            // 修改
            if ("05".equals(admission)) {
                Intent intent = new Intent(CarListActivity.this, ModifyOldCarActivity.class);
                intent.putExtra("admission", admission);
                intent.putExtra("shopId", shopId);
                intent.putExtra("carId", carListData.get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(CarListActivity.this, ReleaseNewCarActivity.class);
                intent.putExtra("admission", admission);
                intent.putExtra("shopId", shopId);
                intent.putExtra("from", 2);
                intent.putExtra("carId", carListData.get(position).getId());
                startActivity(intent);
            }
        }
    };

    /**
     * 车辆列表
     */
    private void loadCar() {
        // Given to do_post_token as two entries: the header name under "key" and the current token
        // under "value".
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        // The shop id goes as dpid alongside the page and size.
        bodyMap.put("page", page);
        bodyMap.put("size", pageSize);
        bodyMap.put("dpid", shopId);
        String url;
        if ("05".equals(admission)) {
            url = URLAPI.old_car_release_list;
        } else {
            url = URLAPI.new_car_release_list;
        }
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...car..result:" + result);
                dialogDismiss();
                // Only a reply whose data object is present updates the list.
                CarListBean commentBean = JsonUtil.getInstance().jsonObj(result, CarListBean.class);
                CarListBean.DataBean dataBean = commentBean.getData();
                if (dataBean != null) {
                    lfCar.stopLoadMore();
                    lfCar.stopRefresh(true);
                    List<CarListBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    // An empty or missing records list turns load-more off; the empty view shows
                    // only on the first page, so running out on a later page keeps the rows
                    // already shown.
                    if (mList == null || mList.size() == 0) {
                        mList = new ArrayList<>();
                        lfCar.setLoadMore(false);
                        if (page == 1) {//首页没有数据
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        if (page == 1) {
                            // With pageSize 10, a first page of 7 rows turns load-more off, while
                            // exactly 10 rows turns it on because another page may exist.
                            if (mList.size() < pageSize) {
                                lfCar.setLoadMore(false);
                            } else {
                                lfCar.setLoadMore(true);
                            }
                        } else {
                            // Any non-empty later page keeps load-more on; only the next empty
                            // page turns it off.
                            lfCar.setLoadMore(true);
                        }
                    }
                    // Page 1 replaces the list, which covers both refresh and the reload after a
                    // delete; later pages append.
                    if (page == 1) {
                        carListData.clear();
                    }
                    carListData.addAll(mList);
                    carListAdapter.notifyDataSetChanged();
                } else {
                    lfCar.stopLoadMore();
                    lfCar.stopRefresh(false);
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(CarListActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Only pages above 1 are rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                lfCar.stopLoadMore();
                lfCar.stopRefresh(false);
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 删除车辆
     */
    private void doRemove(String id) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        // The current page and size are sent with the id as well; the reply is only logged, and
        // the list is rebuilt by the reload below.
        bodyMap.put("page", page);
        bodyMap.put("size", pageSize);
        bodyMap.put("id", id);
        String url;
        if ("05".equals(admission)) {
            url = URLAPI.old_car_release_list_delete;
        } else {
            url = URLAPI.new_car_release_list_delete;
        }
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...删..result:" + result);
                dialogDismiss();
                // Reloads from the first page so the removed car disappears and positions in
                // carListData match the adapter again.
                page = 1;
                loadCar();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(CarListActivity.this, LoginActivity.class));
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
