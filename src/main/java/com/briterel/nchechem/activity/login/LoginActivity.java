/*
 * Drives the phone-and-password login screen. Two text watchers keep the trimmed field values in
 * phoneString and pwString and call exchangeLoginBtn, which sets the button style and the isCommit
 * flag that gates postLogin. postLogin posts the credentials as JSON and, if the response has user
 * data, stores the X-Auth-Token header and the user info, sets the push alias and calls initChat.
 * initChat logs into the chat server, then opens AdmissionActivity or MainActivity and closes this
 * screen; a chat failure reaches the handler, which shows an error.
 */
package com.briterel.nchechem.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.MainActivity;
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

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @BindView(R.id.iv_password_clear)
    ImageView ivPasswordClear;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * Trimmed field text copied in by the watchers; postLogin reads these, not the EditTexts, and
     * each stays null until its field is first edited.
     */
    private String phoneString;
    private String pwString;
    /**
     * Whether the password is shown unmasked; the eye button flips it along with the
     * transformation method and the icon.
     */
    private boolean isPwShow = false;
    private String TAG = "loginActivity";
    /**
     * Holds the X-Auth-Token header from the last login response, and is reset to empty when
     * handling that response throws.
     */
    private String token = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {

    }


    /**
     * Callers pass the other field's text, or "" when their own field has just become empty. When
     * SomeUtil.isStrNormal returns false the button gets the _s background and isCommit becomes
     * true; otherwise it gets the _n background and isCommit becomes false.
     */
    private void exchangeLoginBtn(String hint) {
        if (!SomeUtil.isStrNormal(hint)) {
            btnLogin.setBackgroundResource(R.drawable.shape_login_btn_s);
            isCommit = true;
        } else {
            btnLogin.setBackgroundResource(R.drawable.shape_login_btn_n);
            isCommit = false;
        }
    }

    /**
     * Must run after super.onCreate, since it uses the bound views.
     */
    private void mListener() {
        btnLogin.setOnClickListener(listener);
        tvForget.setOnClickListener(listener);
        tvRegister.setOnClickListener(listener);
        ivPhoneClear.setOnClickListener(listener);
        ivPasswordShow.setOnClickListener(listener);
        ivPasswordClear.setOnClickListener(listener);
        editPhone.addTextChangedListener(editPhoneWatcher);
        editPassword.addTextChangedListener(editPasswordWatcher);
    }

    /**
     * One listener for all clickable views, dispatched by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.iv_phone_clear:
                    editPhone.setText("");
                    break;
                case R.id.iv_password_clear:
                    editPassword.setText("");
                    break;
                case R.id.iv_password_show:
                    // HideReturnsTransformationMethod shows the text as typed, while
                    // PasswordTransformationMethod masks it; the flag and icon change in step with
                    // the mode.
                    if (isPwShow) {
                        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        isPwShow = false;
                        ivPasswordShow.setImageResource(R.mipmap.icon_eye_n);
                    } else {
                        editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        isPwShow = true;
                        ivPasswordShow.setImageResource(R.mipmap.icon_eye_s);
                    }
                    //显示密码的同时，光标移动到文字的最后
                    try {
                        editPassword.setSelection(editPassword.getText().toString().length());
                    } catch (Exception ex) {
                    }
                    break;
                case R.id.tv_register: //注册
                    // RegisterActivity reads "type" in mInit; a value of 0 or below makes it show
                    // a message and close.
                    intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("type", 1);//1注册
                    startActivity(intent);
                    break;
                case R.id.tv_forget: //忘记密码
                    intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("type", 2);//2忘记密码
                    startActivity(intent);
                    break;
                case R.id.btn_login: //登录
                    // Taps do nothing while the watchers have left isCommit false.
                    if (isCommit) {
                        postLogin();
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
                exchangeLoginBtn(pwString);
            }
        }
    };

    TextWatcher editPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            pwString = editable.toString().trim();
            if (SomeUtil.isStrNull(pwString)) {
                ivPasswordShow.setVisibility(View.GONE);
                ivPasswordClear.setVisibility(View.GONE);
                exchangeLoginBtn("");
            } else {
                ivPasswordShow.setVisibility(View.VISIBLE);
                ivPasswordClear.setVisibility(View.VISIBLE);
                exchangeLoginBtn(phoneString);
            }
        }
    };

    /**
     * Set only by exchangeLoginBtn; read by the login click.
     */
    private boolean isCommit = false;

    /**
     * Checks both fields again with TextUtils.isEmpty, because they are null before the first
     * edit. It then sends {"mobile","password"} as JSON and keeps the progress dialog up until
     * either callback dismisses it.
     */
    private void postLogin() {
        if (TextUtils.isEmpty(phoneString) || TextUtils.isEmpty(pwString)) {
            //提示
            displayMessage(getString(R.string.info_input_no));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneString);
            map.put("password", pwString);
            dialogShow();
            HttpActionImpl.getInstance().do_post_headers(this, URLAPI.login_login, new Gson().toJson(map), false, new ResponseSimpleHeaderListener() {
                @Override
                public void onSuccess(String result, Headers headers) {
                    dialogDismiss();
                    try {
                        // The session token comes from the response header, not the body.
                        token = headers.get("X-Auth-Token");
                        JsonUtil.getInstance();
                        LoginVipInfoBean bean = JsonUtil.jsonObj(result, LoginVipInfoBean.class);
                        // With null data nothing else happens: the dialog is already dismissed and
                        // no message is shown.
                        if (bean.getData() != null) {
                            // The token is stored in both MyApplication and LoginHelper, and the
                            // push alias is then read back from MyApplication.
                            MyApplication.getInstance().setToken(token);
                            LoginHelper.setToken(token);
                            LoginHelper.setUserInfo(bean.getData());
                            //推送设置别名
                            JPushInterface.setAlias(LoginActivity.this, 1, MyApplication.getInstance().getToken());
                            //登录聊天
                            initChat();
                        }
                    } catch (Exception ex) {
                        // Any parse or storage failure clears the token field and shows a
                        // retry-later message.
                        LogUtils.e("hhh", "...ex:" + ex.toString());
                        token = "";
                        displayMessage("登录失败，请稍后重试");
                    }
                    LogUtils.e(TAG, "...登录result:" + result);
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    // 聊天服务器登录失败时收到消息 16
    private Handler handler = new Handler(new Handler.Callback() {
        // The handler is created on the activity's thread, so the chat error callback can post
        // here and the message is shown on that thread whatever thread the callback uses.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 16) {
                displayMessage("登录失败，请稍后重试");
            }
            return false;
        }
    });

    /**
     * Skips silently when there is no user info or when SomeUtil.isStrNormal returns true for
     * getZh(); in that case the screen stays open with no message.
     */
    private void initChat() {
        if (LoginHelper.getUserInfo() != null && !SomeUtil.isStrNormal(LoginHelper.getUserInfo().getZh())) {
            Log.e("main", "...zh:" + LoginHelper.getUserInfo().getZh());
            // Logs into the chat client with the zh value as the user name and a fixed password
            // literal.
            EMClient.getInstance().login(LoginHelper.getUserInfo().getZh(), "111111", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Loads the groups and conversations before leaving this screen, so the next
                    // screen starts with them available.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Log.e("main", "登录聊天服务器成功！");
                    // getRzlx() chooses the destination: AdmissionActivity when
                    // SomeUtil.isStrNormal returns true for it, MainActivity otherwise.
                    if (SomeUtil.isStrNormal(LoginHelper.getUserInfo().getRzlx())) {
                        startActivity(new Intent(LoginActivity.this, AdmissionActivity.class));
                    } else {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }
                    // Finishing removes the login screen from the back stack.
                    finish();
                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    Log.e("main", "登录聊天服务器失败！" + s + "...code:" + i);
                    // Sends message 16 to the handler, which shows the failure message.
                    handler.sendEmptyMessage(16);
                }
            });
        }
    }
}
