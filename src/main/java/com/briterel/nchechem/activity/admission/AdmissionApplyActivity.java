/*
 * Presents the admission choices: six fixed cards plus a server-supplied list, where each tap
 * opens either AdmissionPersonActivity or AdmissionCompanyActivity. onCreate runs mInit, mLoad,
 * mListener and initPermission in that order; mInit must come before mListener because the adapter
 * it builds is what receives the item-click callback. loadData posts to the admission endpoint
 * with the session token, stores rzlx and refills applyData, the list the adapter was given. Cards
 * pass an int "type" extra, whereas list items pass their string code as the "admission" extra.
 */
package com.briterel.nchechem.activity.admission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.AdmissionApplyAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.CheckPermissionUtils;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.AdmissionApplyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AdmissionApplyActivity extends BaseActivity {


    @BindView(R.id.iv_admission)
    ImageView ivAdmission;

    @BindView(R.id.rl_card_1)
    RelativeLayout rlCard1;
    @BindView(R.id.rl_card_2)
    RelativeLayout rlCard2;
    @BindView(R.id.rl_card_3)
    RelativeLayout rlCard3;
    @BindView(R.id.rl_card_4)
    RelativeLayout rlCard4;
    @BindView(R.id.rl_card_5)
    RelativeLayout rlCard5;
    @BindView(R.id.rl_card_6)
    RelativeLayout rlCard6;
    @BindView(R.id.lf_admission)
    LFRecyclerView lfAdmission;

    /**
     * Number of the last card tapped, 1 to 6, matching rl_card_1 to rl_card_6; it is written just
     * before being sent as the "type" extra.
     */
    private int type = 1;
    /**
     * Type code from the latest load; it stays empty until a response with a non-null data object
     * arrives.
     */
    private String rzlx = "";

    private AdmissionApplyAdapter applyAdapter;
    /**
     * This list object is the one passed to the adapter in mInit. loadData clears and refills it
     * in place rather than assigning a new list, and doNext indexes into it by adapter position.
     */
    private List<AdmissionApplyBean.DataBean.FllistBean> applyData = new ArrayList<>();

    /**
     * Request code echoed back to onRequestPermissionsResult to identify this request.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_admission_apply;

    }


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.admission_title));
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
        mLoad();
        mListener();
        initPermission();

    }

    /**
     * Android6.0权限处理
     */
    private void initPermission() {
        // Only a non-empty array from checkPermission triggers the system request, with
        // REQUEST_PERMISSION_STORAGE as its code.
        String[] permissions = CheckPermissionUtils.checkPermission(this);
        if (permissions.length == 0) {
            // 如果permissions长度为0就不需要申请了
        } else {
            // 申请权限吧
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                }
                break;
            default:
                break;
        }
    }

    private void mLoad() {
        loadData();
    }

    private void mInit() {
        getIntent().getStringExtra("admission");

        // A one-column grid stacks items as a plain vertical list. Nested scrolling,
        // pull-to-refresh and load-more are all off, so the list is filled only by the loadData
        // call.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfAdmission.setLayoutManager(gridLayoutManager);
        lfAdmission.setNestedScrollingEnabled(false);

        lfAdmission.setRefresh(false);
        lfAdmission.setLoadMore(false);

        applyAdapter = new AdmissionApplyAdapter(this, applyData);
        lfAdmission.setAdapter(applyAdapter);


        // The "admission" extra is parsed as a JSON string array of type codes, and each code
        // present hides one card; for example ["01","03"] hides rl_card_1 and rl_card_4 and leaves
        // the other four visible. Parsing runs only when SomeUtil.isStrNormal returns false for
        // the extra.
        String admissionType = getIntent().getStringExtra("admission");
        List<String> admissionStrList = new ArrayList<>();
        if (!SomeUtil.isStrNormal(admissionType)) {
            admissionStrList.clear();
            List<String> guideData = new Gson().fromJson(admissionType, new TypeToken<List<String>>() {
            }.getType());
            admissionStrList.addAll(guideData);


            // Codes map to cards out of numeric order: 01 is card 1, 05 card 2, 06 card 3, 03 card
            // 4, 04 card 5 and 02 card 6.
            if (admissionStrList.contains("01")) {
                rlCard1.setVisibility(View.GONE);
            }
            if (admissionStrList.contains("05")) {
                rlCard2.setVisibility(View.GONE);
            }
            if (admissionStrList.contains("06")) {
                rlCard3.setVisibility(View.GONE);
            }
            if (admissionStrList.contains("03")) {
                rlCard4.setVisibility(View.GONE);
            }
            if (admissionStrList.contains("04")) {
                rlCard5.setVisibility(View.GONE);
            }
            if (admissionStrList.contains("02")) {
                rlCard6.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the form for a tapped list item. Codes 01 and 05 go to AdmissionPersonActivity, and
     * 02, 03, 04 and 06 go to AdmissionCompanyActivity, each with the code as the "admission"
     * string extra. Any other code, or one for which isStrNormal returns true, opens nothing; for
     * example, an item with lylx "04" opens the company screen with admission="04". position must
     * be a valid index into applyData.
     */
    private void doNext(int position) {
        if (!SomeUtil.isStrNormal(applyData.get(position).getLylx())) {

            switch (applyData.get(position).getLylx()) {
                case "01"://个人商家
                case "05"://个人中介
                    Intent intent1 = new Intent(this, AdmissionPersonActivity.class);
                    intent1.putExtra("admission", applyData.get(position).getLylx());
                    startActivity(intent1);
                    break;
                case "02"://车行
                case "03"://企业商家
                case "04"://企业中介
                case "06"://二手车行
                    Intent intent2 = new Intent(this, AdmissionCompanyActivity.class);
                    intent2.putExtra("admission", applyData.get(position).getLylx());
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    }

    private void doJump(int position) {
        if (!SomeUtil.isStrNormal(applyData.get(position).getLylx())) {

            switch (applyData.get(position).getLylx()) {
                case "01"://个人商家
                case "05"://个人中介
                    if (SomeUtil.isStrNormal(rzlx)) {
                        Intent intent1 = new Intent(this, AdmissionPersonActivity.class);
                        intent1.putExtra("admission", applyData.get(position).getLylx());
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(this, AdmissionStoreActivity.class);
                        intent1.putExtra("applyTypeStr", rzlx);
                        intent1.putExtra("admission", applyData.get(position).getLylx());
                        startActivity(intent1);
                    }
                    break;
                case "02"://车行
                case "03"://企业商家
                case "04"://企业中介
                case "06"://二手车行
                    if ("01".equals(rzlx)) {//个人
                        Intent intent6 = new Intent(this, AdmissionCompanyActivity.class);
                        intent6.putExtra("admission", applyData.get(position).getLylx());
                        startActivity(intent6);
                    } else if ("02".equals(rzlx)) {//企业
                        Intent intent1 = new Intent(this, AdmissionStoreActivity.class);
                        intent1.putExtra("applyTypeStr", rzlx);
                        intent1.putExtra("admission", applyData.get(position).getLylx());
                        startActivity(intent1);
                    } else {
                        Intent intent6 = new Intent(this, AdmissionCompanyActivity.class);
                        intent6.putExtra("admission", applyData.get(position).getLylx());
                        startActivity(intent6);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void mListener() {
        // All six cards share one listener, which tells them apart by view id.
        rlCard1.setOnClickListener(listener);
        rlCard2.setOnClickListener(listener);
        rlCard3.setOnClickListener(listener);
        rlCard4.setOnClickListener(listener);
        rlCard5.setOnClickListener(listener);
        rlCard6.setOnClickListener(listener);

        // The adapter exists only after mInit, which onCreate calls first; list taps then reach
        // doNext through applyAdapterListener.
        if (applyAdapter != null)
            applyAdapter.setDoActionInterface(applyAdapterListener);
    }

    /**
     * 加载未入驻状态
     */
    private void loadData() {
        // The header is passed as a two-entry map: "key" names the header X-Auth-Token, and
        // "value" holds the current token.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        // The progress dialog opened here is dismissed at the start of each of the three
        // callbacks.
        dialogShow();
        //执行网络请求
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.admission_no_info, headMap, "", false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e("kkk", "...申请入驻.result:" + result);
                AdmissionApplyBean applyBean = JsonUtil.getInstance().jsonObj(result, AdmissionApplyBean.class);
                AdmissionApplyBean.DataBean dataBean = applyBean.getData();

                // A response without a data object leaves applyData and rzlx as they were.
                // Otherwise the list is cleared first, so a null or empty fllist leaves it empty,
                // and the adapter is notified either way.
                if (dataBean != null) {
                    rzlx = dataBean.getRzlx();

                    applyData.clear();
                    if (dataBean.getFllist() != null && dataBean.getFllist().size() > 0)
                        applyData.addAll(dataBean.getFllist());
                    applyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLogin(String result) {
                // The login callback shows the message, opens LoginActivity and finishes this
                // screen, so Back does not return to it.
                dialogDismiss();
                displayMessage(result);
                //未登录
                startActivity(new Intent(AdmissionApplyActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure only the message is shown, and the list keeps whatever it held
                // before.
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Cards 1 and 2 open AdmissionPersonActivity, and cards 3 to 6 open AdmissionCompanyActivity.
     * Each first sets type to its card number (rl_card_4 sends type=4) and passes it as an int
     * extra, not the string code that list taps use.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_card_1://个人商户
                    type = 1;
                    Intent intent1 = new Intent(AdmissionApplyActivity.this, AdmissionPersonActivity.class);
                    intent1.putExtra("type", type);
                    startActivity(intent1);
                    break;
                case R.id.rl_card_2://个人中介
                    type = 2;
                    Intent intent2 = new Intent(AdmissionApplyActivity.this, AdmissionPersonActivity.class);
                    intent2.putExtra("type", type);
                    startActivity(intent2);
                    break;
                case R.id.rl_card_3://2手车行
                    type = 3;
                    Intent intent3 = new Intent(AdmissionApplyActivity.this, AdmissionCompanyActivity.class);
                    intent3.putExtra("type", type);
                    startActivity(intent3);
                    break;
                case R.id.rl_card_4://企业商家
                    type = 4;
                    Intent intent4 = new Intent(AdmissionApplyActivity.this, AdmissionCompanyActivity.class);
                    intent4.putExtra("type", type);
                    startActivity(intent4);
                    break;
                case R.id.rl_card_5://企业中介
                    type = 5;
                    Intent intent5 = new Intent(AdmissionApplyActivity.this, AdmissionCompanyActivity.class);
                    intent5.putExtra("type", type);
                    startActivity(intent5);
                    break;
                case R.id.rl_card_6://车行
                    type = 6;
                    Intent intent6 = new Intent(AdmissionApplyActivity.this, AdmissionCompanyActivity.class);
                    intent6.putExtra("type", type);
                    startActivity(intent6);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Adapter callback for a chosen item; the position is forwarded to doNext, which looks it up
     * in applyData.
     */
    AdmissionApplyAdapter.DoActionInterface applyAdapterListener = new AdmissionApplyAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            doNext(position);
        }
    };

}
