/*
 * Shows a paged list of service comments fetched from the server and lets the user reply to one of
 * them through a bottom popup. onCreate sets up the list with an adapter that shares commentData,
 * loads page 1 and then attaches the adapter and refresh listeners. Pull-to-refresh resets page to
 * 1 and load-more advances it; loadComment posts page and pageSize, then replaces the list on page
 * 1 or appends to it on later pages. A reply tapped in the adapter opens the popup, posts a reply
 * built from the tapped record and then reloads page 1. Both requests show a progress dialog, and
 * a login callback opens LoginActivity and closes this screen.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.CommentAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.CommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 服务评论  页面
 */
public class CommentActivity extends BaseActivity {

    /**
     * The popup is shown at the bottom of this view.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.rl_comment)
    LFRecyclerView rlComment;
    /**
     * Shown when page 1 comes back empty or a load fails on page 1.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Used as the log tag for the load and reply responses.
     */
    private String TAG = "goodsDetailActivity";

    /**
     * Backs the adapter directly, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CommentBean.DataBean.RecordsBean> commentData = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Filled from the "admission" intent extra in mInit.
     */
    private String admissionType = "";
    //回复popup
    private PopupWindow commentWindow;
    /**
     * These three fields are reassigned each time initComment builds a new popup, so they always
     * point at the latest popup's views.
     */
    private EditText etComment;
    private TextView tvSendComment;
    private FrameLayout flSendToggle;
    /**
     * One-based page number sent to the server; reset to 1 on refresh and after a successful
     * reply.
     */
    private int page = 1;
    /**
     * Sent as the page size, and also compared with the first page's record count to decide
     * whether load-more is enabled.
     */
    private int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("服务评论");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mInit must run before initData, because the load callbacks use rlComment, llEmpty and
        // commentAdapter.
        super.onCreate(savedInstanceState);
        //init
        mInit();
        //init data
        initData();
        //listener
        mListener();
    }

    private void mInit() {
        admissionType = getIntent().getStringExtra("admission");
        //recyclerview
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // A grid with one span lays the comments out as a single column.
        rlComment.setLayoutManager(gridLayoutManager);
        // Load-more starts disabled and is enabled only after a first page arrives with records.
        rlComment.setLoadMore(false);
        rlComment.setRefresh(true);
        // The adapter receives the same list object that loadComment later clears and fills.
        commentAdapter = new CommentAdapter(this, commentData);
        rlComment.setAdapter(commentAdapter);
    }

    private void initData() {
        //评论数据
        loadComment();
    }

    private void mListener() {
        // Routes the adapter's reply action to initComment and the list's pull and load gestures
        // to loadComment.
        commentAdapter.setDoActionInterface(commentAdapterListener);
        rlComment.setLFRecyclerViewListener(rlCommentListener);
    }

    //==========================================
    //adapter 点击
    CommentAdapter.DoActionInterface commentAdapterListener = new CommentAdapter.DoActionInterface() {
        @Override
        public void doItemAction(int item) {
        }

        @Override
        public void doComment(int item) {
            //评论回复窗口
            initComment(item);
        }

        @Override
        public void doFriends(int item) {
        }

        @Override
        public void doExpand(int item) {
        }
    };

    //评论回复窗口
    private void initComment(final int item) {
        View commentWindowView = CommentActivity.this.getLayoutInflater().inflate(R.layout.popup_layout_comment, null);
        // Passing true makes the popup focusable so its EditText can receive keyboard input.
        commentWindow = new PopupWindow(commentWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a background lets setOutsideTouchable dismiss it on a touch outside.
        commentWindow.setBackgroundDrawable(new ColorDrawable());
        commentWindow.setFocusable(true);
        commentWindow.setOutsideTouchable(true);
        etComment = (EditText) commentWindowView.findViewById(R.id.edit_comment);
        tvSendComment = (TextView) commentWindowView.findViewById(R.id.tv_send_comment);
        flSendToggle = (FrameLayout) commentWindowView.findViewById(R.id.fl_send_toggle);
        // Resizes the popup's window when the keyboard appears, so the input row stays visible.
        commentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        flSendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = etComment.getText().toString().trim();
                // Uses the SomeUtil check to reject the text, while the keyboard action below uses
                // TextUtils.isEmpty on the trimmed text.
                if (SomeUtil.isStrNormal(commentContent)) {
                    displayMessage("内容不能为空");
                } else {
                    // The popup is dismissed before the request starts, which also triggers the
                    // dismiss listener that hides the keyboard.
                    if (commentWindow != null) {
                        commentWindow.dismiss();
                    }
                    //do reply
                    doReply(item, commentContent);
                }
            }
        });
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Go action sends the reply; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String commentStr = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(commentStr)) {
                        displayMessage("内容不能为空");
                    } else {
                        if (commentWindow != null) {
                            commentWindow.dismiss();
                        }
                        //do reply
                        doReply(item, commentStr);
                    }
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // action still runs.
                return false;
            }
        });
        //添加pop窗口关闭事件
        commentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the keyboard from whichever view has focus when the popup closes, whether
                // it closed by sending or by an outside touch.
                View view = CommentActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) CommentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // After the popup is shown, the keyboard is toggled and then requested for the popup view
        // so the user can type at once.
        commentWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(commentWindowView, InputMethodManager.SHOW_FORCED);
    }

    LFRecyclerView.LFRecyclerViewListener rlCommentListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            // Starting again from page 1 makes the success path clear commentData before adding
            // the new records.
            page = 1;
            loadComment();
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the request, so the success path appends the new records
            // to the existing list.
            page++;
            loadComment();
        }
    };

    //评论数据
    private void loadComment() {
        // The token is passed as a key/value pair naming the X-Auth-Token header, not as a plain
        // header map.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", page);//页码
        bodyMap.put("pageSize", pageSize);
        bodyMap.put("pllx", "01");//01-服务，02-回复
        // sjid is added only when a user is logged in; otherwise the request carries just page,
        // size and type.
        if (LoginHelper.getUserInfo() != null) {
            bodyMap.put("sjid", LoginHelper.getUserInfo().getId());
        }
        // Every callback of this request dismisses this dialog.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.comment_info, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...comment..result:" + result);
                dialogDismiss();
                //解析数据
                JsonUtil.getInstance();
                // The data block decides the branch: when it is null, the refresh is stopped as
                // failed and a no-data message is shown.
                CommentBean commentBean = JsonUtil.jsonObj(result, CommentBean.class);
                CommentBean.DataBean dataBean = commentBean.getData();
                if (dataBean != null) {
                    rlComment.stopRefresh(true);
                    rlComment.stopLoadMore();
                    List<CommentBean.DataBean.RecordsBean> mList = dataBean.getRecords();
                    // With records present, load-more depends on the page.
                    if (mList != null && mList.size() != 0) {
                        rlComment.setLoadMore(true);
                        llEmpty.setVisibility(View.GONE);
                        if (page == 1) {
                            // On the first page a short result means nothing follows: 7 records
                            // with a pageSize of 10 disables load-more, while 10 records keeps it
                            // on.
                            if (mList.size() < pageSize) {
                                rlComment.setLoadMore(false);
                            } else {
                                rlComment.setLoadMore(true);
                            }
                        } else {
                            // Later non-empty pages always keep load-more on; only an empty page
                            // turns it off.
                            rlComment.setLoadMore(true);
                        }
                    } else {
                        // An empty or null record list becomes an empty list, so the addAll below
                        // still runs and a page-1 result leaves commentData empty.
                        mList = new ArrayList<>();
                        rlComment.setLoadMore(false);
                        // The empty view appears only when the first page is empty; an empty later
                        // page keeps the loaded rows on screen.
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                    //评论数据
                    if (page == 1) {
                        // Page 1 replaces the list, and later pages append to it.
                        commentData.clear();
                    }
                    commentData.addAll(mList);
                    //刷新
                    commentAdapter.notifyDataSetChanged();
                } else {
                    rlComment.stopRefresh(false);
                    rlComment.stopLoadMore();
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // A login callback sends the user to LoginActivity and closes this screen.
                startActivity(new Intent(CommentActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                // On failure both indicators stop and load-more is turned off; the empty view is
                // forced on only for page 1, so already loaded rows stay on screen.
                rlComment.stopRefresh(false);
                rlComment.stopLoadMore();
                rlComment.setLoadMore(false);
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //评论回复
    private void doReply(int item, String str) {
        // item is an index into commentData, so the tapped row must still be in the list when the
        // reply is sent.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("plnr", str);//评论内容
        // The reply copies the message type and message id from the tapped comment and uses that
        // comment's id both as the comment being replied to and as the top-level comment.
        bodyMap.put("lylx", commentData.get(item).getLylx());//留言类型
        bodyMap.put("lyid", commentData.get(item).getLyid());
        bodyMap.put("pllx", "02");//01-服务，02-回复
        //回复评论id
        bodyMap.put("bhfplid", commentData.get(item).getId());//评论id
        bodyMap.put("bhfrid", commentData.get(item).getPlrid());//被回复人id
        //被回复id-楼主
        bodyMap.put("ssplid", commentData.get(item).getId());//评论id
        //评论自带sjid时沿用，否则取当前登录用户的id
        if (!SomeUtil.isStrNormal(commentData.get(item).getSjid())) {
            // Uses the same SomeUtil check that the send button applies to the reply text.
            bodyMap.put("sjid", commentData.get(item).getSjid());
        } else {
            if (LoginHelper.getUserInfo() != null) {
                bodyMap.put("sjid", LoginHelper.getUserInfo().getId());
            }
        }
        LogUtils.e("kkk", "...body:" + new Gson().toJson(bodyMap));
        LogUtils.e("kkk", "...url:" + URLAPI.comment_reply);
        dialogShow();
        // The reply request uses the same token header pair as loadComment, built the same way.
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.comment_reply, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...reply..result:" + result);
                dialogDismiss();
                //刷新评论
                page = 1;
                // A successful reply reloads from page 1, which replaces the whole list and shows
                // the new reply.
                loadComment();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(CommentActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure only the message is shown; the list and page number stay as they
                // were.
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
