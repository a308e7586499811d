/*
 * Shows the logged-in user's wallet balance and withdraw date, and routes to the detail and
 * withdraw screens. initData requests the wallet for the current user's id only when user info
 * exists, and it runs again from onRestart, so the figures refresh when the user comes back. The
 * reply fills the balance text and stores the balance string and the minimum withdraw amount in
 * fields that the withdraw click reads. It also writes the balance back into the stored user info
 * through LoginHelper. Until a reply replaces the "a" sentinel, the withdraw row only shows a
 * no-data message.
 */
package com.briterel.nchechem.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.LoginVipInfoBean;
import com.briterel.nchechem.vo.MineWalletBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 简述：我的钱包
 */
public class MineWalletActivity extends BaseActivity {

    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    /**
     * Raw balance string from the last reply, passed to the withdraw screen together with
     * isLoadYe, which becomes true once a reply with data has arrived.
     */
    private String yeStr="";
    private String withdrawLimit="a";
    private boolean isLoadYe=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initData();
        mListener();
    }

    private void initData(){
        // Without stored user info there is no id, so no request is made and the texts stay empty.
        if(LoginHelper.getUserInfo()!=null){
            getAccountMoney(LoginHelper.getUserInfo().getId());
        }
    }
    private void mInit(){
        // Clears any layout placeholder text, so nothing shows until the reply fills these views.
        tvWithdraw.setText("");
        tvYe.setText("");
    }

    private void mListener(){
        // One listener serves all three views and dispatches on the clicked view's id.
        ivBack.setOnClickListener(listener);
        llDetail.setOnClickListener(listener);
        llWithdraw.setOnClickListener(listener);
    }
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_detail:
                    startActivity(new Intent(MineWalletActivity.this,MineWalletDetailActivity.class));
                    break;
                case R.id.ll_withdraw:
                    // "a" means the wallet data has not been loaded yet
                    if(!"a".equals(withdrawLimit)){
                        Intent intent=new Intent(MineWalletActivity.this, MineWithdrawActivity.class);
                        intent.putExtra("ye",yeStr);
                        intent.putExtra("load",isLoadYe);
                        intent.putExtra("withdrawLimit",withdrawLimit);
                        startActivity(intent);
                    }else {
                        displayMessage(getString(R.string.display_no_data));
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /*----------加载我的钱包----------*/
    private void getAccountMoney(String id) {
        //head
        Map<String,String> headMap=new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        //body
        Map<String,String> bodyMap=new HashMap<>();
        bodyMap.put("id",id);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.mine_wallet, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                MineWalletBean mineWalletBean=JsonUtil.jsonObj(result,MineWalletBean.class);
                MineWalletBean.DataBean dataBean=mineWalletBean.getData();
                if(dataBean!=null){
                    yeStr=dataBean.getYe();
                    isLoadYe=true;
                    //余额
                    if(SomeUtil.isStrNormal(dataBean.getYe())){
                        tvYe.setText("0.00");
                    }else {
                        tvYe.setText(dataBean.getYe());
                    }
                    //提现限额、提现日期
                    withdrawLimit=dataBean.getMinTxje();
                    // Shown as the server's date text followed by two spaces and 可提现.
                    tvWithdraw.setText(dataBean.getTxrqstr()+"  可提现");
                    //refreshUserInfo
                    LoginVipInfoBean.DataBean dataBeanZ=LoginHelper.getUserInfo();
                    dataBeanZ.setYe(yeStr);
                    LoginHelper.updateUserInfo(dataBeanZ);
                }else {
                    displayMessage(getString(R.string.display_no_data));
                }
                LogUtils.e("kkk", "...余额.result:" + result);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                // Unlike the bond screens, this does not finish, so the wallet stays beneath the
                // login screen.
                startActivity(new Intent(MineWalletActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }

    @Override
    protected void onRestart() {
        // onRestart runs when the stopped activity comes back to the front, for example from the
        // detail or withdraw screen, so the balance is fetched again.
        super.onRestart();
        //refresh
        initData();
    }
}
