/*
 * Shows a paged list of notices fetched from the server and lets the user open or delete each one.
 * onActivityCreated builds the list and wires the listeners, and rows arrive through loadChatData,
 * which onShow, pull-to-refresh, load-more and a successful delete call. loadChatData posts page
 * and pageSize with the token header and merges the returned records into noticeData, the list
 * given to the adapter. Tapping a row posts a read call, then marks the row read and opens a
 * screen picked from its type codes; deleting posts a delete and reloads from page 1. An onLogin
 * answer to any request opens the login screen and finishes the host activity.
 */
package com.briterel.nchechem.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseFragment;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.mine.CommentActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.briterel.nchechem.adapter.ImNoticeAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.ImNoticeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ImNoticeFragment extends BaseFragment {

    @BindView(R.id.lf_message)
    LFRecyclerView lfMessage;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private ImNoticeAdapter imNoticeAdapter;
    /**
     * Set in onAttach by casting the given Context, so the host must be an Activity or the cast
     * throws; it is used to build intents and to finish the host on onLogin.
     */
    private Activity context;
    private String TAG = "imMessageFragment";

    /**
     * This is the list handed to the adapter in mInit; it is cleared and appended in place rather
     * than replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<ImNoticeBean.DataBean.RecordsBean> noticeData = new ArrayList<>();

    /**
     * One-based page index, reset to 1 by refresh, onShow and delete, raised by load-more and
     * lowered again when a later-page request fails.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_notice;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as an Activity rather than a Context because the onLogin handlers call finish on
        // it.
        this.context = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mInit must run before mListener, since mListener registers the item listener on
        // imNoticeAdapter, which mInit creates.
        mInit();
        initData();
        mListener();
    }

    private void mInit() {

        // A one-column grid lays rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        lfMessage.setLayoutManager(layoutManager);
        // Load-more starts off and is enabled only after loadChatData sees a full first page.
        lfMessage.setLoadMore(false);
        lfMessage.setRefresh(true);

        imNoticeAdapter = new ImNoticeAdapter(context, noticeData);
        lfMessage.setAdapter(imNoticeAdapter);

    }

    private void initData() {

    }

    private void mListener() {

        lfMessage.setLFRecyclerViewListener(lfMessageListener);
        imNoticeAdapter.setDoActionInterface(imNoticeAdapterListener);
    }

    /**
     * initData loads nothing, so the list fills only through this call or a pull-to-refresh. This
     * reloads from the first page.
     */
    public void onShow() {
        LogUtils.e("kkk", "...刷新2");
        page = 1;
        loadChatData();
    }

    LFRecyclerView.LFRecyclerViewListener lfMessageListener = new LFRecyclerView.LFRecyclerViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            loadChatData();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the request; onFailure lowers it again, so a retry asks
            // for the same page.
            ++page;
            loadChatData();
        }
    };


    private void loadChatData() {
        Map<String, String> headMap = new HashMap<>();
        // headMap carries the header name under key and the current token under value.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());


        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", page);
        bodyMap.put("pageSize", pageSize);

        // Each callback below calls dialogDismiss to close this dialog.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(context, URLAPI.im_notice, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...car..result:" + result);
                dialogDismiss();
                ImNoticeBean commentBean = JsonUtil.getInstance().jsonObj(result, ImNoticeBean.class);


                ImNoticeBean.DataBean dataBean = commentBean.getData();

                // A response with no data stops both refresh and load-more, reports no data and
                // leaves the shown rows unchanged.
                if (dataBean != null) {
                    lfMessage.stopLoadMore();
                    lfMessage.stopRefresh(true);


                    List<ImNoticeBean.DataBean.RecordsBean> mList = dataBean.getRecords();

                    // An empty page turns load-more off; the empty view shows only on page 1, so
                    // running past the last page keeps the rows already shown.
                    if (mList == null || mList.size() == 0) {
                        mList = new ArrayList<>();
                        lfMessage.setLoadMore(false);
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    } else {

                        llEmpty.setVisibility(View.GONE);
                        if (page == 1) {
                            // With pageSize 10, a first page of 7 records turns load-more off and
                            // one of 10 turns it on; later pages with any records keep it on, so
                            // the end is found only when a page comes back empty.
                            if (mList.size() < pageSize) {
                                lfMessage.setLoadMore(false);
                            } else {
                                lfMessage.setLoadMore(true);
                            }
                        } else {
                            lfMessage.setLoadMore(true);
                        }
                    }

                    // Page 1 replaces the rows; later pages append, so pages 1 and 2 of 10 records
                    // each leave 20 rows.
                    if (page == 1) {
                        noticeData.clear();
                    }
                    noticeData.addAll(mList);
                    imNoticeAdapter.notifyDataSetChanged();
                } else {
                    lfMessage.stopLoadMore();
                    lfMessage.stopRefresh(false);
                    displayMessage(getString(R.string.display_no_data));
                }

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // The session is treated as ended: the user goes to the login screen and the host
                // activity closes.
                startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Only later pages are rolled back; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                lfMessage.stopLoadMore();
                lfMessage.stopRefresh(false);
                displayMessage(strMsg);
            }
        });
    }


    /**
     * The item argument is a position in noticeData, read directly on every branch.
     */
    ImNoticeAdapter.DoActionInterface imNoticeAdapterListener = new ImNoticeAdapter.DoActionInterface() {
        @Override
        public void doItemAction(int item) {
            // Picks the follow-up screen from the notice type (tzlx) and business type (ywlx)
            if ("0000".equals(noticeData.get(item).getTzlx())) {
                // Each branch passes getReadStatus a case label for getReadStatusResult's switch:
                // "0000" opens the browser, 2200, 2300 and 2400 open order detail, and "08" opens
                // the comment screen.
                getReadStatus(item, "0000");
            } else if ("2200".equals(noticeData.get(item).getTzlx())) {
                // Under 2200, 2300, 2400 and 2500 a business type other than the ones tested makes
                // no call, so the row is neither marked read nor opened.
                if ("01".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "2200");
                }
                if ("08".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "08");
                }
            } else if ("2300".equals(noticeData.get(item).getTzlx())) {
                if ("02".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "2300");
                }
                if ("08".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "08");
                }
            } else if ("2400".equals(noticeData.get(item).getTzlx())) {
                if ("03".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "2400");
                } else if ("08".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "08");
                }
            } else if ("2500".equals(noticeData.get(item).getTzlx())) {
                if ("08".equals(noticeData.get(item).getYwlx())) {
                    getReadStatus(item, "08");
                }
            } else {
                // An unknown notice type still posts the read call, but the empty label hits the
                // switch default, so the row is only marked read.
                getReadStatus(item, "");

            }


        }

        @Override
        public void doDelete(int item) {
            deleteNotice(item);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The follow-up screen opens only after the server accepts the read call; on failure the row
     * stays unread and nothing opens.
     */
    private void getReadStatus(int item, final String type) {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());


        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", noticeData.get(item).getId());

        dialogShow();

        HttpActionImpl.getInstance().do_post_token(context, URLAPI.im_notice_read, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...read..result:" + result);
                dialogDismiss();

                // item and type come from the call, not from the response, so the row marked is
                // whatever sits at that position when the answer arrives.
                getReadStatusResult(item, type);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void getReadStatusResult(int item, String type) {

        // The read flag is set locally instead of reloading, so the row changes without a new list
        // request.
        noticeData.get(item).setSfyd("1");
        imNoticeAdapter.notifyDataSetChanged();


        // Case "2200" gives admission 01, "2300" gives 02 and "2400" gives 03, each with the
        // notice's ywid as orderId.
        switch (type) {
            case "2200":
                Intent intent1 = new Intent(context, OrderDetailActivity.class);
                intent1.putExtra("orderId", noticeData.get(item).getYwid());
                intent1.putExtra("admission", "01");
                startActivity(intent1);
                break;
            case "2300":
                Intent intent2 = new Intent(context, OrderDetailActivity.class);
                intent2.putExtra("orderId", noticeData.get(item).getYwid());
                intent2.putExtra("admission", "02");
                startActivity(intent2);
                break;
            case "2400":
                Intent intent3 = new Intent(context, OrderDetailActivity.class);
                intent3.putExtra("orderId", noticeData.get(item).getYwid());
                intent3.putExtra("admission", "03");
                startActivity(intent3);
                break;
            case "0000":
                Intent intentto = new Intent(context, BrowserActivity.class);
                intentto.putExtra("title", noticeData.get(item).getTzbt());
                LogUtils.e(TAG,"...url:"+URLAPI.information_h5+"id="+noticeData.get(item).getId());
                // The address is information_h5 followed by the notice id and the token as a token
                // query parameter; the logged line inserts "id=" that the real address lacks.
                intentto.putExtra("url", URLAPI.information_h5 + noticeData.get(item).getId() + "&token=" + MyApplication.getInstance().getToken());
                startActivity(intentto);
                break;
            case "08":
                // The comment screen is opened with no extras, so it does not get the notice it
                // came from.
                Intent intent4 = new Intent(context, CommentActivity.class);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /**
     * Removes a notice on the server, then reloads instead of dropping the row locally.
     */
    private void deleteNotice(int item) {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());


        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", noticeData.get(item).getId());

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(context, URLAPI.im_notice_delete, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...read..result:" + result);
                dialogDismiss();
                // Reloading from page 1 discards any later pages already shown, so after a delete
                // the list holds only the first page.
                page = 1;
                loadChatData();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // On failure the row stays in the list and the page is left unchanged.
                displayMessage(strMsg);
            }
        });
    }
}
