/*
 * Collects a phone number for either registration or password recovery, chosen by the "type"
 * intent extra read in mInit. A watcher keeps the trimmed number in phoneString and styles the
 * commit button. On commit, doCommit posts the number together with a yzmlx code that depends on
 * type, and on success opens RegisterVerifyActivity with the same type and phone. The agreement
 * link opens BrowserActivity on an article page.
 */
package com.briterel.nchechem.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;


    /**
     * Trimmed phone text written by the watcher and sent by doCommit.
     */
    private String phoneString;
    private String TAG = "registerActivity";
    private String token = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Hides the base class title text and divider, leaving the layout's own tvTitle as the
     * heading.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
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

    private void mListener() {
        btnCommit.setOnClickListener(listener);
        tvAgree.setOnClickListener(listener);
        ivPhoneClear.setOnClickListener(listener);
        editPhone.addTextChangedListener(editPhoneWatcher);
    }

    /**
     * type must be read here, before any click can reach doCommit. Values of 0 or below, including
     * the default -1 when the extra is missing, show a message and finish. 1 hides the agreement
     * row, 2 shows it, and larger values leave the layout unchanged.
     */
    private void mInit() {
        type = getIntent().getIntExtra("type", -1);
        if (type <= 0) {
            //错误
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else if (type == 1) {
            //1注册
            llAgree.setVisibility(View.GONE);
            tvTitle.setText("输入手机号");
            tvTips.setText("方便用户联系你，请输入手机号");
        } else if (type == 2) {
            //2忘记密码
            llAgree.setVisibility(View.VISIBLE);
            tvTitle.setText("输入手机号");
            tvTips.setText("请输入注册的手机号，获取验证码");
        }
    }


    /**
     * Same pattern as on the login screen, except that the disabled state uses the _g background.
     * Here isCommit is only written, since the commit click tests the field text directly.
     */
    private void exchangeLoginBtn(String hint) {
        if (!SomeUtil.isStrNormal(hint)) {
            btnCommit.setBackgroundResource(R.drawable.shape_login_btn_s);
            isCommit = true;
        } else {
            btnCommit.setBackgroundResource(R.drawable.shape_login_btn_g);
            isCommit = false;
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_phone_clear:
                    editPhone.setText("");
                    break;
                case R.id.tv_agree:
                    Intent intentto = new Intent(RegisterActivity.this, BrowserActivity.class);
                    intentto.putExtra("title", "注册协议");
                    intentto.putExtra("url", URLAPI.article_h5 + "lm=02");
                    startActivity(intentto);
                    break;
                case R.id.btn_commit:
                    // Uses the untrimmed EditText text for this check, while doCommit sends the
                    // trimmed phoneString.
                    String phoneHint = editPhone.getText().toString();
                    if (!SomeUtil.isStrNormal(phoneHint)) {
                        doCommit();
                    }
                    break;
            }
        }
    };

    TextWatcher editPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            phoneString = editable.toString().trim();
            if (SomeUtil.isStrNull(phoneString)) {
                ivPhoneClear.setVisibility(View.GONE);
                exchangeLoginBtn("");
            } else {
                ivPhoneClear.setVisibility(View.VISIBLE);
                exchangeLoginBtn(phoneString);
            }
        }
    };
    private boolean isCommit = false;

    /**
     * For type 1 the request carries yzmlx "2", for type 2 it carries "1", and for any other type
     * yzmlx is omitted.
     */
    private void doCommit() {
        if (TextUtils.isEmpty(phoneString)) {
            //提示
            displayMessage(getString(R.string.info_input_no));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneString);

            //验证码类型 1找回密码 2注册
            if (type == 1) {//1注册
                map.put("yzmlx", "2");
            } else if (type == 2) {//2忘记密码
                map.put("yzmlx", "1");
            }
            dialogShow();
            // The dialog stays up until one of the two callbacks dismisses it.
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, new Gson().toJson(map), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...注册1result:" + result);
                    // This screen is not finished, so pressing back on the verify screen returns
                    // here with the number still entered.
                    Intent intent = new Intent(RegisterActivity.this, RegisterVerifyActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("phone", phoneString);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    /**
     * Set only in mInit from the intent extra, and read by doCommit for both the yzmlx code and
     * the extra passed to the verify screen.
     */
    private int type = -1;//1注册2忘记密码

}
