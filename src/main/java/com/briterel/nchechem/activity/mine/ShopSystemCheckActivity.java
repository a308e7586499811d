/*
 * Shows the outcome of a shop-closing review and, after a failed review, lets the user ask to
 * close again. mInit reads the status, origin, reason, shop id, deposit and admission extras and
 * picks the icon, title and tip for status 1 (success), 2 (under review) or 3 (failed); only
 * status 3 makes the next button visible. mListener makes that button act only when the "from"
 * extra is 1. A deposit that parses to zero posts the close request from here, and any other
 * amount hands the extras to CommitCloseShopActivity. A successful post reopens this screen with
 * status 2.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交申请  系统审核
 */

public class ShopSystemCheckActivity extends BaseActivity {

    /**
     * Defaults to 1 (success) when the "status" extra is absent; a value outside 1 to 3 matches no
     * case and leaves the layout's own icon and texts.
     */
    private int checkStatus = 1;
    /**
     * Defaults to 1 when the "from" extra is absent; any other value makes the next button do
     * nothing.
     */
    private int from = 1;
    private String cause = "";
    private String TAG = "shopSystemCheckActivity";
    private String shopId = "";
    /**
     * Deposit amount kept as a string; the click handler parses it to choose between closing
     * directly and going through CommitCloseShopActivity.
     */
    private String bzj = "";
    private String admissionType = "";
    private String admissionStr = "";

    @BindView(R.id.iv_check_status)
    ImageView ivCheckStatus;
    @BindView(R.id.tv_check_status)
    TextView tvCheckStatus;
    @BindView(R.id.tv_check_tips)
    TextView tvCheckTips;
    @BindView(R.id.tv_check_next)
    TextView tvCheckNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_system_check;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("系统审核");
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
        this.checkStatus = getIntent().getIntExtra("status", 1);
        this.from = getIntent().getIntExtra("from", 1);
        this.cause = getIntent().getStringExtra("cause");
        this.shopId = getIntent().getStringExtra("shopId");
        this.bzj = getIntent().getStringExtra("bzj");
        this.admissionType = getIntent().getStringExtra("admissionType");
        this.admissionStr = getIntent().getStringExtra("admissionStr");

        switch (checkStatus) {
            case 1:
                ivCheckStatus.setImageResource(R.mipmap.icon_admission_chenggong);
                tvCheckStatus.setText("审核成功");
                tvCheckTips.setText("店铺关闭审核通过，保证金退款处理中，请注意查收。");
                tvCheckNext.setVisibility(View.GONE);
                break;
            case 2:
                ivCheckStatus.setImageResource(R.mipmap.icon_admission_shenhezhong);
                tvCheckStatus.setText("平台审核中");
                tvCheckTips.setText("管理人员正在审核您的申请，请耐心等待。");
                tvCheckNext.setVisibility(View.GONE);
                break;
            case 3:
                ivCheckStatus.setImageResource(R.mipmap.icon_admission_shibai);
                tvCheckStatus.setText("审核失败");
                // A reason for which isStrNormal returns false is shown verbatim; otherwise a
                // generic feedback line with the service phone number is shown.
                if (!SomeUtil.isStrNormal(cause)) {
                    tvCheckTips.setText(cause);
                } else {
                    tvCheckTips.setText("审核反馈：有任何问题，请联系平台客服电话（400-000-0000）");
                }
                tvCheckNext.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void mListener() {
        tvCheckNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == 1) {
                    // The int 0 is widened to double for the comparison, so a bzj that strToDouble
                    // turns into 0.0 takes applyClose, while one it turns into 500.0 goes to
                    // goClose.
                    if (0 == SomeUtil.strToDouble(bzj)) {
                        applyClose();
                    } else {
                        goClose();
                    }
                }
            }
        });
    }

    /**
     * Passes on the shop id, deposit and admission extras and finishes, so going back from
     * CommitCloseShopActivity does not return to this failed-review screen.
     */
    private void goClose() {
        Intent intent = new Intent(this, CommitCloseShopActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("bzj", bzj);
        intent.putExtra("admissionType", admissionType);
        intent.putExtra("admissionStr", admissionStr);
        startActivity(intent);
        finish();
    }

    private void applyClose() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        // The body holds only the admission type as "lylx" and the shop id as "dpid", both taken
        // unchanged from the intent extras.
        Map<String, Object> bodyMap = new HashMap<>();

        bodyMap.put("lylx", admissionType);
        bodyMap.put("dpid", shopId);

        LogUtils.e("kkk", "...关闭bodyMap:" + new Gson().toJson(bodyMap));

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.shop_close_apply, headMap,
                new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...关闭..result:" + result);
                        dialogDismiss();

                        // The new instance gets only status 2, so it shows the under-review state
                        // with the next button hidden and carries none of the other extras; finish
                        // removes the failed-review screen from the back stack.
                        Intent intent = new Intent(ShopSystemCheckActivity.this, ShopSystemCheckActivity.class);
                        intent.putExtra("status", 2);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(ShopSystemCheckActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        // On failure the screen stays as it is, so the user can tap the button
                        // again.
                        displayMessage(strMsg);
                    }
                });
    }
}
