/*
 * First step of the password change. It requests a verification code for a phone number, then
 * checks the entered code with the server. When the check passes, it opens MineModifyPwActivity
 * with the phone and code as extras. Both requests send the same "yzmlx" value "4" alongside the
 * mobile. phoneStr is shared state: doVertify and doCommit each overwrite it from the phone field,
 * and doCommit's success callback reads it when building the intent. A SendCodeDownTimer, started
 * after a code is sent, drives the tvVertify label; it is replaced on each new request and
 * cancelled in onDestroy.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class MineModifyVertifyActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_vertify)
    EditText editVertify;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private String TAG = "mineModifyVertifyActivity";

    private String vertifyStr = "";
    private String phoneStr = "";
    /**
     * These two values are handed to SendCodeDownTimer in milliseconds: 59000 in total, in steps
     * of 1000.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;
    private SendCodeDownTimer codeDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_modify_vertify;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改登录密码");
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

    @Override
    protected void onDestroy() {
        // Cancels any countdown still running so it no longer works on the label of a destroyed
        // screen. Nulling the field makes the next check see no timer.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.onDestroy();
    }

    private void mInit() {

    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });

        tvVertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVertify();
            }
        });
    }

    private void doVertify() {
        // The phone is trimmed, so leading and trailing spaces are dropped both before the check
        // and in the request.
        phoneStr = editPhone.getText().toString().trim();
        // When SomeUtil.isStrNormal returns true, the user is asked for a phone number and no
        // request is sent.
        if (SomeUtil.isStrNormal(phoneStr)) {
            displayMessage("请输入手机号");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneStr);
            map.put("yzmlx", "4");

            dialogShow();
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, new Gson().toJson(map), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...获取验证码result:" + result);
                    // The previous countdown is cancelled before it is replaced, so repeated
                    // successful requests never leave two timers driving the same label.
                    if (codeDownTimer != null) {
                        codeDownTimer.cancel();
                    }
                    codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, MineModifyVertifyActivity.this,
                            tvVertify, 2);
                    codeDownTimer.start();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    private void doCommit() {
        phoneStr = editPhone.getText().toString().trim();
        // Both fields are trimmed, so input made only of spaces counts as empty in the check
        // below.
        vertifyStr = editVertify.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(vertifyStr)) {
            displayMessage(getString(R.string.info_input_no));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneStr);
            map.put("yzm", vertifyStr);
            map.put("yzmlx", "4");

            dialogShow();
            // Sends the same mobile and yzmlx used when the code was requested, plus the code the
            // user typed, for the server to check.
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify_check, new Gson().toJson(map), false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...校验result:" + result);
                    Intent intent = new Intent(MineModifyVertifyActivity.this, MineModifyPwActivity.class);
                    // MineModifyPwActivity reads these keys in its mInit. This screen is not
                    // finished here; MineModifyPwActivity closes it after the password is saved.
                    intent.putExtra("phone", phoneStr);
                    intent.putExtra("vertify", vertifyStr);
                    MineModifyVertifyActivity.this.startActivity(intent);


                }

                @Override
                public void onFailure(String strMsg) {
                    // Closes the dialog and shows the server's message; the fields keep their
                    // input for a retry.
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

}
