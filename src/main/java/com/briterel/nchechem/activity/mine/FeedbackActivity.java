/*
 * Collects user feedback of one of two kinds and posts it with the login token. Two rows act as a
 * radio pair that set the type code sent as lx. Commit adds the user id and the text when present,
 * then closes the screen on success, or sends the user to login when the session has expired.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.et_reportcontent)
    EditText etReportcontent;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Both fields change together: 1 with "01" for the function row, and 2 with "02" for the other
     * row. Only feedTypeStr goes into the request.
     */
    private int feedType = 1;
    private String feedTypeStr="01";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("意见反馈");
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
        // Starts with the function row highlighted, matching the default type "01".
        ivFunction.setSelected(true);
    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCommit();
            }
        });
        llFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedType=1;
                feedTypeStr="01";
                // The clicked row's icon is selected and the other is cleared, so exactly one icon
                // stays highlighted.
                if (!ivFunction.isSelected()) {
                    ivFunction.setSelected(true);
                    ivOther.setSelected(false);
                }
            }
        });
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedType=2;
                feedTypeStr="02";
                if (!ivOther.isSelected()) {
                    ivOther.setSelected(true);
                    ivFunction.setSelected(false);
                }
            }
        });
    }

    private void doCommit() {
        // The text is not required, and commit proceeds even if it is blank.
        String editStr=etReportcontent.getText().toString().trim();
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        //调用接口

        bodyMap.put("lx", feedTypeStr);
        // The user id is added only when a user is logged in. Otherwise the request goes without
        // yhid.
        if (LoginHelper.getUserInfo()!=null) {
            bodyMap.put("yhid", LoginHelper.getUserInfo().getId());
        }
        // nr is added only when SomeUtil.isStrNormal reports false. Text it judges empty is left
        // out of the body rather than sent.
        if (!SomeUtil.isStrNormal(editStr)) {
            bodyMap.put("nr", editStr);
        }

        LogUtils.e("kkk", "...意见..bodyMap:" + new Gson().toJson(bodyMap));


        dialogShow();
        HttpActionImpl.getInstance()
                .do_post_token(this, URLAPI.mine_feedback, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        // 网络返回json信息
                        LogUtils.e("kkk", "...意见..result:" + result);
                        dialogDismiss();
                        // A confirmation is shown and the screen closes once the server accepts
                        // the feedback.
                        displayMessage("提交成功");
                        FeedbackActivity.this.finish();

                    }

                    @Override
                    public void onLogin(String result) {
                        // 登录失效
                        dialogDismiss();
                        displayMessage(result);
                        // An expired login shows the server text, opens the login screen and
                        // closes this one.
                        startActivity(new Intent(FeedbackActivity.this, LoginActivity.class));
                        FeedbackActivity.this.finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        //失败返回原因
                        dialogDismiss();
                        // On failure the screen stays open with the typed text, so the user can
                        // commit again.
                        displayMessage(strMsg);

                    }
                });
    }

}
