/*
 * Lists the user's shops that can be closed and, when one is tapped, chains token-authenticated
 * POST requests to choose an outcome: a status screen, the close-submission screen, or an
 * immediate close request. getNormalShop fills admissionStrList, which the adapter renders. A tap
 * calls getShopStatus, which may call getShopInfo, which ends in applyClose, goClose or
 * ShopSystemCheckActivity. The steps pass state through fields: getShopInfo writes closeItem and
 * bzjStr before goClose and applyClose read them, and getShopStatus writes shbzStr before
 * getShopInfo(item, 2) forwards it. Each token request opens LoginActivity and finishes this
 * screen on an onLogin callback, and the list reloads on every onRestart.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.ApplyCloseShopAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhelper.SendCodeDownTimer;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.InputPSWDialog;
import com.briterel.nchechem.vo.CloseShopStatusbean;
import com.briterel.nchechem.vo.MainAdmissionBean;
import com.briterel.nchechem.vo.MainShopInfoBean;
import com.briterel.nchechem.vo.MainShopStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * description: 申请关闭店铺
 */
public class ApplyCloseShopActivity extends BaseActivity {

    /**
     * Assigned by the generated ApplyCloseShopActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.lv_admission)
    LFRecyclerView lvAdmission;

    private ApplyCloseShopAdapter adapter;

    private String TAG = "applyCloseShopActivity";

    /**
     * Rows shown by the adapter; adapter positions and the item index passed through the request
     * chain are indexes into this list. It is cleared and refilled in place rather than
     * reassigned, with notifyDataSetChanged after each reload.
     */
    private List<MainAdmissionBean.DataBean> admissionStrList = new ArrayList<>();


    /**
     * Resend countdown created in doVertify: 59000 ms in total with a 1000 ms step, which gives 59
     * one-second ticks.
     */
    private SendCodeDownTimer codeDownTimer;
    private long millisFinish = 59000;
    private long countDownInterval = 1000;

    /**
     * bzjStr holds the deposit string from the last successful getShopInfo and is read by goClose
     * and the flags-1 check; shbzStr is set from the status response just before getShopStatus
     * calls getShopInfo(item, 2), which sends it as the "cause" extra.
     */
    private String bzjStr = "";
    private String shbzStr = "";

    /**
     * Kept in a field so that doCheckVertify can dismiss the dialog after the code check succeeds.
     */
    private InputPSWDialog inputPSWDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_close_shop;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("申请关闭店铺");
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

