/*
 * Lets the user pick one of four payment ways for an order whose id, number and amount arrive as
 * intent extras, then hands the order to PaymentActivity and reacts to the result code it returns.
 * Each icon and its row set payType and move the check mark through setImageData. For the balance
 * way the pay button first requests an SMS code. A verification dialog then collects six digits
 * and, on the sixth, launches PaymentActivity with that code. Result 802 opens
 * OrderPaySuccessActivity, 824 closes this screen, and 825 sends a fresh SMS code.
 */
package com.briterel.nchechem.activity.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhelper.SendCodeDownTimer;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.util.SomeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayActivity extends BaseActivity {

    /**
     * Request code shared by both PaymentActivity launches and matched in onActivityResult.
     */
    private static final int CODE_PAY = 108;


    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_visa)
    ImageView ivVisa;
    @BindView(R.id.iv_balance)
    ImageView ivBalance;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_visa)
    LinearLayout llVisa;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.btn_do)
    Button btnDo;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_balance_mark)
    TextView tv_balance_mark;


    /**
     * Starts as WeChat, in step with currentIndex 0; click listeners overwrite it, and the pay
     * button, the SMS dialog and the success intent all read it.
     */
    private int payType = PaywayType.WECHAT_PAY.getType();

    /**
     * Filled in a fixed order, WeChat 0, Alipay 1, Visa 2, balance 3, and the indices passed to
     * setImageData rely on that order.
     */
    private List<ImageView> imageViews;
    private int currentIndex = 0;
    /**
     * Index of the icon that currently shows the check mark, so setImageData knows which one to
     * clear on the next change.
     */
    private int beforeIndex = 0;
    private String order_id;
    private String orderSn;
    private String payables;
    private SendCodeDownTimer codeDownTimer;

    /**
     * 59000 ms counted down in 1000 ms steps drives the resend countdown shown on the dialog's
     * send label.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;
    /**
     * Set only when the sixth digit is typed, and passed on as the "code" extra.
     */
    private String verify_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.order_pay_title));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIint();
        mListener();
    }


    private void mIint() {
        // Extras that are absent leave these fields null; payables is later parsed as a number
        // when the pay button is pressed.
        order_id = getIntent().getStringExtra("order_id");
        orderSn = getIntent().getStringExtra("orderSn");
        payables = getIntent().getStringExtra("payables");
        // Order must match the indices used by the click listeners below.
        imageViews = new ArrayList<>();
        imageViews.add(ivWeixin);
        imageViews.add(ivAlipay);
        imageViews.add(ivVisa);
        imageViews.add(ivBalance);

        tvPrice.setText(String.format(getString(R.string.price_format), payables));


    }

    /**
     * Shows the progress dialog and builds a request URL carrying the current login token;
     * onResume calls it on every return to this screen.
     */
    private void mLoad() {
        dialogShow();
        String url = "URLAPI.get_user_money&token=" + LoginHelper.getToken();
    }


    private void mListener() {

        // The icon and its row share the same handler, so a tap on either selects the way.
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.WECHAT_PAY.getType();

                setImageData(0);
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.WECHAT_PAY.getType();

                setImageData(0);
            }
        });
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(1);
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(1);
            }
        });
        ivVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.VISA_PAY.getType();
                setImageData(2);
            }
        });
        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.VISA_PAY.getType();
                setImageData(2);
            }
        });
        ivBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payType = PaywayType.BALANCE_PAY.getType();

                setImageData(3);
            }
        });
        llBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payType = PaywayType.BALANCE_PAY.getType();

                setImageData(3);
            }
        });
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The balance way needs SMS verification before PaymentActivity runs, so it goes
                // through smsSendCode and the dialog instead of launching directly.
                if (payType == PaywayType.BALANCE_PAY.getType()) {
                    //余额支付
                    smsSendCode();
                } else {
                    Intent intent = new Intent(OrderPayActivity.this, PaymentActivity.class);
                    intent.putExtra("order_sn", orderSn);
                    intent.putExtra("payMoney", payables);
                    // An empty or zero amount always goes out as the balance way, whatever the
                    // user picked. For example, payables "0.00" parses to 0.0, so pay_way becomes
                    // the balance type. The amount must be numeric text, because Double.valueOf
                    // throws NumberFormatException otherwise.
                    if (SomeUtil.isStrNull(payables) || Double.valueOf(payables) == 0) {
                        intent.putExtra("pay_way", PaywayType.BALANCE_PAY.getType());
                    } else {
                        intent.putExtra("pay_way", payType);

                    }
                    startActivityForResult(intent, CODE_PAY);
                }
            }
        });
    }


    /**
     * Does nothing when the chosen index is already selected. Otherwise it checks the new icon,
     * clears the old one and remembers the new index. For example, from the start state (0,0),
     * choosing Alipay checks icon 1, clears icon 0 and leaves both indices at 1.
     */
    private void setImageData(int index) {
        if (index != currentIndex) {
            currentIndex = index;
            imageViews.get(currentIndex).setImageResource(R.drawable.icon_checked);
            imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
            beforeIndex = currentIndex;
        }
    }


    /**
     * 短信验证码发送
     */
    private void smsSendCode() {
        Map<String, String> params = new HashMap<>();
        // Scene "10" here is the same scene value that PaymentActivity sends when confirming the
        // payment.
        params.put("device_no", AppInfoHelper.getMacAddressOfMd5(this));
        params.put("mobile", LoginHelper.getMobile());
        params.put("scene", "10");
        HttpActionImpl.getInstance().post_Action(this, "URLAPI.SmsSend", new Gson().toJson(params), false, new ResponseSimpleListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                disPlayerificationDialog();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // When the server reports that a code was already sent (the message contains
                // "已经发送过验证码"), the dialog still opens so the user can enter the code they
                // received. Any other failure is only shown as a message.
                if (!SomeUtil.isStrNull(strMsg) && strMsg.indexOf("已经发送过验证码") >= 0) {
                    disPlayerificationDialog();
                } else {
                    displayMessage(strMsg);
                }
            }
        });
    }


    private void disPlayerificationDialog() {
        // Not cancelable, so only the close icon or a completed sixth digit dismisses it.
        final  Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_verification_sms);

        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        final TextView editCode = (TextView) myDialog.getWindow().findViewById(R.id.edit_code);
        final TextView tvCode1 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_1);
        final TextView tvCode2 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_2);
        final TextView tvCode3 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_3);
        final TextView tvCode4 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_4);
        final TextView tvCode5 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_5);
        final TextView tvCode6 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_6);
        TextView tv_mark = (TextView) myDialog.getWindow().findViewById(R.id.tv_mark);
        final TextView tv_send = (TextView) myDialog.getWindow().findViewById(R.id.tv_send);

        //打开倒计时监听
        codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, this, tv_send, 3);
        // A new timer is created and started each time the dialog opens; onDestroy cancels the one
        // held in codeDownTimer.
        codeDownTimer.start();

        editCode.requestFocus();


        // The mobile number is shown masked through SomeUtil.anonymousMoble.
        tv_mark.setText("已向您" + SomeUtil.anonymousMoble(LoginHelper.getMobile()) + "的手机号发送验证码");


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Toggles the activity's pay button background between the unset and active shapes
                // depending on whether any code text is present.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    btnDo.setBackgroundResource(R.drawable.shape_btn_un);
                } else {
                    btnDo.setBackgroundResource(R.drawable.shape_coners_main);
                }


                // start is the position of the edit, and each position fills its own digit box. On
                // deletion the text is shorter, so substring(start) is empty and clears the box.
                // For example, deleting from "123" gives start 2 and text "12", so substring(2) is
                // "" and tvCode3 is cleared.
                switch (start) {

                    case 0:
                        // Position 0 takes the whole text: one character when typing the first
                        // digit, empty after deleting it.
                        tvCode1.setText(charSequence.toString());
                        break;
                    case 1:
                        tvCode2.setText(charSequence.toString().substring(start));
                        break;
                    case 2:
                        tvCode3.setText(charSequence.toString().substring(start));
                        break;

                    case 3:
                        tvCode4.setText(charSequence.toString().substring(start));
                        break;
                    case 4:
                        tvCode5.setText(charSequence.toString().substring(start));
                        break;

                    // Typing the sixth digit submits straight away. For example, entering
                    // 1,2,3,4,5,6 reaches start 5, puts "6" in the last box and sends "123456" as
                    // the code.
                    case 5:
                        tvCode6.setText(charSequence.toString().substring(start));
                        verify_code = charSequence.toString().trim();
                        Intent intent = new Intent(OrderPayActivity.this, PaymentActivity.class);
                        intent.putExtra("code", verify_code);
                        intent.putExtra("order_sn", orderSn);
                        intent.putExtra("payMoney", payables);
                        // Same zero-amount rule as the pay button: an empty or zero payables
                        // forces the balance way.
                        if (SomeUtil.isStrNull(payables) || Double.valueOf(payables) == 0) {
                            intent.putExtra("pay_way", PaywayType.BALANCE_PAY.getType());
                        } else {
                            intent.putExtra("pay_way", payType);

                        }

                        startActivityForResult(intent, CODE_PAY);
                        // Dismissed after launching, so a wrong code (result 825) reopens a fresh
                        // dialog through smsSendCode.
                        myDialog.dismiss();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CODE_PAY is handled, and result codes other than 802, 824 and 825 are ignored,
        // including 816 and RESULT_CANCELED from PaymentActivity.
        switch (requestCode) {
            case CODE_PAY:
                switch (resultCode) {
                    case 802:
                        // The success screen receives the selected payType as orderType and shows
                        // a label chosen from it.
                        Intent intent = new Intent(this, OrderPaySuccessActivity.class);
                        intent.putExtra("orderType", payType);
                        intent.putExtra("payMoney", payables);
                        intent.putExtra("orderSn", orderSn);
                        intent.putExtra("order_id", order_id);

                        startActivity(intent);
                        finish();


                        break;

                    case 824:
                        displayMessage("支付操作异常，请联系客户");
                        finish();

                        break;
                    // A wrong code requests a new SMS, which in turn opens the verification dialog
                    // again.
                    case 825:
                        displayMessage("短信验证码填写错误");
                        smsSendCode();


                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from PaymentActivity.
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the countdown stops updating the dialog's send label after the activity is
        // gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
    }
}
