/*
 * Second step of a password change. It takes a new password typed twice and, once both entries
 * match, posts it with the phone number carried in the starting intent. mInit runs before the
 * click listener is wired, so phoneStr is set when doCommit builds the request. On server success,
 * the stored login token is cleared in both MyApplication and LoginHelper, the login screen opens,
 * and both MineModifyVertifyActivity and this screen are closed. On failure, the progress dialog
 * is dismissed and the server message is shown.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleHeaderListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public class MineModifyPwActivity extends BaseActivity {

    @BindView(R.id.edit_pw)
    EditText editPw;
    @BindView(R.id.edit_pw_again)
    EditText editPwAgain;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private String vertify = "";
    private String token = "";
    /**
     * Phone number received under the extra key "phone"; it is null if the intent carries no such
     * extra.
     */
    private String phoneStr;
    private String pwStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_modify_pw;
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

    private void mInit() {
        // The extra keys "phone" and "vertify" match the ones MineModifyVertifyActivity puts on
        // the intent that starts this screen.
        phoneStr = getIntent().getStringExtra("phone");
        vertify = getIntent().getStringExtra("vertify");
    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
    }

    private void doCommit() {
        String commitStr = editPw.getText().toString();
        String commitStr2 = editPwAgain.getText().toString();
        // The empty check comes first, so two blank fields show the generic prompt rather than the
        // mismatch message. The comparison is exact with no trimming, so "abc" and "abc " count as
        // different.
        if (TextUtils.isEmpty(commitStr) || TextUtils.isEmpty(commitStr2)) {
            displayMessage(getString(R.string.info_input_no));
        } else if (!commitStr.equals(commitStr2)) {
            displayMessage("两次密码输入不一致，请重新输入");
        } else {
            // Gson serializes this map into a JSON object with the keys password and mobile.
            Map<String, String> map = new HashMap<>();
            map.put("password", commitStr);
            map.put("mobile", phoneStr);

            dialogShow();
            HttpActionImpl.getInstance().do_post_headers(this, URLAPI.login_forget, new Gson().toJson(map), false, new ResponseSimpleHeaderListener() {
                @Override
                public void onSuccess(String result, Headers headers) {
                    // Any exception while reading the x-auth-token header leaves token empty
                    // instead of breaking out of the success path.
                    try {
                        token = headers.get("x-auth-token");
                    } catch (Exception e) {
                        token = "";
                    }
                    // The token is cleared in both holders, so the login screen opened next starts
                    // from a logged-out state.
                    MyApplication.getInstance().setToken("");
                    LoginHelper.setToken("");
                    Intent intent = new Intent(MineModifyPwActivity.this, LoginActivity.class);
                    MineModifyPwActivity.this.startActivity(intent);

                    // Asks MyApplication to finish the verification screen that launched this one,
                    // then finishes this screen.
                    MyApplication.getInstance().finishActivity(MineModifyVertifyActivity.class);
                    MineModifyPwActivity.this.finish();

                }

                @Override
                public void onFailure(String strMsg) {
                    // Dismisses the dialog opened in doCommit and shows the server's message; the
                    // typed passwords stay in the fields for another try.
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }

    }

}