    /**
     * Cancels the countdown last stored by doVertify and drops the reference before the activity
     * goes away.
     */
    @Override
    protected void onDestroy() {
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Index into admissionStrList of the shop being closed. getShopInfo sets it on success, and
     * goClose and applyClose read it, so they must run after that step. It starts at 0.
     */
    private int closeItem = 0;

    private void mInit() {

        // A one-column grid lays out as a vertical list. Pull-to-refresh is enabled and load-more
        // is disabled, because the whole list comes from one request.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lvAdmission.setLayoutManager(gridLayoutManager);
        lvAdmission.setNestedScrollingEnabled(false);
        lvAdmission.setRefresh(true);
        lvAdmission.setLoadMore(false);

        adapter = new ApplyCloseShopAdapter(this, admissionStrList);
        lvAdmission.setAdapter(adapter);

        // First load of the list; onRestart repeats it.
        getNormalShop();

    }

    private void mListener() {
        lvAdmission.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner and sends no request; the list reloads
                // only from mInit and onRestart.
                lvAdmission.stopRefresh(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setDoActionInterface(new ApplyCloseShopAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(final int position) {

                // The row's own dpzt picks the flag: "05" sends 1 and any other value sends 2. The
                // flag matters only in getShopStatus's dpzt "01" / shzt "02" branch, where 1 leads
                // to the status-3 screen and 2 leads to the deposit check.
                if ("05".equals(admissionStrList.get(position).getDpzt())) {
                    getShopStatus(position, 1);
                } else {
                    getShopStatus(position, 2);
                }

            }
        });
    }

    /**
     * 获取可关闭的店铺列表
     */
    private void getNormalShop() {
        // do_post_token gets the token header as a key/value pair; this request sends an empty
        // body.
        final Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.main_admission_find_close, headMap, "", false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

                dialogDismiss();

                MainAdmissionBean obj = JsonUtil.jsonObj(result, MainAdmissionBean.class);

                List<MainAdmissionBean.DataBean> dataBean = obj.getData();

                // Clearing first stops repeated loads from onRestart from duplicating rows. On an
                // empty or missing data list the rows are emptied and a message is shown, and the
                // adapter is notified in both cases.
                admissionStrList.clear();

                if (dataBean != null && dataBean.size() > 0) {
                    admissionStrList.addAll(dataBean);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

                adapter.notifyDataSetChanged();
                LogUtils.e(TAG, "..." + "apply" + ".result:" + result);
            }

            // The server asked for a new login: the message is shown, the login screen opens and
            // this screen finishes.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyCloseShopActivity.this, LoginActivity.class));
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
     * 获取店铺信息（保证金）
     *
     * @param item
     */
    private void getShopInfo(final int item, final int flags) {
        // Fetches the deposit (bzj) of the shop at item and then branches on flags: 1 closes
        // directly or opens the submission screen, and 2 opens the status-3 screen.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        String str = "";
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", admissionStrList.get(item).getDpid());

        // lylx "05" and "06" each use their own info endpoint. Any other value, null included,
        // falls through to the general endpoint, because "05".equals(null) is false.
        if ("05".equals(admissionStrList.get(item).getLylx())) {
            str = URLAPI.main_admission_info_old_car;
        } else if ("06".equals(admissionStrList.get(item).getLylx())) {
            str = URLAPI.main_admission_info_new_car;
        } else {
            str = URLAPI.main_admission_info;
        }

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, str, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                MainShopInfoBean obj = JsonUtil.jsonObj(result, MainShopInfoBean.class);
                MainShopInfoBean.DataBean dataBean = obj.getData();
                if (dataBean != null) {

                    // closeItem is stored here, before applyClose or goClose runs, because both
                    // read the shop from closeItem rather than from item.
                    bzjStr = dataBean.getBzj();
                    closeItem = item;
                    // Example: a deposit that parses to 0 goes to applyClose, and one that parses
                    // to 500 goes to goClose. The comparison is an exact double equality with 0.
                    if (flags == 1) {

                        // 无保证金直接申请关闭，否则进入提交页面
                        if (0 == SomeUtil.strToDouble(bzjStr)) {

                            applyClose();

                        } else {
                            goClose();
                        }
                    } else {
                        // Status 3 screen gets the shop id, deposit, admission type and name from
                        // the same list row, plus the shbz text stored by getShopStatus.
                        Intent intent = new Intent(ApplyCloseShopActivity.this, ShopSystemCheckActivity.class);
                        intent.putExtra("status", 3);
                        intent.putExtra("cause", shbzStr);
                        intent.putExtra("shopId", admissionStrList.get(item).getDpid());
                        intent.putExtra("bzj", dataBean.getBzj());
                        intent.putExtra("admissionType", admissionStrList.get(item).getLylx());
                        intent.putExtra("admissionStr", admissionStrList.get(item).getFlmc());
                        startActivity(intent);
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

                LogUtils.e(TAG, "..." + "店铺信息" + ".result:" + result);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyCloseShopActivity.this, LoginActivity.class));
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
     * 查询店铺关闭状态
     *
     * @param item
     */
    private void getCloseShopStatus(final int item) {

        // Asks the server for the shop's close status. A data value of exactly "0" restarts the
        // check through getShopStatus with flag 2, and any other value, null included, opens the
        // status-2 screen.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", admissionStrList.get(item).getDpid());

        LogUtils.e("kkk", "...body:" + new Gson().toJson(bodyMap));

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.mine_shop_close_status, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                LogUtils.e(TAG, "..." + "店铺关闭状态" + ".result:" + result);

                CloseShopStatusbean obj = JsonUtil.jsonObj(result, CloseShopStatusbean.class);

                if (obj != null) {
                    if ("0".equals(obj.getData())) {
                        getShopStatus(item, 2);
                    } else {
                        Intent intent = new Intent(ApplyCloseShopActivity.this, ShopSystemCheckActivity.class);
                        intent.putExtra("status", 2);
                        startActivity(intent);
                    }
                } else {
                    // Reached only when the whole response fails to parse into a bean.
                    displayMessage(getString(R.string.display_no_data));
                }

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyCloseShopActivity.this, LoginActivity.class));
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
     * 判断店铺状态
     *
     * @param item
     * @param flag
     */
    private void getShopStatus(final int item, final int flag) {
        // Fetches the current shop state (dpzt), review state (shzt) and deposit, and picks the
        // next step. Only dpzt "01", "04" and "05" lead anywhere; every other state shows the
        // cannot-close message.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", admissionStrList.get(item).getDpid());

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.main_admission_state, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();

                MainShopStatusBean obj = JsonUtil.jsonObj(result, MainShopStatusBean.class);

                MainShopStatusBean.DataBean dataBean = obj.getData();
                if (dataBean != null) {


                    // Under dpzt "01": shzt "02" goes to getShopInfo with flag chosen by the tap,
                    // and shzt "04" continues only when the deposit is zero or less. Example: shzt
                    // "04" with bzj "0" calls getShopInfo(item, 1), which sees a zero deposit and
                    // calls applyClose; with bzj "200" the cannot-close message is shown.
                    if ("01".equals(dataBean.getDpzt())) {

                        if ("02".equals(dataBean.getShzt())) {
                            if (flag == 1) {
                                // shbzStr must be set before getShopInfo(item, 2), which sends it
                                // as the cause extra.
                                shbzStr = dataBean.getShbz();

                                getShopInfo(item, 2);
                            } else {

                                getShopInfo(item, 1);
                            }
                        } else if ("04".equals(dataBean.getShzt())) {

                            // The check is <= 0 here, so negative values also pass, while
                            // getShopInfo then checks for exactly 0.
                            if (SomeUtil.strToDouble(dataBean.getBzj()) <= 0) {

                                getShopInfo(item, 1);
                            } else {
                                displayMessage("您暂时无法关闭该店铺");
                            }
                        } else {
                            displayMessage("您暂时无法关闭该店铺");
                        }

                    } else if ("04".equals(dataBean.getDpzt()))
                    {
                        // dpzt "04" opens the status-2 screen without fetching shop info.
                        Intent intent = new Intent(ApplyCloseShopActivity.this, ShopSystemCheckActivity.class);
                        intent.putExtra("status", 2);
                        startActivity(intent);
                    } else if ("05".equals(dataBean.getDpzt()))
                    {

                        // For dpzt "05" the tap's flag is ignored: the review note is stored and
                        // the status-3 route is always taken.
                        shbzStr = dataBean.getShbz();

                        getShopInfo(item, 2);
                    } else {
                        displayMessage("您暂时无法关闭该店铺");
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

                LogUtils.e(TAG, "..." + "店铺状态" + ".result:" + result);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyCloseShopActivity.this, LoginActivity.class));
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
     * Opens the submission screen for the shop at closeItem with bzjStr. It is valid only after a
     * successful getShopInfo has set both fields, and doCheckVertify relies on that too.
     */
    private void goClose() {
        Intent intent = new Intent(ApplyCloseShopActivity.this, CommitCloseShopActivity.class);
        intent.putExtra("shopId", admissionStrList.get(closeItem).getDpid());
        intent.putExtra("bzj", bzjStr);
        intent.putExtra("admissionType", admissionStrList.get(closeItem).getLylx());
        intent.putExtra("admissionStr", admissionStrList.get(closeItem).getFlmc());
        startActivity(intent);
    }

    /**
     * onRestart runs when the user comes back from a screen this activity started, so the list
     * reflects any close that was applied there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        getNormalShop();
    }


    /**
     * 弹窗
     */
    private void toDoPay() {
        // Code-entry dialog: a confirmed code goes to doCheckVertify, and the forgot link asks for
        // a new code with flag 2, which starts the countdown on the given resend TextView.
        inputPSWDialog = new InputPSWDialog(this) {

            @Override
            public void configPayPSW(TextView tv_prompting, String pswstr) {
                doCheckVertify(pswstr);
            }

            @Override
            public void forgetPayPSW(TextView tvResend) {

                doVertify(2, tvResend);


            }
        };
        inputPSWDialog.show();
    }


    /**
     * Requests a verification code of type "6" for the logged-in user's phone number; mobile is
     * omitted when there is no user info. It uses post_Action with no token header. When the code
     * is sent, flag 1 opens the dialog and any other flag starts the resend countdown.
     */
    private void doVertify(final int flag, final TextView tvResend) {
        Map<String, String> map = new HashMap<>();
        if (null != LoginHelper.getUserInfo())
            map.put("mobile", LoginHelper.getUserInfo().getSjh());
        map.put("yzmlx", "6");
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, new Gson().toJson(map), false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "..." + "获取验证码" + "result:" + result);
                        if (flag == 1) {
                            toDoPay();
                        } else {
                            // The field keeps only the newest timer, which is the one onDestroy
                            // cancels.
                            codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, ApplyCloseShopActivity.this, tvResend, 2);
                            codeDownTimer.start();
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }


    /**
     * Sends the entered code with the same phone number and type "6". On success it closes the
     * dialog and calls goClose, which uses the closeItem and bzjStr set by the last getShopInfo.
     */
    private void doCheckVertify(String yzm) {
        Map<String, String> map = new HashMap<>();
        if (null != LoginHelper.getUserInfo())
            map.put("mobile", LoginHelper.getUserInfo().getSjh());
        map.put("yzm", yzm);
        map.put("yzmlx", "6");
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify_check, new Gson().toJson(map), false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "..." + "校验" + "result:" + result);

                        if (inputPSWDialog != null) {
                            inputPSWDialog.dismiss();
                        }

                        goClose();

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }


    /**
     * 申请关闭店铺
     */
    private void applyClose() {
        // Submits the close request for the shop at closeItem, sending its lylx and dpid.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("lylx", admissionStrList.get(closeItem).getLylx());
        bodyMap.put("dpid", admissionStrList.get(closeItem).getDpid());

        LogUtils.e("kkk", "...关闭bodyMap:" + new Gson().toJson(bodyMap));

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.shop_close_apply, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.e(TAG, "..." + "关闭" + "..result:" + result);

                dialogDismiss();

                // On success the status-2 screen opens and this activity finishes, so the user
                // does not return to the list; status screens opened from getShopStatus and
                // getShopInfo leave it in the back stack.
                Intent intent = new Intent(ApplyCloseShopActivity.this, ShopSystemCheckActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyCloseShopActivity.this, LoginActivity.class));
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
