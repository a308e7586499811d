/*
 * Shows the user's invitees in a list with pull-to-refresh and load-more, ten per page. The page
 * field is shared by both gestures and by loadInvite. Refresh resets it to 1, and load-more raises
 * it before the request. A successful page 1 replaces the list, while later pages are appended.
 * Load-more stays enabled only while pages keep coming back non-empty. A failed request moves page
 * back, so the same page is asked for again.
 */
package com.briterel.nchechem.activity.mine;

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
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.MineInviteAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.MineInviteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineInviteActivity extends BaseActivity {

    private String TAG = "mineInviteActivity";
    @BindView(R.id.lf_car)
    LFRecyclerView lfCar;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private MineInviteAdapter mineInviteAdapter;

    /**
     * One-based page number sent as "page". It must agree with what the list shows, because page 1
     * clears the list and higher pages append to it.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<MineInviteBean.DataBean> mineInviteData = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_invite;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的邀请人");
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
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfCar.setLayoutManager(gridLayoutManager);
        // Load-more stays off until the first page comes back full.
        lfCar.setLoadMore(false);
        lfCar.setRefresh(true);
        mineInviteAdapter = new MineInviteAdapter(this, mineInviteData);
        lfCar.setAdapter(mineInviteAdapter);
    }

    private void initData() {
        loadInvite();
    }

    private void mListener() {
        lfCar.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success branch clear the list before adding the new
                // rows.
                page = 1;
                loadInvite();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and onFailure lowers it again.
                page++;
                loadInvite();
            }
        });
        mineInviteAdapter.setDoActionInterface(new MineInviteAdapter.DoActionInterface() {
            // The adapter's row callback is given an empty body, so row actions do nothing on this
            // screen.
            @Override
            public void doChoseAction(int position) {
            }


        });
    }

    private void loadInvite() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();

        bodyMap.put("page", page);
        bodyMap.put("size", pageSize);

        dialogShow();
        HttpActionImpl.getInstance()
                .do_post_token(this, URLAPI.mine_invite, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // 网络返回json信息
                        LogUtils.e(TAG, "...car..result:" + result);
                        dialogDismiss();
                        MineInviteBean commentBean = JsonUtil.jsonObj(result, MineInviteBean.class);
                        if (commentBean != null) {
                            lfCar.stopLoadMore();
                            lfCar.stopRefresh(true);
                            List<MineInviteBean.DataBean> mList = commentBean.getData();
                            // For a non-empty page the empty view is hidden. On page 1, load-more
                            // is enabled only for a full page: 7 rows turns it off, 10 turns it
                            // on. Later pages keep it on even when short, so it only stops once a
                            // later page comes back empty.
                            if (mList != null && mList.size() != 0) {
                                llEmpty.setVisibility(View.GONE);
                                if (page == 1) {
                                    if (mList.size() < pageSize) {
                                        lfCar.setLoadMore(false);
                                    } else {
                                        lfCar.setLoadMore(true);
                                    }
                                } else {
                                    lfCar.setLoadMore(true);
                                }
                            } else {
                                // A missing or empty page is replaced by an empty list so the
                                // append below still works. The empty view appears only for page
                                // 1, and rows from earlier pages stay visible.
                                mList = new ArrayList<>();
                                lfCar.setLoadMore(false);
                                if (page == 1) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                            }
                            // Page 1 replaces all rows, and any other page appends.
                            if (page == 1) {
                                mineInviteData.clear();
                            }
                            mineInviteData.addAll(mList);
                            mineInviteAdapter.notifyDataSetChanged();
                        } else {
                            // A response that cannot be parsed leaves the list as it was, stops
                            // the loaders and shows a message.
                            lfCar.stopLoadMore();
                            lfCar.stopRefresh(false);
                            displayMessage(getString(R.string.display_no_data));
                        }

                    }

                    @Override
                    public void onLogin(String result) {
                        // 登录失效
                        dialogDismiss();
                        displayMessage(result);
                        // An expired login shows the server text, opens the login screen and
                        // closes this list.
                        startActivity(new Intent(MineInviteActivity.this, LoginActivity.class));
                        MineInviteActivity.this.finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        //失败返回原因
                        dialogDismiss();
                        // Undoes the increment from load-more. For example, a failed page 3 sets
                        // page back to 2, so the next load-more asks for 3 again. Page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        lfCar.stopLoadMore();
                        lfCar.stopRefresh(false);
                        displayMessage(strMsg);

                    }
                });
    }
}
