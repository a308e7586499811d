/*
 * Shows one goods item's detail screen. onCreate reads goodsId, shopId and admission from the
 * launching intent and picks which header sections to show by the admission value. It then loads
 * the detail and, except for admission "04", a paged comment list, each through an HttpActionImpl
 * post carrying the X-Auth-Token header. The header view inflated in mInit sits above the comments
 * in rlComment, and updateUI fills its text and three string lists from the detail response.
 * Tapping reply on a comment opens a popup editor whose text is posted as a reply, after which the
 * comments reload. The title's right button opens GoodsAddActivity with the loaded detail and
 * reloads the detail when that screen returns.
 */
package com.briterel.nchechem.activity.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.CommentAdapter;
import com.briterel.nchechem.adapter.GoodsDetailMaterialAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.CommentBean;
import com.briterel.nchechem.vo.GoodsDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {
    /**
     * Comment list whose header view holds every detail widget below, so the whole screen scrolls
     * as one list.
     */
    @BindView(R.id.rl_comment)
    LFRecyclerView rlComment;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    private CommentAdapter commentAdapter;
    /**
     * Shared with commentAdapter as its backing list. loadComment clears it on page 1 and appends
     * on later pages, and doReply reads entries from it by adapter position, so positions must
     * match what the adapter shows.
     */
    private List<CommentBean.DataBean.RecordsBean> commentData = new ArrayList<>();

    /**
     * Header widgets, looked up in mInit. They stay null until mInit runs, which is why onCreate
     * calls mInit before any request can reach updateUI.
     */
    private TextView tvTitle, tvSubtitle, tvMoneyUnit, tvMoney, tvMaterial, tvCommentTitle, tvUnmoney, tvInsure;
    private ImageView ivLogo;
    private ListView lvMaterial, lvKnow, lvProcess;
    /**
     * Backing lists handed to the three adapters in mInit. updateUI mutates these same instances
     * with clear and addAll rather than replacing them, so the adapters keep seeing the current
     * data.
     */
    private List<String> materialData = new ArrayList<>();
    private List<String> knowData = new ArrayList<>();
    private List<String> processData = new ArrayList<>();
    private LinearLayout llMaterial, llUnmoney, llInsure, llMoney, llComment, llHandle, llProcess;
    private GoodsDetailMaterialAdapter materialAdapter;
    private GoodsDetailMaterialAdapter knowAdapter;
    private GoodsDetailMaterialAdapter processAdapter;
    /**
     * Separator shown or hidden together with llProcess by admission type.
     */
    private View viewProcess;
    private TextView tvUnmoney_unit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("商品详情");
        // The right title button becomes the edit entry handled by onTvRClick.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("编辑");
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // Editing needs both a goods id and a loaded detail. goodsInfoBean is assigned only when a
        // detail response succeeds, so a tap before the first response does nothing.
        if (SomeUtil.isStrNormal(goodsId)) {
            return;
        }
        if (goodsInfoBean == null) {
            return;
        }
        Intent intent = new Intent(GoodsDetailActivity.this, GoodsAddActivity.class);
        intent.putExtra("admission", admissionType);
        intent.putExtra("shopId", shopId);
        intent.putExtra("goodsId", goodsId);
        // The "from" value 2 and request code 1010 identify this launch; onActivityResult only
        // reacts to code 1010.
        intent.putExtra("from", 2);
        // The whole parsed response bean, not just its data part, is serialized with Gson for the
        // edit screen.
        intent.putExtra("goodsDetail", new Gson().toJson(goodsInfoBean));
        startActivityForResult(intent, 1010);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must come first: it binds the header views and reads goodsId and admissionType
        // from the intent, which initData's requests need. Listeners are attached last.
        mInit();
        initData();
        mListener();
    }

    private void mInit() {
        // Inflated without a parent because rlComment.setHeaderView attaches it.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_goods_detail_head, null);
        ivLogo = (ImageView) headView.findViewById(R.id.iv_logo);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) headView.findViewById(R.id.tv_subtitle);
        tvMoneyUnit = (TextView) headView.findViewById(R.id.tv_money_unit);
        tvMoney = (TextView) headView.findViewById(R.id.tv_money);
        tvMaterial = (TextView) headView.findViewById(R.id.tv_material);
        tvCommentTitle = (TextView) headView.findViewById(R.id.tv_comment_title);
        lvMaterial = (ListView) headView.findViewById(R.id.lv_material);
        llMaterial = (LinearLayout) headView.findViewById(R.id.ll_material);
        llUnmoney = (LinearLayout) headView.findViewById(R.id.ll_unmoney);
        tvUnmoney = (TextView) headView.findViewById(R.id.tv_unmoney);
        llInsure = (LinearLayout) headView.findViewById(R.id.ll_insure);
        tvInsure = (TextView) headView.findViewById(R.id.tv_insure);
        llMoney = (LinearLayout) headView.findViewById(R.id.ll_money);
        llComment = (LinearLayout) headView.findViewById(R.id.ll_comment);
        llHandle = (LinearLayout) headView.findViewById(R.id.ll_handle);
        lvKnow = (ListView) headView.findViewById(R.id.lv_know);
        viewProcess = headView.findViewById(R.id.view_process);
        llProcess = (LinearLayout) headView.findViewById(R.id.ll_process);
        lvProcess = (ListView) headView.findViewById(R.id.lv_process);
        tvUnmoney_unit = (TextView) headView.findViewById(R.id.tv_unmoney_unit);

        rlComment.setHeaderView(headView);
        materialAdapter = new GoodsDetailMaterialAdapter(this, materialData);
        lvMaterial.setAdapter(materialAdapter);
        knowAdapter = new GoodsDetailMaterialAdapter(this, knowData);
        lvKnow.setAdapter(knowAdapter);
        processAdapter = new GoodsDetailMaterialAdapter(this, processData);
        lvProcess.setAdapter(processAdapter);

        // A one-column grid lays the comments out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlComment.setLayoutManager(gridLayoutManager);
        // Load-more starts off; loadComment turns it on only after a full page comes back.
        rlComment.setLoadMore(false);
        rlComment.setRefresh(true);
        commentAdapter = new CommentAdapter(this, commentData);
        rlComment.setAdapter(commentAdapter);

        // getStringExtra returns null for a missing extra, replacing the "" field defaults.
        goodsId = getIntent().getStringExtra("goodsId");
        shopId = getIntent().getStringExtra("shopId");
        admissionType = getIntent().getStringExtra("admission");
        // Section layout by admission. "02" shows the struck-through original price and comments.
        // "03" shows money, comments and the handling and process sections. "04" shows only insure
        // and handling, and turns off pull-to-refresh. Any other value, including null, shows
        // materials, the logo, money and comments.
        if ("02".equals(admissionType)) {
            llMaterial.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            llUnmoney.setVisibility(View.VISIBLE);
            llInsure.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            llHandle.setVisibility(View.GONE);
        } else if ("03".equals(admissionType)) {
            llMaterial.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            llUnmoney.setVisibility(View.GONE);
            llInsure.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);

            llHandle.setVisibility(View.VISIBLE);
            viewProcess.setVisibility(View.VISIBLE);
            llProcess.setVisibility(View.VISIBLE);
        } else if ("04".equals(admissionType)) {
            llMaterial.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            llUnmoney.setVisibility(View.GONE);
            llInsure.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            rlComment.setRefresh(false);

            llHandle.setVisibility(View.VISIBLE);
            viewProcess.setVisibility(View.GONE);
            llProcess.setVisibility(View.GONE);
        } else {
            llMaterial.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
            llUnmoney.setVisibility(View.GONE);
            llInsure.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.VISIBLE);
            llHandle.setVisibility(View.GONE);
        }
        // finish() only schedules closing; onCreate still continues into initData and mListener
        // afterwards.
        if (SomeUtil.isStrNormal(goodsId)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        }

    }

    /**
     * Popup state, rebuilt on every initComment call, so each reply gets a fresh window and
     * listeners.
     */
    private PopupWindow commentWindow;
    private EditText etComment;
    private TextView tvSendComment;
    private FrameLayout flSendToggle;

    /**
     * item is the adapter position of the comment being answered. Both send paths capture it and
     * pass it to doReply.
     */
    private void initComment(int item) {
        View commentWindowView = getLayoutInflater().inflate(R.layout.popup_layout_comment, null);
        // Focusable so the EditText inside the popup can receive keyboard input.
        commentWindow = new PopupWindow(commentWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions a PopupWindow only dismisses on outside touches when a
        // background drawable is set, so this pairs with setOutsideTouchable.
        commentWindow.setBackgroundDrawable(new ColorDrawable());
        commentWindow.setFocusable(true);
        commentWindow.setOutsideTouchable(true);
        etComment = (EditText) commentWindowView.findViewById(R.id.edit_comment);
        tvSendComment = (TextView) commentWindowView.findViewById(R.id.tv_send_comment);
        flSendToggle = (FrameLayout) commentWindowView.findViewById(R.id.fl_send_toggle);

        // Resize mode lets the keyboard push the bottom-anchored popup up instead of covering it.
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        flSendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = etComment.getText().toString().trim();
                if (SomeUtil.isStrNormal(commentContent)) {
                    displayMessage("内容不能为空");
                } else {
                    // Dismissing before doReply fires the dismiss listener, which hides the
                    // keyboard while the request runs.
                    if (commentWindow != null)
                        commentWindow.dismiss();
                    doReply(item, commentContent);
                }
            }
        });
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action sends. Returning false leaves the key event to default
                // handling in every case.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String commentStr = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(commentStr)) {
                        displayMessage("内容不能为空");
                    } else {
                        if (commentWindow != null)
                            commentWindow.dismiss();
                        doReply(item, commentStr);
                    }
                }
                return false;
            }
        });
        commentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { // 关闭时收起软键盘
            @Override
            public void onDismiss() {
                // Hides the keyboard for whichever activity view currently holds focus. If nothing
                // is focused, the keyboard is left as it is.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Anchored to the bottom of rootView's window, with no offset.
        commentWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle plus a forced show make the keyboard appear at once with the popup, without
        // waiting for a tap on the field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(commentWindowView, InputMethodManager.SHOW_FORCED);
    }

    private void initData() {
        loadDetail();
        // Admission "04" hides the comment section in mInit, so its comments are never requested.
        if (!"04".equals(admissionType)) {
            loadComment();
        }
    }

    /**
     * Only the reply callback does anything; the item, expand and friends callbacks are
     * intentionally empty handlers.
     */
    CommentAdapter.DoActionInterface commentAdapterListener = new CommentAdapter.DoActionInterface() {
        @Override
        public void doItemAction(int item) {

        }

        @Override
        public void doComment(int item) {
            initComment(item);
        }

        @Override
        public void doExpand(int item) {

        }

        @Override
        public void doFriends(int item) {

        }
    };
    LFRecyclerView.LFRecyclerViewListener rlCommentListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh restarts at page 1. Load-more increments page before requesting, so
            // page always names the page in flight.
            page = 1;
            loadComment();
        }

        @Override
        public void onLoadMore() {
            page++;
            loadComment();
        }
    };

    private void mListener() {
        commentAdapter.setDoActionInterface(commentAdapterListener);
        rlComment.setLFRecyclerViewListener(rlCommentListener);
    }

    /**
     * Filled from the intent in mInit. page and pageSize drive loadComment's paging and its
     * load-more decision.
     */
    private String goodsId = "", shopId = "", admissionType = "";
    private String TAG = "goodsDetailActivity";
    private int page = 1, pageSize = 10;

    /**
     * 评论列表
     */
    private void loadComment() {
        Map<String, String> headMap = new HashMap<>();
        // The header travels as a name/value pair in this map rather than as a direct header
        // entry.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", page);
        bodyMap.put("pageSize", pageSize);
        // pllx is "01" for this list request and "02" for the reply post in doReply.
        bodyMap.put("pllx", "01");
        bodyMap.put("lylx", admissionType);
        bodyMap.put("lyid", goodsId);
        // sjid is sent only when logged-in user info is available; otherwise the key is absent.
        if (LoginHelper.getUserInfo() != null) {
            bodyMap.put("sjid", LoginHelper.getUserInfo().getId());
        }
        // Each callback below calls dialogDismiss, balancing this show.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.comment_info, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...comment..result:" + result);
                dialogDismiss();
                CommentBean commentBean = JsonUtil.getInstance().jsonObj(result, CommentBean.class);
                CommentBean.DataBean dataBean = commentBean.getData();
                if (dataBean != null) {
                    rlComment.stopRefresh(true);
                    rlComment.stopLoadMore();
                    // The title count is the server's total, not the number of rows loaded so far.
                    tvCommentTitle.setText("评价（" + dataBean.getTotal() + "条）");
                    List<CommentBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    // Load-more decision: a first page shorter than pageSize (7 of 10) turns it
                    // off, while a full first page of 10 turns it on. Any later non-empty page
                    // keeps it on, and an empty page turns it off. So with 20 comments, page 3
                    // comes back empty and ends paging.
                    if (mList != null && mList.size() != 0) {
                        if (page == 1) {
                            if (mList.size() < pageSize) {
                                rlComment.setLoadMore(false);
                            } else {
                                rlComment.setLoadMore(true);
                            }
                        } else {
                            rlComment.setLoadMore(true);
                        }
                    } else {
                        // An empty or null page becomes an empty list, so the addAll below still
                        // runs safely.
                        mList = new ArrayList<>();
                        rlComment.setLoadMore(false);
                        if (page == 1) {
                        }
                    }
                    // Page 1 replaces the existing rows and hides the empty view; later pages
                    // append.
                    if (page == 1) {
                        commentData.clear();
                        llEmpty.setVisibility(View.GONE);
                    }
                    commentData.addAll(mList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // A response without a data part ends the refresh as unsuccessful and keeps
                    // the current rows.
                    rlComment.stopRefresh(false);
                    rlComment.stopLoadMore();
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                rlComment.stopRefresh(false);
                rlComment.stopLoadMore();
                // After a failure, paging stops until the next refresh, and the empty view appears
                // only when the first page failed.
                rlComment.setLoadMore(false);
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The whole parsed detail response. onTvRClick uses it as the gate and payload for editing.
     */
    private GoodsDetailBean goodsInfoBean;

    /**
     * 详情
     */
    private void loadDetail() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", goodsId);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.goods_info_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...detail..result:" + result);
                dialogDismiss();
                // Stored before the data check, so even a response with null data enables the edit
                // button.
                goodsInfoBean = JsonUtil.getInstance().jsonObj(result, GoodsDetailBean.class);
                GoodsDetailBean.DataBean dataBean = goodsInfoBean.getData();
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
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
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
     * Fills the header from the detail data. The admission-dependent visibility was already set in
     * mInit, so only "02" needs extra price handling here.
     */
    private void updateUI(GoodsDetailBean.DataBean dataBean) {
        if (dataBean != null) {
            // Uses the cover's picydz address when present; otherwise it shows the default image.
            if (dataBean.getFm() != null && !SomeUtil.isStrNormal(dataBean.getFm().getPicydz())) {
                GlideImageLoader.getInstance().displayImage(this, dataBean.getFm().getPicydz(), ivLogo, true, 1, 1);
            } else {
                ivLogo.setImageResource(R.mipmap.ic_default_head);
            }
            tvTitle.setText(dataBean.getSpflmc());
            // The subtitle is hidden when its text fails the check, but its text is set either
            // way.
            if (SomeUtil.isStrNormal(dataBean.getSpms())) {
                tvSubtitle.setVisibility(View.GONE);
            } else {
                tvSubtitle.setVisibility(View.VISIBLE);
            }
            tvSubtitle.setText(dataBean.getSpms());
            tvMoney.setText(dataBean.getSpjg());
            materialData.clear();
            // Each list is cleared first, so a null or empty list in a new response leaves that
            // section empty rather than stale.
            if (dataBean.getSxzlList() != null && dataBean.getSxzlList().size() > 0) {
                materialData.addAll(dataBean.getSxzlList());
            }
            materialAdapter.notifyDataSetChanged();
            knowData.clear();
            if (dataBean.getBlxzList() != null && dataBean.getBlxzList().size() > 0) {
                knowData.addAll(dataBean.getBlxzList());
            }
            knowAdapter.notifyDataSetChanged();
            processData.clear();
            if (dataBean.getBllcList() != null && dataBean.getBllcList().size() > 0) {
                processData.addAll(dataBean.getBllcList());
            }
            processAdapter.notifyDataSetChanged();

            // fd is shown as a percentage; for example, "5" becomes "5%", with "0%" as the
            // fallback.
            if (SomeUtil.isStrNormal(dataBean.getFd())) {
                tvInsure.setText("0%");
            } else {
                tvInsure.setText(dataBean.getFd() + "%");
            }
            // Only "02" compares prices. If sphdjg equals spjg, one price is shown. If they
            // differ, for example sphdjg "80" and spjg "100", tvMoney shows 80 and tvUnmoney shows
            // 100 struck through with its unit. Without sphdjg, only spjg is shown.
            if ("02".equals(admissionType)) {
                if (!SomeUtil.isStrNormal(dataBean.getSphdjg())) {
                    if (dataBean.getSphdjg().equals(dataBean.getSpjg())) {
                        tvMoney.setText(dataBean.getSphdjg());
                        tvUnmoney.setVisibility(View.GONE);
                        tvUnmoney_unit.setVisibility(View.GONE);
                    } else {
                        tvUnmoney.setVisibility(View.VISIBLE);
                        tvMoney.setText(dataBean.getSphdjg());
                        // setFlags replaces every paint flag, so anti-aliasing is added back
                        // alongside the strike-through.
                        tvUnmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        tvUnmoney.setText(dataBean.getSpjg());
                        tvUnmoney_unit.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvMoney.setText(dataBean.getSpjg());
                    tvUnmoney.setVisibility(View.GONE);
                    tvUnmoney_unit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The reply is built from the answered comment rather than this screen's state. lylx and lyid
     * come from that comment, both bhfplid and ssplid get its id, and bhfrid gets its plrid.
     */
    private void doReply(int item, String content) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("plnr", content);
        bodyMap.put("lylx", commentData.get(item).getLylx());
        bodyMap.put("lyid", commentData.get(item).getLyid());
        bodyMap.put("pllx", "02");
        bodyMap.put("bhfplid", commentData.get(item).getId());
        bodyMap.put("bhfrid", commentData.get(item).getPlrid());
        bodyMap.put("ssplid", commentData.get(item).getId());
        // The comment's own sjid wins; otherwise it falls back to the logged-in user's id, or is
        // omitted.
        if (!SomeUtil.isStrNormal(commentData.get(item).getSjid())) {
            bodyMap.put("sjid", commentData.get(item).getSjid());
        } else if (LoginHelper.getUserInfo() != null) {
            bodyMap.put("sjid", LoginHelper.getUserInfo().getId());
        }
        LogUtils.e("kkk", "...body:" + new Gson().toJson(bodyMap));
        LogUtils.e("kkk", "...url:" + URLAPI.comment_reply);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.comment_reply, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...reply..result:" + result);
                dialogDismiss();
                // Reloads comments from the first page.
                page = 1;
                loadComment();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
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
     * The detail reloads only for request 1010 with RESULT_OK, non-null data, and a goodsAdd extra
     * that passes the check. Comments are not reloaded here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1010) {
                if (data != null) {
                    String goodsAdd = data.getStringExtra("goodsAdd");
                    LogUtils.e("kkk", "...修改商品返回:" + goodsAdd);
                    if (!SomeUtil.isStrNormal(goodsAdd)) {
                        loadDetail();
                    }

                }
            }
        }
    }
}
