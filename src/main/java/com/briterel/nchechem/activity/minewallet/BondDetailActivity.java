/*
 * Lists the deposit history records of one shop in a pull-to-refresh list. mInit reads the shop id
 * and display tag from the Intent and attaches the shared wallet detail adapter, in type 3, to the
 * walletData list. onRefresh resets page to 1 and onLoadMore advances it; both then call
 * loadBondDetailData. That method posts the shop id, page and size, and a successful reply
 * replaces walletData and notifies the adapter. A login reply routes to the login screen and
 * closes this one.
 */
package com.briterel.nchechem.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.MineWalletDetailAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.MineWalletDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 简述：保证金明细
 */
public class BondDetailActivity extends BaseActivity {

    @BindView(R.id.rl_bond)
    LFRecyclerView rlBond;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private String TAG = "bondDetailActivity";
    private String shopId = "";
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll and is never reassigned.
     */
    private List<MineWalletDetailBean.DataBean.RecordsBean> walletData = new ArrayList<>();
    private MineWalletDetailAdapter mineWalletDetailAdapter;
    private String admissionStr = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_bond_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("保证金明细");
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
        admissionStr = getIntent().getStringExtra("admissionStr");
        // A grid with one column lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BondDetailActivity.this, 1);
        rlBond.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh is enabled while load-more is switched off on the view.
        rlBond.setLoadMore(false);
        rlBond.setRefresh(true);

        mineWalletDetailAdapter = new MineWalletDetailAdapter(BondDetailActivity.this, walletData);
        // Type 3 and the admission tag are set before any data arrives; type 3 is set again on
        // each non-empty reply.
        mineWalletDetailAdapter.setType(3);
        mineWalletDetailAdapter.setAdmission(admissionStr);
        rlBond.setAdapter(mineWalletDetailAdapter);

    }

    private void initData() {
        loadBondDetailData();
    }

    private void mListener() {
        mineWalletDetailAdapter.setDoActionInterface(mineWalletDetailAdapterListener);
        rlBond.setLFRecyclerViewListener(rlBondListener);
    }

    /**
     * Row taps reach this callback but are ignored.
     */
    MineWalletDetailAdapter.DoActionInterface mineWalletDetailAdapterListener = new MineWalletDetailAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
        }
    };

    /*------------------list监听---------------------*/
    private int page = 1;
    /**
     * page starts at 1 and is reset to 1 on refresh; every request asks for pageSize, that is 10
     * records.
     */
    private int pageSize = 10;
    LFRecyclerView.LFRecyclerViewListener rlBondListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            loadBondDetailData();
        }

        @Override
        public void onLoadMore() {
            // page is raised before the request, so the first load-more asks for page 2.
            page++;
            loadBondDetailData();

        }
    };

    /*----------------保证金信息-----------------------*/
    private void loadBondDetailData() {
        //head
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        //body
        Map<String, Object> bodyMap = new HashMap<>();
        // Unlike the summary request, this body sends no source type but does carry page and size.
        bodyMap.put("dpid", shopId);
        bodyMap.put("page", page);
        bodyMap.put("size", pageSize);

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(BondDetailActivity.this, URLAPI.bond_info_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...bond.detail..result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                MineWalletDetailBean bondBean = JsonUtil.jsonObj(result, MineWalletDetailBean.class);
                MineWalletDetailBean.DataBean dataBean = bondBean.getData();
                if (dataBean != null) {
                    // Both the refresh and the load-more indicators are stopped before the list is
                    // touched.
                    rlBond.stopRefresh(true);
                    rlBond.stopLoadMore();
                    // The list is cleared on every successful reply, so it holds only the page
                    // just fetched. A null or empty records list leaves it empty, and the adapter
                    // is still notified so the old rows disappear.
                    walletData.clear();
                    if (dataBean.getRecords() != null && dataBean.getRecords().size() > 0) {
                        mineWalletDetailAdapter.setType(3);
                        walletData.addAll(dataBean.getRecords());
                    }
                    mineWalletDetailAdapter.notifyDataSetChanged();
                } else {
                    displayMessage(getString(R.string.display_no_data));
                    // With no data part, the message is shown and the refresh ends with false,
                    // keeping the current rows.
                    rlBond.stopRefresh(false);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(BondDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // A failed request ends the refresh with false as well and leaves walletData
                // unchanged.
                rlBond.stopRefresh(false);
            }
        });

    }

}
