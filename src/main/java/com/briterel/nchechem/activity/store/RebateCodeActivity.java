/*
 * Shows the rebate code and insurance order details for one order id passed in the launching
 * Intent. onCreate reads the id, then posts it with the stored token to the insurance order detail
 * endpoint while a progress dialog is shown. The callback fills the bound text views and the
 * policy image, or shows a message, or sends the user to LoginActivity. The @BindView fields are
 * assigned by RebateCodeActivity_ViewBinding by matching resource ids.
 */
package com.briterel.nchechem.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.RebateCodeBean;

import java.util.HashMap;
import java.util.Map;

public class RebateCodeActivity extends BaseActivity {

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_insurance_person)
    TextView tvInsurancePerson;
    @BindView(R.id.tv_car_brand)
    TextView tvCarBrand;
    @BindView(R.id.tv_car_frame)
    TextView tvCarFrame;
    @BindView(R.id.iv_policy)
    ImageView ivPolicy;
    @BindView(R.id.ll_policy)
    LinearLayout llPolicy;
    @BindView(R.id.tv_rebate)
    TextView tvRebate;

    /**
     * Tag for the LogUtils calls that trace the request body and the raw response.
     */
    private String TAG = "rebateCodeActivity";
    /**
     * Replaced in mInit by the "insureId" Intent extra, which is null when the extra is absent; it
     * is sent as the "id" of the detail request.
     */
    private String insureId = "";//保险订单编号


    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_code;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("返利码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mInit must set insureId before initData issues the request that sends it.
        mInit();
        initData();
        mListener();

    }

    private void mInit() {
        insureId = getIntent().getStringExtra("insureId");
        // When SomeUtil.isStrNormal reports true for the id, a no-data message is shown and the
        // activity is finished.
        if (SomeUtil.isStrNormal(insureId)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        }
    }

    private void initData() {
        loadDetail();
    }

    private void mListener() {

    }

    private void loadDetail() {
        Map<String, String> headMap = new HashMap<>();
        // The header is carried as two entries, its name under "key" and the token under "value",
        // not as a single name-to-value pair.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", insureId);
        LogUtils.e(TAG, "...bodyMap:" + new Gson().toJson(bodyMap));
        // The dialog shown here is dismissed first in each of the three callbacks, so every
        // outcome clears it.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_insurance_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...rebate..result:" + result);
                dialogDismiss();
                // The data part may be null, which leads to the no-data message below instead of
                // filling the views.
                RebateCodeBean commentBean = JsonUtil.getInstance().jsonObj(result, RebateCodeBean.class);
                RebateCodeBean.DataBean dataBean = commentBean.getData();
                if (dataBean != null) {

                    //暂未获取到返利码的值
                    if (SomeUtil.isStrNormal(dataBean.getFlm())) {
                        // An empty rebate code is written as an empty string, so the view is
                        // explicitly blanked.
                        tvRebate.setText("");
                    } else {
                        tvRebate.setText(dataBean.getFlm());
                    }

                    tvCompany.setText(dataBean.getBxpp());
                    tvInsurancePerson.setText(dataBean.getBbr());
                    tvCarBrand.setText(dataBean.getCphhm());
                    tvCarFrame.setText(dataBean.getCjh());
                    // The image loads only when the policy object exists and SomeUtil.isStrNormal
                    // reports false for its picture address; otherwise ivPolicy keeps what the
                    // layout gave it.
                    if (dataBean.getDzbdObj() != null && !SomeUtil.isStrNormal(dataBean.getDzbdObj().getPicydz())) {
                        GlideImageLoader.getInstance().displayImage(RebateCodeActivity.this, dataBean.getDzbdObj().getPicydz(), ivPolicy, true, 0, 0);
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // onLogin shows the server message, opens LoginActivity and finishes this
                // activity.
                startActivity(new Intent(RebateCodeActivity.this, LoginActivity.class));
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
