/*
 * Lets a shop owner request closing a shop, with a refund to a bank account they enter. On create
 * the screen reads the amount, admission type and shop id from the launching intent, and starts
 * loading the bank list for the picker. Commit checks the form, sends an SMS code (type "6") and
 * then opens InputPSWDialog. The code typed there is checked by the server; only after that does
 * applyWithdraw post the close request. That request uses the picker index and text fields saved
 * at commit time, because they must outlast two asynchronous round-trips. On success,
 * ApplyCloseShopActivity is closed and ShopSystemCheckActivity is opened with status 2.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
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
import com.briterel.nchechem.vo.MineWithdrawBankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitCloseShopActivity extends BaseActivity {

    /**
     * Log tag used for the send, check, close and bank-list results.
     */
    private String TAG = "commitCloseShopActivity";
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.ll_bank_type)
    LinearLayout llBankType;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_admission_type)
    TextView tvAdmissionType;

    /**
     * Index of the chosen row in optionsItems. -1 means nothing has been picked yet, and doCommit
     * refuses to continue in that case. applyWithdraw reads optionsItems.get(filterType) with it.
     */
    private int filterType = -1;
    /**
     * One-based text form of the picked index. Picking the third row (index 2) gives "3".
     */
    private String filterStr = "";
    /**
     * Rows shown by the bank picker, rebuilt by initShaixuanData from either the server list or
     * the built-in list.
     */
    private List<MineWithdrawBankBean.DataBean> optionsItems = new ArrayList<>();
    private OptionsPickerView pvOptions;


    /**
     * Amount read from tvMoney when commit is pressed and later sent as tkje.
     */
    private String etMoneyStr = "";

    private String admissionType="";
    private String admissionStr="";

    private String shopId="";

    private SendCodeDownTimer codeDownTimer;
    /**
     * With these values the resend countdown runs 59000 / 1000 = 59 steps.
     */
    private long millisFinish = 59000;// 倒计时总时长 *毫秒
    private long countDownInterval = 1000;// 倒计时间隔 *毫秒
    /**
     * The next three fields are captured in doCommit after they pass the checks. They are read
     * much later by applyWithdraw, once the code has been sent and verified.
     */
    private String etBankStr;
    private String etNameStr;
    private String etCardStr;

    private InputPSWDialog inputPSWDialog;


    /**
     * Bank list returned by loadBankData. While it is empty, initShaixuanData uses
     * DataCenter.getBankResNew() instead.
     */
    private List<MineWithdrawBankBean.DataBean> bankList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_close_shop;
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
        // mInit fills the picker with the built-in list first, so the bank row can be used before
        // loadBankData's reply arrives and replaces it.
        mInit();
        mListener();
        loadBankData();
    }

    @Override
    protected void onDestroy() {
        // Stops a running resend countdown so it does not keep ticking against a view of a
        // destroyed screen.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.onDestroy();
    }

    private void mInit() {
        initShaixuanData();
        // Values come from the launching screen. admissionType and shopId are later sent as lylx
        // and dpid, and admissionStr is only displayed.
        String bzj = getIntent().getStringExtra("bzj");
        admissionType=getIntent().getStringExtra("admissionType");
        admissionStr=getIntent().getStringExtra("admissionStr");
        shopId=getIntent().getStringExtra("shopId");
        tvAdmissionType.setText(admissionStr);
        // When SomeUtil.isStrNormal reports true for the amount, it is treated as missing and "0"
        // is shown instead.
        if (SomeUtil.isStrNormal(bzj)) {
            tvMoney.setText("0");
        } else {
            tvMoney.setText(bzj);
        }
    }

    private void mListener() {
        btnCommit.setOnClickListener(listener);
        llBankType.setOnClickListener(listener);
    }

    private void initShaixuanData() {
        // Clearing before refilling keeps rows from doubling, since this runs both from mInit and
        // after the bank list loads.
        optionsItems.clear();
        if (bankList!=null&&bankList.size()>0) {
            optionsItems.addAll(bankList);
        }else{
            optionsItems.addAll(DataCenter.getBankResNew());
        }
    }

    /**
     * One listener serves both the commit button and the bank row, dispatching on the clicked
     * view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.ll_bank_type:
                    selectModels();
                    break;
                default:
                    break;
            }

        }
    };

    private void selectModels() {
        // A new picker is built on every tap. Its callback stores the chosen index and shows that
        // row's description in tvBankType.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                filterType = options1;
                filterStr = String.valueOf(filterType + 1);
                tvBankType.setText(optionsItems.get(filterType).getCodedesc());

            }
        }).setSubmitColor(getResources().getColor(R.color.word_color1))
                .setCancelColor(getResources().getColor(R.color.word_color1))
                .build();
        pvOptions.setPicker(optionsItems);
        // Reopening the picker starts on the row chosen last time.
        pvOptions.setSelectOptions(filterType);
        pvOptions.show();
    }

    private void doCommit() {
        etMoneyStr = tvMoney.getText().toString().trim();
        // Fields are checked in a fixed order: bank, branch, account name, then card number. The
        // first failure shows its prompt and stops. When all pass, a code is sent, and its success
        // callback opens the code dialog.
        if (filterType < 0) {
            displayMessage("请选择开户行");
        } else {
            etBankStr = etBank.getText().toString().trim();
            if (SomeUtil.isStrNormal(etBankStr)) {
                displayMessage("请输入开户支行");
            } else {
                etNameStr = etName.getText().toString().trim();
                if (SomeUtil.isStrNormal(etNameStr)) {
                    displayMessage("请输入开户名");
                } else {
                    etCardStr = etCard.getText().toString().trim();
                    if (SomeUtil.isStrNormal(etCardStr)) {
                        displayMessage("请输入银行卡号");
                    }else{
                        // A null view is acceptable here because flag 1 only opens the dialog and
                        // never touches tvResend.
                        doVertify(1, null);
                    }
                }
            }
        }
    }


    private void toDoPay() {
        // Entering a code in the dialog verifies it through doCheckVertify. The resend action
        // sends a new code with flag 2 and passes the dialog's resend view so the countdown can
        // update it.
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
     * 发送验证码
     * flag 1：发送后弹出输入框；2：重新发送并开始倒计时
     */
    private void doVertify(final int flag, final TextView tvResend) {
        // The phone number comes from the logged-in user. If there is none, the request is still
        // sent, just without a mobile key.
        Map<String, String> map = new HashMap<>();
        if (LoginHelper.getUserInfo() != null) {
            map.put("mobile", LoginHelper.getUserInfo().getSjh());
        }
        // The code type must be the same here and in doCheckVertify, so the server checks the code
        // against the one it sent.
        map.put("yzmlx", "6");
        dialogShow();
        HttpActionImpl.getInstance()
                .post_Action(this, URLAPI.login_register_vertify, new Gson().toJson(map), false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...获取验证码result:" + result);
                        // Flag 1 (the first send from commit) opens the input dialog. Any other
                        // flag starts the resend countdown on the given view.
                        if (flag == 1) {
                            toDoPay();
                        } else {
                            codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, CommitCloseShopActivity.this, tvResend, 2);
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
     * 查验验证码
     */
    private void doCheckVertify(String code) {
        Map<String, String> map = new HashMap<>();
        if (LoginHelper.getUserInfo() != null) {
            map.put("mobile", LoginHelper.getUserInfo().getSjh());
        }
        // Sends the same mobile and code type as doVertify, together with the code the user typed.
        map.put("yzm", code);
        map.put("yzmlx", "6");
        dialogShow();
        HttpActionImpl.getInstance()
                .post_Action(this, URLAPI.login_register_vertify_check, new Gson().toJson(map), false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...校验result:" + result);
                        // The dialog is closed before the close request is posted. On failure the
                        // user must press commit again, which sends a fresh code.
                        if (inputPSWDialog != null) {
                            inputPSWDialog.dismiss();
                        }
                        applyWithdraw();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    /**
     * 提交关闭店铺申请
     */
    private void applyWithdraw() {
        // The login token travels as a header, given to do_post_token as a key/value pair map.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        //调用接口

        bodyMap.put("tkje", etMoneyStr);//	提款金额
        bodyMap.put("txsf", "03");
        // Sends the code of the picked bank. doCommit has already ensured filterType is not -1.
        bodyMap.put("khh", optionsItems.get(filterType).getCode());//开户行
        bodyMap.put("khm", etNameStr);// 开户名
        bodyMap.put("yhkh", etCardStr);//银行卡号
        bodyMap.put("khzh", etBankStr);//开户支行
        bodyMap.put("dpid", shopId);//店铺ID
        bodyMap.put("lylx", admissionType);//准入类型

        LogUtils.e("kkk",  "...关闭bodyMap:" + new Gson().toJson(bodyMap));


        dialogShow();
        HttpActionImpl.getInstance()
                .do_post_token(this, URLAPI.shop_close_apply, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // 网络返回json信息
                        LogUtils.e(TAG, "...关闭..result:" + result);
                        dialogDismiss();

                        // On success the earlier close-shop screen is removed from the app's
                        // activity stack, and the status screen is opened with status 2. Finishing
                        // this screen keeps back navigation from returning to the submitted form.
                        MyApplication.getInstance().finishActivity(ApplyCloseShopActivity.class);
                        Intent intent =new Intent(CommitCloseShopActivity.this, ShopSystemCheckActivity.class);
                        intent.putExtra("status",2);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onLogin(String result) {
                        // 登录失效
                        dialogDismiss();
                        displayMessage(result);
                        // A login-expired reply shows the server text, opens the login screen and
                        // closes this form.
                        startActivity(new Intent(CommitCloseShopActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        //失败返回原因
                        dialogDismiss();
                        // On failure the form stays filled so the user can commit again.
                        displayMessage(strMsg);

                    }
                });
    }


    /**
     * 获取开户行列表
     */
    private void loadBankData() {
        // Asks for code class KHH with the login token. The reply replaces the built-in bank list
        // used by the picker.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        //调用接口

        bodyMap.put("codeClass", "KHH");//编码

        dialogShow();
        HttpActionImpl.getInstance()
                .do_post_token(this, URLAPI.mine_wallet_bank, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // 网络返回json信息
                        LogUtils.e(TAG, "...银行列表..result:" + result);
                        dialogDismiss();
                        // If the reply cannot be parsed, a no-data message is shown and the picker
                        // keeps its current rows. A parsed reply with no rows empties bankList, so
                        // initShaixuanData falls back to the built-in list.
                        MineWithdrawBankBean mineWalletBean = JsonUtil.jsonObj(result, MineWithdrawBankBean.class);
                        if (mineWalletBean != null) {
                            List<MineWithdrawBankBean.DataBean> dataBean = mineWalletBean.getData();
                            bankList.clear();
                            if (dataBean != null && dataBean.size() > 0) {
                                bankList.addAll(dataBean);
                            }
                            initShaixuanData();
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }

                    }

                    @Override
                    public void onLogin(String result) {
                        // 登录失效
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(CommitCloseShopActivity.this, LoginActivity.class));
                        finish();
                    }

                    // A failed load is not reported, and the picker keeps using the built-in bank
                    // list.
                    @Override
                    public void onFailure(String strMsg) {
                        //失败返回原因
                        dialogDismiss();

                    }
                });
    }

}
