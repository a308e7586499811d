/*
 * Shows a paged list of wallet records with two tabs, income and withdrawals, and reloads the list
 * whenever the tab, refresh or load-more state changes. onCreate builds the list and adapter,
 * fires the first request, then wires the listeners. Each request goes through loadData, which
 * picks the endpoint and body from walletType and posts them with the login token. The response
 * callback fills the shared walletData list, sets the adapter type and decides whether the empty
 * view and load-more are shown. The page, currentItem and walletType fields are shared between the
 * tab clicks, the list listener and that callback.
 */
package com.briterel.nchechem.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.MineWalletDetailAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.MineWalletDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 账户明细
 */

public class MineWalletDetailActivity extends BaseActivity {
    @BindView(R.id.tv_mine_pre_score)
    TextView tvMinePreScore;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.tv_mine_is_score)
    TextView tvMineIsScore;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.rl_score)
    LFRecyclerView rlScore;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Indicator views under the two tabs, in tab order: index 0 is income and index 1 is
     * withdrawals, so currentItem and positionItem index straight into it.
     */
    private List<View> views = null;
    private int currentItem = 0;
    /**
     * Tab that was selected before the last switch, kept so changeIcon can hide its indicator.
     */
    private int positionItem = 0;

    /**
     * One-based page number sent with each request; load-more raises it and refresh or a tab
     * switch resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wallet_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("账户明细");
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
        mListener();
    }

    private void mInit() {

        views = new ArrayList<>();
        views.add(view0);
        views.add(view1);


        // A one-column grid lays the records out as a plain vertical list; load-more starts off
        // and is only turned on once a full first page arrives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlScore.setLayoutManager(gridLayoutManager);
        rlScore.setLoadMore(false);
        rlScore.setRefresh(true);

        // walletData is already a non-null empty list here, since field initializers run before
        // onCreate; the adapter and the response callback share that same list.
        mineWalletDetailAdapter = new MineWalletDetailAdapter(this, walletData);
        mineWalletDetailAdapter.setType(1);
        rlScore.setAdapter(mineWalletDetailAdapter);
        loadData();
    }

    private void mListener() {
        rlOrder.setOnClickListener(listener);
        rlWithdraw.setOnClickListener(listener);

        rlScore.setLFRecyclerViewListener(rlScoreListener);


        mineWalletDetailAdapter.setDoActionInterface(mineWalletDetailAdapterListener);
    }

    /**
     * Tapping the tab that is already selected does nothing, so only a real switch reloads.
     * positionItem is saved before currentItem changes so changeIcon hides the old indicator; page
     * is reset because the other tab's records start from their first page.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_order:
                    if (currentItem != 0) {
                        positionItem = currentItem;
                        currentItem = 0;
                        walletType = 0;
                        changeIcon();
                        page = 1;
                        loadData();
                    }
                    break;
                case R.id.rl_withdraw:
                    if (currentItem != 1) {
                        positionItem = currentItem;
                        currentItem = 1;
                        walletType = 1;
                        changeIcon();
                        page = 1;
                        loadData();
                    }
                    break;

            }
        }
    };

    LFRecyclerView.LFRecyclerViewListener rlScoreListener = new LFRecyclerView.LFRecyclerViewListener() {
        // Pull-to-refresh starts over at page 1, so the callback clears the list before adding the
        // result.
        @Override
        public void onRefresh() {
            page = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            page++;
            loadData();
        }
    };

    MineWalletDetailAdapter.DoActionInterface mineWalletDetailAdapterListener = new MineWalletDetailAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {


        }
    };


    /**
     * Relies on positionItem and currentItem both being 0 or 1; on a switch from 0 to 1, view0 is
     * hidden and view1 shown.
     */
    public void changeIcon() {
        views.get(positionItem).setVisibility(View.GONE);
        views.get(currentItem).setVisibility(View.VISIBLE);
    }


    private void loadData() {
        // Header name and token go in as "key" and "value" entries of a map handed to
        // do_post_token.
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());


        // Without stored user info there is no id to send, so the screen shows a no-data message
        // and closes.
        if (LoginHelper.getUserInfo() == null) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else {
            Map<String, String> bodyMap = new HashMap<>();

            bodyMap.put("page", String.valueOf(page));
            bodyMap.put("size", String.valueOf(pageSize));

            String url = "";
            // walletType 0 posts to the income endpoint with the user id as "srfid" plus a fixed
            // "ywlx" value; any other type posts to the withdrawal endpoint with the id as "sjid".
            if (walletType == 0) {
                url = URLAPI.mine_wallet_profit;//收入
                bodyMap.put("srfid", LoginHelper.getUserInfo().getId());
                bodyMap.put("ywlx", "01");

            } else {
                url = URLAPI.mine_wallet_withdraw_detail;//提现
                bodyMap.put("sjid", LoginHelper.getUserInfo().getId());
            }

            // When SomeUtil.isStrNormal returns true for the chosen URL, no request is sent and
            // the screen closes with a no-data message.
            if (SomeUtil.isStrNormal(url)) {
                displayMessage(getString(R.string.display_no_data));
                finish();
            } else {
                dialogShow();
                // The body map is turned into a JSON string with Gson, so page and size travel as
                // strings.
                HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {

                        dialogDismiss();
                        final MineWalletDetailBean mineWalletBean = JsonUtil.getInstance().jsonObj(result, MineWalletDetailBean.class);
                        MineWalletDetailBean.DataBean dataBean = mineWalletBean.getData();
                        if (dataBean != null) {
                            rlScore.stopLoadMore();
                            rlScore.stopRefresh(true);
                            List<MineWalletDetailBean.DataBean.RecordsBean> mList = dataBean.getRecords();

                            // The adapter type follows the tab of this response: 1 for income, 2
                            // for withdrawals.
                            if (walletType == 0) {
                                mineWalletDetailAdapter.setType(1);
                            } else {
                                mineWalletDetailAdapter.setType(2);
                            }

                            // An empty result turns load-more off; the empty view shows only on
                            // page 1, so running out on a later page keeps the records already
                            // shown.
                            if (mList == null || mList.size() == 0) {
                                mList = new ArrayList<>();
                                rlScore.setLoadMore(false);

                                if (page == 1) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }


                            } else {
                                llEmpty.setVisibility(View.GONE);
                                // With pageSize 10, a first page of 7 records turns load-more off
                                // and one of 10 turns it on; any non-empty later page keeps it on
                                // until an empty page arrives.
                                if (page == 1) {
                                    // a short first page means there is nothing more to load
                                    if (mList.size() < pageSize) {
                                        rlScore.setLoadMore(false);
                                    } else {
                                        rlScore.setLoadMore(true);
                                    }
                                } else {
                                    rlScore.setLoadMore(true);
                                }

                            }


                            // Page 1 replaces the list and later pages append, so a refresh or tab
                            // switch never mixes old and new records.
                            if (page == 1) {
                                walletData.clear();
                            }
                            walletData.addAll(mList);
                            mineWalletDetailAdapter.notifyDataSetChanged();
                        } else {
                            // A response without a data object ends refresh and load-more as
                            // unsuccessful and keeps the current list.
                            rlScore.stopLoadMore();
                            rlScore.stopRefresh(false);
                            displayMessage(getString(R.string.display_no_data));
                        }


                        LogUtils.e("kkk", "...明细.result:" + result);
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(MineWalletDetailActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        rlScore.stopLoadMore();
                        rlScore.stopRefresh(false);
                        // Undoes the page++ from onLoadMore so the next load-more asks for the
                        // same page; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        displayMessage(strMsg);
                    }
                });

            }
        }
    }


    /**
     * Declared after the methods but initialized with the instance, before onCreate runs.
     */
    private MineWalletDetailAdapter mineWalletDetailAdapter;
    private List<MineWalletDetailBean.DataBean.RecordsBean> walletData = new ArrayList<>();
    /**
     * Selects the endpoint, request body and adapter type; 0 is income and 1 is withdrawals,
     * changed only by the tab clicks.
     */
    private int walletType = 0;//默认收入
}
