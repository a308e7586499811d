/*
 * Last step of both sign-up and password reset: the user enters a password, which is posted with
 * the phone number (and, for sign-up, the code checked on the previous screen) to the endpoint
 * chosen by the type extra. onCreate reads the extras in mInit, then mListener wires the commit
 * button and a watcher that restyles it. On sign-up success, the user info and the X-Auth-Token
 * header are stored, and initChat logs into the chat client. It then opens AdmissionActivity, or
 * LoginActivity if the chat login fails. On reset success, the token is cleared and the earlier
 * screens are closed before LoginActivity opens.
 */
package com.briterel.nchechem.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.admission.AdmissionActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleHeaderListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 密码输入界面
 */
public class RegisterPwActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * 1.从注册到密码 ；2.从忘记密码进入
     */
    private int type = -1;
    private String TAG = "registerPwActivity";
    private String phoneStr;
    private String pwStr;
    /**
     * Filled from the X-Auth-Token response header, and reset to empty if handling the response
     * throws.
     */
    private String token = "";
    /**
     * Code from the verify screen, sent as yzm only for type 1; null when the extra is absent.
     */
    private String vertify = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_pw;
    }


    /**
     * Hides the base title and divider, because this layout shows its own title in tvTitle, which
     * mInit sets.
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

    /**
     * A missing or non-positive type shows the no-data message and closes the screen. finish only
     * schedules the close, so onCreate still runs mListener afterwards. Type 1 puts the phone
     * number into the tip, type 2 shows fixed reset text, and any other positive type keeps the
     * layout's text.
     */
    private void mInit() {
        type = getIntent().getIntExtra("type", -1);
        phoneStr = getIntent().getStringExtra("phone");
        vertify = getIntent().getStringExtra("vertify");
        if (type <= 0) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else {
            if (type == 1) {
                tvTitle.setText("设置牛车车商家登录密码");
                String str = "您可以使用设置的新密码在牛车车商家端app登录您的" + phoneStr + "账号";
                tvTips.setText(str);
            } else if (type == 2) {
                tvTitle.setText("设置新密码");
                tvTips.setText("请设置您的新密码方便以后登录");
            }
        }

    }

    /**
     * doCommit runs only when SomeUtil.isStrNormal returns false for the typed text, and doCommit
     * then checks for empty text again itself.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit: {
                    String commitStr = editPassword.getText().toString();
                    if (!SomeUtil.isStrNormal(commitStr)) {
                        doCommit();
                    }
                }
                break;
            }
        }
    };


    private void mListener() {
        btnCommit.setOnClickListener(listener);
        editPassword.addTextChangedListener(editPhoneWatcher);
    }

    /**
     * Only the commit button's background changes, never its enabled state. Text that is empty
     * after trimming, such as three spaces, gets shape_login_btn_g.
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

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Type 1 sends dlmm, sjh and yzm to the register URL, and type 2 sends password and mobile to
     * the forget URL. do_post_headers is used so that the response headers, which carry the token,
     * reach onSuccess.
     */
    private void doCommit() {
        String commitStr = editPassword.getText().toString();
        if (TextUtils.isEmpty(commitStr)) {
            displayMessage(getString(R.string.info_input_no));
        } else {

            Map<String, String> map = new HashMap<>();
            String url = "";
            if (type == 1) {
                //注册
                map.put("dlmm", commitStr);
                map.put("sjh", phoneStr);
                map.put("yzm", vertify);
                url = URLAPI.login_register;
            } else if (type == 2) {
                //忘记密码
                map.put("password", commitStr);
                map.put("mobile", phoneStr);
                url = URLAPI.login_forget;
            }
            // url is still empty for any other type, and this check decides between closing the
            // screen and posting.
            if (SomeUtil.isStrNormal(url)) {
                finish();
            } else {
                dialogShow();
                HttpActionImpl.getInstance().do_post_headers(RegisterPwActivity.this, url, new Gson().toJson(map), false, new ResponseSimpleHeaderListener() {
                    @Override
                    public void onSuccess(String result, Headers headers) {
                        dialogDismiss();
                        try {
                            // Read for both types, but only the sign-up branch keeps it.
                            token = headers.get("X-Auth-Token");
                            //请求成功
                            if (type == 1) {
                                //注册
                                JsonUtil.getInstance();
                                // A null bean makes getData throw; the catch below then resets
                                // token, shows the no-data message and leaves this screen open.
                                LoginVipInfoBean vipInfoBean = JsonUtil.jsonObj(result, LoginVipInfoBean.class);
                                if (vipInfoBean.getData() != null) {
                                    LoginHelper.setUserInfo(vipInfoBean.getData());

                                    // The application copy must be set before setAlias, which
                                    // reads the push alias from it.
                                    MyApplication.getInstance().setToken(token);
                                    LoginHelper.setToken(token);

                                    //重新设置别名
                                    JPushInterface.setAlias(RegisterPwActivity.this, 1, MyApplication.getInstance().getToken());
                                }
                                // Runs even when getData was null. initChat then does nothing,
                                // leaving this screen open, unless LoginHelper holds user info
                                // whose zh gets false from SomeUtil.isStrNormal.
                                MyApplication.getInstance().setEnterAdmission(true);
                                initChat();
                                LogUtils.e(TAG, "...注册result:" + result);
                            } else {
                                //忘记密码
                                MyApplication.getInstance().setToken("");
                                LoginHelper.setToken("");
                                MyApplication.getInstance().finishActivity(RegisterActivity.class);
                                MyApplication.getInstance().finishActivity(RegisterVerifyActivity.class);
                                Intent intent = new Intent(RegisterPwActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            LogUtils.e("hhh", "...ex:" + e.toString());
                            token = "";
                            displayMessage(getString(R.string.display_no_data));
                        }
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

    /**
     * Created on the activity's thread, so the re-login prompt for message 17 is shown on that
     * thread, whichever thread the chat error callback posts from. Returning false also lets the
     * Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 17) {
                displayMessage("请重新登录!");
            }
            return false;
        }
    });

    /**
     * Signs into the chat client as the stored user's zh. On success it loads all groups and
     * conversations, closes the login, phone and code screens, and opens AdmissionActivity with
     * the same type and phone. On error it posts message 17, closes those screens, clears only the
     * application's token and opens LoginActivity.
     */
    private void initChat(){

        if(LoginHelper.getUserInfo()!=null&&!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getZh())){
            Log.e("main", "...zh:"+LoginHelper.getUserInfo().getZh());
            EMClient.getInstance().login(LoginHelper.getUserInfo().getZh(), "111111", new EMCallBack() {
                //回调
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Log.e("main", "登录聊天服务器成功！");
                    MyApplication.getInstance().finishActivity(LoginActivity.class);
                    MyApplication.getInstance().finishActivity(RegisterActivity.class);
                    MyApplication.getInstance().finishActivity(RegisterVerifyActivity.class);

                    Intent intent = new Intent(RegisterPwActivity.this,AdmissionActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("phone",phoneStr);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.e("main", "登录聊天服务器失败！"+message);
                    handler.sendEmptyMessage(17);

                    //跳到登录
                    MyApplication.getInstance().finishActivity(LoginActivity.class);
                    MyApplication.getInstance().finishActivity(RegisterActivity.class);
                    MyApplication.getInstance().finishActivity(RegisterVerifyActivity.class);
                    MyApplication.getInstance().setToken("");
                    Intent intent = new Intent(RegisterPwActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            });

        }

    }
}
