/*
 * Runs the withdrawal screen. It takes the balance and minimum amount from the launching Intent,
 * or fetches them when no balance was passed. In parallel it loads the bank list for a picker. On
 * commit it checks the form, then chains three requests: send an SMS code, check the code typed
 * into the dialog, then post the withdrawal and open the success screen. The amounts and bank
 * index feed the form checks, and the form strings read in doCommit are reused later by
 * applyWithdraw.
 */
package com.briterel.nchechem.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.briterel.nchechem.vo.MineWalletBean;
import com.briterel.nchechem.vo.MineWithdrawBankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
   提现 页面
 */

public class MineWithdrawActivity extends BaseActivity {


    /**
     * Log tag for this screen's request results.
     */
    private String TAG = "mineWithdrawActivity";

    @BindView(R.id.tv_tips)
    TextView tvTips;
    //余额
    private String yeStr = "";
    private boolean isLoadYe = false;

    /**
     * Replaced in mInit and again when the balance request succeeds; doCommit rejects any amount
     * below it.
     */
    private String limitJe = "100.00";//最小提现金额
    @BindView(R.id.edit_money)
    EditText editMoney;
    /**
     * Tip sentence whose trailing "，全部提现" part is made tappable to fill in the whole balance.
     */
    private String tipsStr = "";
    private String withdrawLimit = "";
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.ll_bank_type)
    LinearLayout llBankType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.root_view)
    LinearLayout rootView;


    private InputPSWDialog inputPSWDialog;
    private SendCodeDownTimer codeDownTimer;

    /**
     * Captured only in doCommit and read again after the asynchronous code check, so applyWithdraw
     * sends what the form held at commit time, not later edits.
     */
    private String etMoneyStr, etBankStr, etNameStr, etCardStr;
    // shaixuan
    private OptionsPickerView pvOptions;
    /**
     * -1 means no bank picked yet, and doCommit refuses to go on while it is negative; otherwise
     * it is the picker row, an index into optionsItems.
     */
    private int filterType = -1;//类型筛选
    private String filterStr = "";
    /**
     * Data source of the bank picker, rebuilt by initShaixuanData from bankList or from the
     * built-in list.
     */
    private List<MineWithdrawBankBean.DataBean> optionsItems = new ArrayList<>();
    /**
     * 发送短信验证码需要
     */
    private long millisFinish = 59 * 1000;
    /**
     * With millisFinish of 59000 ms and a 1000 ms interval, the resend countdown ticks 59 times.
     */
    private long countDownInterval = 1000;

    /**
     * Filled only by a successful loadBankData response.
     */
    private List<MineWithdrawBankBean.DataBean> bankList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_withdraw;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("提现");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit fills the picker with the built-in bank list first, so the picker has rows before
        // loadBankData's response arrives.
        mInit();
        mListener();
        loadBankData();
    }

    @Override
    protected void onDestroy() {
        // Stops a running resend countdown so it no longer updates the dialog's text after the
        // screen is gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    private void mInit() {
        yeStr = getIntent().getStringExtra("ye");
        withdrawLimit = getIntent().getStringExtra("withdrawLimit");
        isLoadYe = getIntent().getBooleanExtra("load", false);

        // The minimum is re-rendered through String.valueOf(double), so if strToDouble gives 100.0
        // the tip shows "100.0", not "100.00".
        limitJe = String.valueOf(SomeUtil.strToDouble(withdrawLimit));
        // A true result means no usable balance was passed, so it is fetched and the tip is built
        // in the response; otherwise the tip is built now from the passed balance.
        if (SomeUtil.isStrNormal(yeStr)) {//需要动态加载
            loadYe();
        } else {
            tipsStr = "提现金额不少于￥" + limitJe + "，当前可提现金额￥" + yeStr + "，全部提现";
            SpannableString span = new SpannableString(tipsStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.word_color1));
            // The colour span runs from the start of the trailing "，全部提现" to the end, covering its
            // last five characters.
            span.setSpan(colorSpan, tipsStr.indexOf("，全部提现"), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the tail copies the whole balance into the amount field and moves the cursor
            // after it.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    editMoney.setText(yeStr);
                    editMoney.setSelection(yeStr.length());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去除超链接的下划线
                    ds.setColor(getResources().getColor(R.color.word_color1));
                }
            };
            span.setSpan(clickableSpan, tipsStr.indexOf("，全部提现"), span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTips.setText(span);
            // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        }


        //初始化筛选数据
        initShaixuanData();
    }

    private void mListener() {
        llBankType.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);
    }

    /**
     * 初始化筛选条件数据
     */
    private void initShaixuanData() {
        // Clearing first matters because this runs twice, from mInit and after the bank list
        // arrives; without it the rows would be listed twice.
        optionsItems.clear();
        if (bankList != null && bankList.size() > 0) {
            optionsItems.addAll(bankList);
        } else {
            // When the server gave no banks, the built-in list from DataCenter is used, so the
            // picker is not empty.
            optionsItems.addAll(DataCenter.getBankResNew());
        }
    }

    /**
     * 选择银行
     */
    private void selectModels() {
        //选项选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used; the row index is kept so applyWithdraw can look
                // up the bank code later.
                filterType = options1;
                filterStr = "0" + (options1 + 1);
                tvBankType.setText(optionsItems.get(filterType).getCodedesc());
                tvBankType.setTextColor(getResources().getColor(R.color.word_color2));
            }
        })
                .setSubmitColor(getResources().getColor(R.color.word_color1))
                .setCancelColor(getResources().getColor(R.color.word_color1))
                .build();
        pvOptions.setPicker(optionsItems);//一级选择器
        // Reopens on the last picked row.
        pvOptions.setSelectOptions(filterType);
        pvOptions.show();
    }

    /**
     * With no logged-in user no request is made and the tip stays unset.
     */
    private void loadYe() {
        if (LoginHelper.getUserInfo() != null) {
            getAccountMoney(LoginHelper.getUserInfo().getId());
        }
    }

    /*
        获取余额
     */
    private void getAccountMoney(String id) {
        Map<String, String> headMap = new HashMap<>();
        // The header goes to HttpActionImpl as a key/value pair rather than as a header name
        // mapped to a value.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", id);
        dialogShow();

        HttpActionImpl.getInstance().do_post_token(MineWithdrawActivity.this, URLAPI.mine_wallet, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                MineWalletBean mineWalletBean = JsonUtil.getInstance().jsonObj(result, MineWalletBean.class);
                MineWalletBean.DataBean dataBean = mineWalletBean.getData();

                if (dataBean != null) {//数据
                    yeStr = dataBean.getYe();
                    // The server's minimum replaces the Intent value, so the later checks use the
                    // fetched figure.
                    limitJe = dataBean.getMinTxje();
                    tipsStr = "提现金额不少于￥" + limitJe + "，当前可提现金额￥" + yeStr + "，全部提现";
                    SpannableString span = new SpannableString(tipsStr);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.word_color1));
                    span.setSpan(colorSpan, tipsStr.indexOf("，全部提现"), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            editMoney.setText(yeStr);
                            editMoney.setSelection(yeStr.length());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);//去除超链接的下划线
                            ds.setColor(getResources().getColor(R.color.word_color1));
                        }
                    };
                    span.setSpan(clickableSpan, tipsStr.indexOf("，全部提现"), span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTips.setText(span);
                    tvTips.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

                LogUtils.e("kkk", "...余额.result:" + result);
            }

            @Override
            public void onLogin(String result) {

                // Login-expired reply: shows the message and opens the login screen, but this
                // screen stays open.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineWithdrawActivity.this, LoginActivity.class));

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_bank_type://
                    selectModels();
                    break;
                case R.id.btn_commit:
                    doCommit();
                    break;
            }

        }
    };

    /**
     * 提交申请
     */
    private void doCommit() {
        // The checks run in a fixed order and stop at the first failure. For example, entering 150
        // with a balance of 120 stops at "可提现金额不足" before the minimum or bank checks run.
        etMoneyStr = editMoney.getText().toString().trim();

        // In this code a true result from isStrNormal is treated as missing input.
        if (SomeUtil.isStrNormal(etMoneyStr)) {
            displayMessage("请输入提现金额");
        } else if (SomeUtil.strToDouble(etMoneyStr) > SomeUtil.strToDouble(yeStr)) {
            displayMessage("可提现金额不足");
        } else if (SomeUtil.strToDouble(etMoneyStr) < SomeUtil.strToDouble(limitJe)) {
            displayMessage("提现金额不能少于" + limitJe + "元");
        } else if (filterType < 0) {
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
                    } else {
                        // Flag 1 means the first send, so a successful send opens the code dialog
                        // instead of starting a countdown.
                        doVertify(1, null);
                    }
                }
            }
        }

    }

    private void toDoPay() {

        // A new dialog each time; inputPSWDialog keeps the latest one so doCheckVertify can close
        // it.
        inputPSWDialog = new InputPSWDialog(MineWithdrawActivity.this) {


            @Override
            public void configPayPSW(TextView tv_prompting, String pswstr) {
                // The text typed into the dialog is sent as the "yzm" value to be checked.
                doCheckVertify(pswstr);
            }

            @Override
            public void forgetPayPSW(TextView tvResend) {
                // Resends the code with flag 2, which starts the countdown on the dialog's resend
                // text instead of opening another dialog.
                doVertify(2, tvResend);

            }


        };

        inputPSWDialog.show();

    }

    /**
     * Requests an SMS code for the logged-in user's phone number. flag decides the follow-up: 1
     * opens the code dialog, any other value starts a countdown on tvResend.
     */
    private void doVertify(final int flag, final TextView tvResend) {

        Map<String, String> map = new HashMap<>();
        if (LoginHelper.getUserInfo() != null) {
            map.put("mobile", LoginHelper.getUserInfo().getSjh());
        }
        // Must match the "yzmlx" sent in doCheckVertify so the check is against the code sent
        // here.
        map.put("yzmlx", "6");

        dialogShow();

        HttpActionImpl.getInstance().post_Action(MineWithdrawActivity.this, URLAPI.login_register_vertify, new Gson().toJson(map), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...获取验证码result:" + result);
                if (flag == 1) {
                    toDoPay();

                } else {
                    // Replaces any earlier timer reference; onDestroy cancels only the one held
                    // here.
                    codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, MineWithdrawActivity.this, tvResend, 2);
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
     * Checks the typed code against the same phone number and code type. Only a success goes on to
     * the withdrawal, and a failure leaves the dialog open for another try.
     */
    private void doCheckVertify(String str) {
        Map<String, String> map = new HashMap<>();
        if (LoginHelper.getUserInfo() != null) {
            map.put("mobile", LoginHelper.getUserInfo().getSjh());
        }
        map.put("yzm", str);
        map.put("yzmlx", "6");
        dialogShow();

        HttpActionImpl.getInstance().post_Action(MineWithdrawActivity.this, URLAPI.login_register_vertify_check, new Gson().toJson(map), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...校验result:" + result);
                // The dialog is closed before the withdrawal request so it is not shown over the
                // loading indicator.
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
     * Builds the withdrawal request from the fields captured in doCommit and the picked bank.
     * Success opens the result screen with the amount and closes this one.
     */
    private void applyWithdraw() {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("sqje", etMoneyStr);
        bodyMap.put("txsf", "03");
        // filterType is an index into optionsItems, so it must still point at the row the user
        // picked; the list is rebuilt when the bank list arrives.
        bodyMap.put("khh", optionsItems.get(filterType).getCode());
        bodyMap.put("khm", etNameStr);
        bodyMap.put("yhkh", etCardStr);
        bodyMap.put("khzh", etBankStr);
        if (LoginHelper.getUserInfo() != null) {
            bodyMap.put("sjid", LoginHelper.getUserInfo().getId());
        }

        LogUtils.e("kkk", "...提现body:" + new Gson().toJson(bodyMap));

        dialogShow();

        HttpActionImpl.getInstance().do_post_token(MineWithdrawActivity.this, URLAPI.mine_wallet_withdraw_apply, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...提现..result:" + result);

                dialogDismiss();
                // The amount string is passed as typed; the result screen falls back to "0.00" if
                // it is empty.
                Intent intent = new Intent(MineWithdrawActivity.this, MineWithdrawSucActivity.class);
                intent.putExtra("money", etMoneyStr);
                startActivity(intent);
                finish();

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineWithdrawActivity.this, LoginActivity.class));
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
     * 获取银行列表
     */
    private void loadBankData() {
        // Fetches the bank options, codeClass "KHH". A reply with no rows clears bankList, so
        // initShaixuanData falls back to the built-in list.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("codeClass", "KHH");
        dialogShow();

        HttpActionImpl.getInstance().do_post_token(MineWithdrawActivity.this, URLAPI.mine_wallet_bank, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...银行列表..result:" + result);
                dialogDismiss();
                MineWithdrawBankBean mineWalletBean = JsonUtil.getInstance().jsonObj(result, MineWithdrawBankBean.class);
                if (mineWalletBean != null) {//数据
                    List<MineWithdrawBankBean.DataBean> dataBean = mineWalletBean.getData();
                    bankList.clear();
                    if (dataBean != null && dataBean.size() > 0) {
                        bankList.addAll(dataBean);
                    }
                    //初始化筛选数据
                    initShaixuanData();
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineWithdrawActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Failure is silent and leaves the built-in list in the picker.
                dialogDismiss();

            }
        });
    }

}
