/*
 * Second step of sign-up and password reset. It shows the phone number the code went to, starts a
 * resend countdown on tvSend, mirrors the typed code into four boxes, and posts the code for
 * checking. Type 1 sends yzmlx "2" and type 2 sends "1", both when resending and when checking. A
 * successful check opens RegisterPwActivity with type, phone and the checked code. This screen
 * stays open underneath until RegisterPwActivity closes it through MyApplication.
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
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.SendCodeDownTimer;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码界面
 */
public class RegisterVerifyActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_code_1)
    TextView tvCode1;
    @BindView(R.id.tv_code_2)
    TextView tvCode2;
    @BindView(R.id.tv_code_3)
    TextView tvCode3;
    @BindView(R.id.tv_code_4)
    TextView tvCode4;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * 1.从注册到密码 ；2.从忘记密码进入
     */
    private int type = -1;
    private String phoneStr;
    private String pwStr;
    private String TAG = "registerVerifyActivity";
    /**
     * Both the first timer in mInit and every restart after a resend use these two values.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;
    private SendCodeDownTimer codeDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_verify;
    }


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

    /**
     * Stops any running countdown with the screen. codeDownTimer is null when mInit closed the
     * screen for a bad type.
     */
    @Override
    protected void onDestroy() {
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A missing or non-positive type shows the no-data message and closes the screen without
     * starting a timer. Otherwise the countdown starts at once, matching the tip that names the
     * phone.
     */
    private void mInit() {
        type = getIntent().getIntExtra("type", -1);
        phoneStr = getIntent().getStringExtra("phone");
        if (type <= 0) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else {
            tvTips.setText("验证码已发送至" + phoneStr);
            codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, this, tvSend, 1);
            codeDownTimer.start();
        }

    }

    /**
     * As on the password screen, commit runs doCommit only when SomeUtil.isStrNormal is false for
     * the text; tv_send asks for a new code.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit: {
                    String commitStr = editCode.getText().toString();
                    if (!SomeUtil.isStrNormal(commitStr)) {
                        doCommit();
                    }
                }
                break;
                case R.id.tv_send:
                    reVertify();
                    break;
            }
        }
    };

    /**
     * Requests a new code for phoneStr, with yzmlx omitted for any type other than 1 or 2. The old
     * timer is cancelled and a fresh one started only on success, so a failed request leaves the
     * current countdown running.
     */
    private void reVertify() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        if (type == 1) {
            map.put("yzmlx", "2");
        } else if (type == 2) {
            map.put("yzmlx", "1");
        }
        dialogShow();
        HttpActionImpl.getInstance().post_Action(RegisterVerifyActivity.this, URLAPI.login_register_vertify, new Gson().toJson(map), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...验证码result:" + result);
                if (codeDownTimer != null) {
                    codeDownTimer.cancel();
                }
                codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, RegisterVerifyActivity.this, tvSend, 1);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    private void mListener() {
        btnCommit.setOnClickListener(listener);
        tvSend.setOnClickListener(listener);
        editCode.addTextChangedListener(editPhoneWatcher);
    }

    /**
     * Besides restyling the button, copies the code into the boxes by change offset start. Typing
     * 5 then 8 gives start 0 with "5" into tvCode1, then start 1 on "58", whose substring(1) "8"
     * goes to tvCode2. Deleting the 8 reports start 1 on "5", so tvCode2 is cleared. Pasting
     * "1234" at start 0 puts all four digits in tvCode1, and offsets past 3 are ignored.
     */
    TextWatcher editPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (TextUtils.isEmpty(charSequence.toString().trim())) {
                btnCommit.setBackgroundResource(R.drawable.shape_login_btn_g);
            } else {
                btnCommit.setBackgroundResource(R.drawable.shape_login_btn_s);
            }

            switch (start) {
                case 0:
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
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Kept in a field so the success callback forwards exactly the code that was checked, even if
     * the box changes during the request.
     */
    private String commitStr = "";

    /**
     * Sends mobile, yzm and yzmlx, mapped as in reVertify, to the check URL. On success it opens
     * RegisterPwActivity without finishing this screen, so back returns here.
     */
    private void doCommit() {
        commitStr = editCode.getText().toString();
        if (TextUtils.isEmpty(commitStr)) {
            displayMessage(getString(R.string.info_input_no));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneStr);
            map.put("yzm", commitStr);
            if (type == 1) {
                map.put("yzmlx", "2");
            } else if (type == 2) {
                map.put("yzmlx", "1");
            }
            dialogShow();
            HttpActionImpl.getInstance().post_Action(RegisterVerifyActivity.this, URLAPI.login_register_vertify_check, new Gson().toJson(map), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...注册2result:" + result);

                    Intent intent = new Intent(RegisterVerifyActivity.this, RegisterPwActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("phone", phoneStr);
                    intent.putExtra("vertify",commitStr);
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
}
