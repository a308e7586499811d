/*
 * Shows one shop's deposit summary and lets the user pay the deposit again. onCreate reads the
 * shop id and source type from the launching Intent, then posts them with the auth token to the
 * bond info endpoint. On success, updateUI parses the three amounts into fields and fills the
 * views. The commit button hands the amount due to the payment screen, and the title's right text
 * opens the detail list. A login callback sends the user to the login screen and closes this one.
 */
package com.briterel.nchechem.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.pay.AdmissionPayActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.BondBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 简述：保证金
 */
public class BondActivity extends BaseActivity {


    @BindView(R.id.tv_money_pay)
    TextView tvMoneyPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_money_balance)
    TextView tvMoneyBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_money_deduct)
    TextView tvMoneyDeduct;
    @BindView(R.id.ll_deduct)
    LinearLayout llDeduct;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private String TAG="bondActivity";
    private String admission="";//来源类型
    private String shopId="";
    /**
     * Amount the server asks to be paid again. It is the only amount sent to the payment screen
     * and it decides whether the commit button is shown.
     */
    private double baseMoney=0;//续缴保证金
    private double deductMoney=0;//金额
    private double balanceMoney=0;//金额
    private String admissionStr="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bond;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("保证金");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("明细");
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // The detail screen opens only when isStrNormal reports false for shopId; when it reports
        // true the tap does nothing.
        if(!SomeUtil.isStrNormal(shopId)){
            Intent intent=new Intent(BondActivity.this,BondDetailActivity.class);
            intent.putExtra("shopId",shopId);
            intent.putExtra("admissionStr",admissionStr);
            startActivity(intent);
        }

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run before initData because the request body is built from the shopId and
        // admission fields that mInit fills.
        mInit();
        initData();
        mListener();
    }
    private void mInit(){
        // These overwrite the "" defaults; getStringExtra returns null for an extra the caller did
        // not put, so the fields can be null after this.
        admission=getIntent().getStringExtra("admission");
        shopId=getIntent().getStringExtra("shopId");
        admissionStr=getIntent().getStringExtra("admissionStr");
    }
    private void initData(){
        loadBondData();

    }
    private void mListener(){
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
    }
    private void doCommit(){
        Intent intent=new Intent(BondActivity.this,AdmissionPayActivity.class);
        intent.putExtra("title","续交保证金");
        intent.putExtra("admission",admission);
        // Sent as text, so an amount of 500 arrives as "500.0", following String.valueOf(double).
        intent.putExtra("money",String.valueOf(baseMoney));
        intent.putExtra("shopId",shopId);
        startActivity(intent);
    }
    /*----------------保证金信息-----------------------*/
    private void loadBondData(){
        //head
        Map<String,String> headMap=new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        //body
        Map<String,Object> bodyMap=new HashMap<>();
        // dpid carries the shop id and lylx the source type read in mInit.
        bodyMap.put("dpid",shopId);
        bodyMap.put("lylx",admission);
        // The progress dialog is dismissed again in each of the three callbacks below.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(BondActivity.this, URLAPI.bond_info, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"...bond..result:"+result);
                dialogDismiss();
                JsonUtil.getInstance();
                BondBean bondBean=JsonUtil.jsonObj(result,BondBean.class);
                BondBean.DataBean dataBean=bondBean.getData();
                // A reply without a data part counts as no record and only shows the no-data
                // message, leaving the views as they were.
                if(dataBean!=null){
                    updateUI(dataBean);
                }else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // The session has to be renewed, so the login screen is opened and this screen is
                // closed rather than kept behind it.
                startActivity(new Intent(BondActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }
    private void updateUI(BondBean.DataBean dataBean){
        if(dataBean!=null){
            // The three strings are converted with strToDouble and kept in fields, so doCommit can
            // later use baseMoney without another request.
            baseMoney=SomeUtil.strToDouble(dataBean.getYjje());
            balanceMoney=SomeUtil.strToDouble(dataBean.getBzjye());
            deductMoney=SomeUtil.strToDouble(dataBean.getLjkcje());
            // The paid total is balance plus deducted. For example, 80 and 20 show "100.0", since
            // String.valueOf(double) always prints at least one decimal.
            tvMoneyPay.setText(String.valueOf(balanceMoney+deductMoney));
            // When isStrNormal reports true for the raw string the text falls back to "0.00";
            // otherwise the server string is shown as given, unformatted.
            if(SomeUtil.isStrNormal(dataBean.getBzjye())){
                tvMoneyBalance.setText("0.00");
            }else {
                tvMoneyBalance.setText(dataBean.getBzjye());
            }
            if(SomeUtil.isStrNormal(dataBean.getLjkcje())){
                tvMoneyDeduct.setText("0.00");
            }else {
                tvMoneyDeduct.setText(dataBean.getLjkcje());
            }
            // Only a positive amount due shows the button; 0 or less hides it with GONE, so it
            // also takes no layout space.
            if(baseMoney>0){
                btnCommit.setVisibility(View.VISIBLE);
            }else {
                btnCommit.setVisibility(View.GONE);
            }

        }
    }
}
