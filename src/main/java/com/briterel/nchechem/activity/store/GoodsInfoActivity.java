/*
 * Shows one shop's goods as a paged list split into two tabs by the "sfsj" value, lets the user
 * switch into a selection mode, and sends the selected ids to be deleted or moved to the other
 * tab. Tab clicks, pull refresh and load more all go through loadData, which keeps page 1 as a
 * replacement of goodsInfoData and later pages as appends. The adapter shares goodsInfoData, and
 * the selection lives in each bean's delete flag plus the position list deleteClickSum. After a
 * successful delete or shelf change, the list reloads from page 1 with flag 2. mInit must run
 * before loadData and mListener because it creates the adapter and the indicator list they use.
 */
package com.briterel.nchechem.activity.store;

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
import com.briterel.nchechem.adapter.GoodsInfoAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.GoodsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Overrides BaseActivity hooks for layout, title bar and the back and right buttons; mTvTitle and
 * mTvRight are fields of that base class.
 */
public class GoodsInfoActivity extends BaseActivity {

    @BindView(R.id.tv_isshelf)
    TextView tvIsshelf;
    @BindView(R.id.rl_isshelf)
    RelativeLayout rlIsshelf;
    /**
     * Underline indicator for the first tab; changeIcon reaches it as views index 0.
     */
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.tv_notshelf)
    TextView tvNotshelf;
    @BindView(R.id.rl_notshelf)
    RelativeLayout rlNotshelf;
    /**
     * Underline indicator for the second tab, views index 1.
     */
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Goods list; its pull refresh and load more are switched off during selection mode and
     * re-enabled from isDisplayLoadMore afterwards.
     */
    @BindView(R.id.rl_goods)
    LFRecyclerView rlGoods;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Created in mInit over goodsInfoData itself, so in-place changes to that list appear after
     * notifyDataSetChanged.
     */
    private GoodsInfoAdapter goodsInfoAdapter;
    /**
     * Replaced in mInit by the "shopId" extra, which is null if the extra is absent; it is sent to
     * the server as "dpid".
     */
    private String shopId = "";

    private String TAG = "goodsInfoActivity";
    /**
     * True means browse mode, where item taps open details and the right button reads edit; false
     * means selection mode.
     */
    private boolean isEdit = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("商品列表");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("编辑");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // Entering selection mode disables refresh and load more so the list cannot be reloaded
        // under the positions held in deleteClickSum.
        if (isEdit) {
            isEdit = false;
            mTvRight.setText("完成");
            llDelete.setVisibility(View.VISIBLE);
            goodsInfoAdapter.setDisplaySelect(true);
            goodsInfoAdapter.notifyDataSetChanged();
            rlGoods.setLoadMore(false);
            rlGoods.setRefresh(false);
        } else {
            isEdit = true;
            mTvRight.setText("编辑");
            llDelete.setVisibility(View.GONE);
            goodsInfoAdapter.setDisplaySelect(false);
            goodsInfoAdapter.notifyDataSetChanged();
            // Load more comes back only if the last page loaded showed more could exist.
            rlGoods.setLoadMore(isDisplayLoadMore);
            rlGoods.setRefresh(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: mInit builds the adapter and views list that loadData's callbacks and
        // mListener's adapter hookup depend on.
        mInit();
        initData();
        mListener();
    }

    private void initData() {
        // The first load uses page 1 and flag 1, so an empty result only shows the empty view.
        loadData(1);
    }

    /**
     * 0 is the first tab, which requests sfsj "1"; 1 is the second tab, which requests sfsj "0".
     * It always equals currentItem after a tab click.
     */
    private int goodsType = 0;
    /**
     * Read from the "admission" extra; it picks the adapter type and is passed on to
     * GoodsDetailActivity.
     */
    private String admissionType = "";

    private void mInit() {
        shopId = getIntent().getStringExtra("shopId");
        admissionType = getIntent().getStringExtra("admission");

        LogUtils.e("kkk", "...admission:" + admissionType);

        // The index in this list is the tab index, so currentItem and positionItem can address the
        // indicators directly.
        views = new ArrayList<>();
        views.add(view0);
        views.add(view1);

        // A grid with one span gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlGoods.setLayoutManager(gridLayoutManager);
        rlGoods.setLoadMore(false);
        rlGoods.setRefresh(true);
        goodsInfoAdapter = new GoodsInfoAdapter(this, goodsInfoData);
        // "02" and "03" both give type 2, "04" gives type 3, and anything else, including a null
        // extra, gives type 1; calling equals on the literal keeps a null admissionType from
        // throwing.
        if ("02".equals(admissionType)) {
            goodsInfoAdapter.setType(2);
        } else if ("03".equals(admissionType)) {
            goodsInfoAdapter.setType(2);
        } else if ("04".equals(admissionType)) {
            goodsInfoAdapter.setType(3);
        } else {
            goodsInfoAdapter.setType(1);
        }
        rlGoods.setAdapter(goodsInfoAdapter);
        ivSelect.setSelected(false);

    }

    /**
     * Returns the screen to browse mode and clears the select-all icon and the position list; it
     * does not touch refresh or load more itself.
     */
    private void recoverCollectState() {
        isEdit = true;
        mTvRight.setText("编辑");
        llDelete.setVisibility(View.GONE);
        if (ivSelect.isSelected()) {
            ivSelect.setSelected(false);
        }
        goodsInfoAdapter.setDisplaySelect(false);
        goodsInfoAdapter.notifyDataSetChanged();
        deleteClickSum.clear();
    }

    private List<View> views = null;
    /**
     * Index of the tab now shown; positionItem holds the tab that was shown before the last
     * switch.
     */
    private int currentItem = 0;
    private int positionItem = 0;

    /**
     * Hides the previous tab's indicator and shows the current one, so callers must store the old
     * currentItem in positionItem before changing currentItem.
     */
    public void changeIcon() {
        views.get(positionItem).setVisibility(View.GONE);
        views.get(currentItem).setVisibility(View.VISIBLE);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_select:
                    //全选或取消全选
                    if (!ivSelect.isSelected()) {
                        // isAllSelect is always set to the opposite of the icon's selected state.
                        ivSelect.setSelected(true);
                        isAllSelect = false;
                        // The position list is rebuilt from scratch; with three goods it becomes
                        // [0, 1, 2], matching goodsInfoData's size so later taps can compare
                        // counts.
                        deleteClickSum.clear();
                        if (goodsInfoData != null && goodsInfoData.size() > 0) {
                            for (int i = 0; i < goodsInfoData.size(); i++) {
                                goodsInfoData.get(i).setDelete(true);
                                deleteClickSum.add(i);
                            }
                            goodsInfoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Deselecting clears every flag, so doDelete and doUpShelf will find no
                        // ids.
                        ivSelect.setSelected(false);
                        isAllSelect = true;
                        deleteClickSum.clear();
                        if (goodsInfoData != null && goodsInfoData.size() > 0) {
                            for (int i = 0; i < goodsInfoData.size(); i++) {
                                goodsInfoData.get(i).setDelete(false);
                            }
                            goodsInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case R.id.tv_delete:
                    //删除item
                    doDelete();
                    break;

                case R.id.rl_isshelf:
                    // Tapping the tab already shown does nothing; otherwise the page resets to 1,
                    // the selection mode ends and the first page of the new tab loads.
                    if (currentItem != 0) {
                        positionItem = currentItem;
                        isAllSelect = false;
                        currentItem = 0;
                        goodsType = 0;
                        changeIcon();
                        //刷新数据
                        page = 1;
                        tvIsshelf.getPaint().setFakeBoldText(true);
                        tvNotshelf.getPaint().setFakeBoldText(false);
                        tvIsshelf.setTextColor(getResources().getColor(R.color.main_top_line));
                        tvNotshelf.setTextColor(getResources().getColor(R.color.word_color2));
                        // The bottom button names the action doUpShelf will send for this tab:
                        // taking goods off the shelf from the first tab.
                        tvDown.setText("下架");
                        recoverCollectState();
                        loadData(1);
                    }
                    break;

                case R.id.rl_notshelf:
                    if (currentItem != 1) {
                        positionItem = currentItem;
                        isAllSelect = false;
                        currentItem = 1;
                        goodsType = 1;
                        changeIcon();
                        //刷新数据
                        page = 1;
                        tvIsshelf.getPaint().setFakeBoldText(false);
                        tvNotshelf.getPaint().setFakeBoldText(true);
                        tvIsshelf.setTextColor(getResources().getColor(R.color.word_color2));
                        tvNotshelf.setTextColor(getResources().getColor(R.color.main_top_line));
                        // From the second tab the same button puts goods back on the shelf.
                        tvDown.setText("上架");
                        recoverCollectState();
                        loadData(1);
                    }
                    break;

                case R.id.tv_down:
                    //上架或下架
                    doUpShelf();
                    break;
            }
        }
    };

    private void mListener() {
        tvDelete.setOnClickListener(listener);
        llSelect.setOnClickListener(listener);
        rlIsshelf.setOnClickListener(listener);
        rlNotshelf.setOnClickListener(listener);
        rlGoods.setLFRecyclerViewListener(rvWorkListener);
        // Requires the adapter from mInit; the adapter reports item taps through this interface.
        goodsInfoAdapter.setDoActionInterface(goodsInfoAdapterListener);
        tvDown.setOnClickListener(listener);
    }

    /**
     * Positions of selected items, used only to decide whether the select-all icon is on; the
     * request ids come from each bean's delete flag.
     */
    private List<Integer> deleteClickSum = new ArrayList<>();
    private boolean isAllSelect = true;

    GoodsInfoAdapter.DoActionInterface goodsInfoAdapterListener = new GoodsInfoAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int item) {
            //item点击
            if (isEdit) {
                Intent intent = new Intent(GoodsInfoActivity.this, GoodsDetailActivity.class);
                // Browse mode opens the tapped item's details with its id, its "dpid" and its
                // "spflmc" value.
                intent.putExtra("goodsId", goodsInfoData.get(item).getId());
                intent.putExtra("shopId", goodsInfoData.get(item).getDpid());
                intent.putExtra("title", goodsInfoData.get(item).getSpflmc());
                intent.putExtra("admission", admissionType);
                startActivity(intent);
            } else {
                if (goodsInfoData.get(item).isDelete()) {
                    goodsInfoData.get(item).setDelete(false);
                    if (deleteClickSum.indexOf(item) >= 0) {
                        // indexOf boxes item to find it, and remove then takes that int as an
                        // index; for [4, 1] and a tap on item 1, indexOf gives 1 and remove(1)
                        // leaves [4].
                        deleteClickSum.remove(deleteClickSum.indexOf(item));
                    }
                } else {
                    goodsInfoData.get(item).setDelete(true);
                    if (deleteClickSum.size() > 0) {
                        // The contains check keeps a position from being stored twice, so the
                        // count stays comparable with the list size.
                        if (!deleteClickSum.contains(item)) {
                            deleteClickSum.add(item);
                        }
                    } else {
                        deleteClickSum.add(item);
                    }
                }
                goodsInfoAdapter.notifyDataSetChanged();
                LogUtils.e("kkk", "...deleteClickSum:" + deleteClickSum.size() + "...goodsInfoData:" + goodsInfoData.size());
                // The icon is on only when every loaded item is selected; with three goods and two
                // selected it turns off.
                if (deleteClickSum.size() == goodsInfoData.size()) {
                    ivSelect.setSelected(true);
                    isAllSelect = false;
                } else {
                    ivSelect.setSelected(false);
                    isAllSelect = true;
                }
            }
        }
    };

    LFRecyclerView.LFRecyclerViewListener rvWorkListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            // A pull refresh starts over from page 1, which replaces the list in loadData.
            page = 1;
            loadData(1);
        }

        @Override
        public void onLoadMore() {
            // Load more requests the next page, which loadData appends; the counter is not rolled
            // back if that request fails.
            page++;
            loadData(1);
        }
    };

    /**
     * One-based page number sent to the server; a tab switch, refresh or successful change resets
     * it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Remembers whether load more should be enabled, so leaving selection mode can restore it.
     */
    private boolean isDisplayLoadMore = false;
    /**
     * Never reassigned, because the adapter holds this same list instance.
     */
    private List<GoodsInfoBean.DataBean.RecorsBean> goodsInfoData = new ArrayList<GoodsInfoBean.DataBean.RecorsBean>();

    /**
     * Reused buffer of ids for the delete and shelf requests, cleared at the start of each.
     */
    private List<String> deleteData = new ArrayList<>();

    /**
     * Collects the ids of all flagged goods; when none are flagged, no request is sent.
     */
    private void doDelete() {
        //删除
        deleteData.clear();
        if (goodsInfoData != null && goodsInfoData.size() > 0) {
            for (int i = 0; i < goodsInfoData.size(); i++) {
                if (goodsInfoData.get(i).isDelete()) {
                    deleteData.add(goodsInfoData.get(i).getId());
                }
            }
            if (deleteData != null && deleteData.size() > 0) {
                postDelete(deleteData);
            }
        }
    }

    /**
     * Posts JSON such as {"ids":["a","b"]} with the login token in the header map; a progress
     * dialog stays up until one of the three callbacks runs.
     */
    private void postDelete(List<String> deleteList) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "x-auth-token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> map = new HashMap<>();
        map.put("key", "x-auth-token");
        map.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("ids", deleteList);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(GoodsInfoActivity.this, URLAPI.goods_info_delete,
                map, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...delete..result:" + result);
                        dialogDismiss();
                        // After a successful change the list is reloaded from the first page
                        // with flag 2, so the deleted goods leave it and no page is added twice.
                        page = 1;
                        loadData(2);
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        // onLogin shows the server's message, opens LoginActivity and closes this
                        // screen.
                        startActivity(new Intent(GoodsInfoActivity.this, LoginActivity.class));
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
     * The request's sfsj is the opposite of the tab's filter: from the first tab (goodsType 0,
     * listed with "1") it sends "0", and from the second it sends "1".
     */
    private void doUpShelf() {
        //上架或下架
        deleteData.clear();
        if (goodsInfoData != null && goodsInfoData.size() > 0) {
            for (int i = 0; i < goodsInfoData.size(); i++) {
                if (goodsInfoData.get(i).isDelete()) {
                    deleteData.add(goodsInfoData.get(i).getId());
                }
            }
            if (deleteData != null && deleteData.size() > 0) {
                if (goodsType == 0) {
                    postUpShelf(deleteData, false);
                } else {
                    postUpShelf(deleteData, true);
                }
            }
        }
    }

    /**
     * isFlag true sends sfsj "1" and false sends "0", alongside the same "ids" array the delete
     * request uses.
     */
    private void postUpShelf(List<String> deleteList, boolean isFlag) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "x-auth-token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> map = new HashMap<>();
        map.put("key", "x-auth-token");
        map.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("ids", deleteList);
        if (isFlag){
            bodyMap.put("sfsj", "1");
        }else {
            bodyMap.put("sfsj", "0");
        }
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(GoodsInfoActivity.this, URLAPI.goods_info_up_shelf,
                map, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...上架..result:" + result);
                        dialogDismiss();
                        // Same reload as after a delete, so changed goods leave the current tab.
                        page = 1;
                        loadData(2);
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(GoodsInfoActivity.this, LoginActivity.class));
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
     * Requests one page of this shop's goods for the current tab; flag matters only when page 1
     * comes back empty, where flag 2 also leaves selection mode.
     */
    private void loadData(int flag) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("dpid", shopId);
        bodyMap.put("page", page);
        bodyMap.put("pageSize", pageSize);
        if (goodsType == 0){
            // The first tab asks for sfsj "1" and the second for "0", matching goodsType.
            bodyMap.put("sfsj", "1");
        }else {
            bodyMap.put("sfsj", "0");
        }
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(GoodsInfoActivity.this, URLAPI.goods_info,
                headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...goods..result:" + result);
                        dialogDismiss();
                        GoodsInfoBean goodsInfoBean = JsonUtil.getInstance().jsonObj(result, GoodsInfoBean.class);
                        GoodsInfoBean.DataBean dataBean = goodsInfoBean.getData();
                        // Both loaders are stopped only once the response has a data object; a
                        // missing one goes to the else branch below.
                        if (dataBean != null) {
                            rlGoods.stopRefresh(true);
                            rlGoods.stopLoadMore();
                            List<GoodsInfoBean.DataBean.RecorsBean> mList = dataBean.getRecords();
                            // An empty result turns load more off; the empty view shows only for
                            // page 1, so running out on a later page keeps the existing items
                            // visible.
                            if (mList == null || mList.size() == 0) {
                                mList = new ArrayList<>();
                                rlGoods.setLoadMore(false);
                                if (page == 1) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    if (flag == 2) {
                                        recoverCollectState();
                                    }
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                                isDisplayLoadMore = false;
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                if (page == 1) {
                                    // On page 1, fewer than pageSize items (say 7 of 10) means no
                                    // more pages; exactly 10 enables load more.
                                    if (mList.size() < pageSize) {
                                        rlGoods.setLoadMore(false);
                                        isDisplayLoadMore = false;
                                    } else {
                                        rlGoods.setLoadMore(true);
                                        isDisplayLoadMore = true;
                                    }
                                } else {
                                    // Any non-empty later page keeps load more on, so the end of
                                    // the list is found when a page comes back empty.
                                    rlGoods.setLoadMore(true);
                                    isDisplayLoadMore = true;
                                }
                            }
                            // Page 1 replaces the list and later pages append; an empty mList adds
                            // nothing.
                            if (page == 1) {
                                goodsInfoData.clear();
                            }
                            goodsInfoData.addAll(mList);
                            goodsInfoAdapter.notifyDataSetChanged();
                        } else {
                            // When the response has no data, the list is left unchanged, the
                            // loaders stop and a message is shown.
                            rlGoods.stopRefresh(false);
                            rlGoods.stopLoadMore();
                            isDisplayLoadMore = false;
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(GoodsInfoActivity.this, LoginActivity.class));
                        finish();
                    }

                    // On failure the loaders stop and load more is disabled; items already loaded
                    // stay, and the empty view appears only when page 1 failed.
                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                        rlGoods.stopRefresh(false);
                        rlGoods.stopLoadMore();
                        rlGoods.setLoadMore(false);
                        isDisplayLoadMore = false;
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
