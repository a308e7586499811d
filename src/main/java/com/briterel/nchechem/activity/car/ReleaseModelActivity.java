/*
 * Shows a single-column list of car series for the brand whose id arrives in the "brandId" intent
 * extra, and returns the one the user taps to the calling screen. onCreate sets up the list and
 * adapter in mInit, then fetches the series once in loadModel, then wires the tap handler in
 * mListener. If mInit finishes early, the adapter stays null and onCreate stops before the fetch.
 * The fetched rows go into carModelData, the same list the adapter draws from and the tap handler
 * reads by position.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.ReleaseModelAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.ReleaseModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Description：选择车系 - 发布车源
 *
 */
public class ReleaseModelActivity extends BaseActivity {

    @BindView(R.id.lf_car)
    LFRecyclerView lfCar;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Log tag for the raw response printed in onSuccess.
     */
    private String TAG = "ReleaseModelActivity";
    /**
     * Taken from the "brandId" intent extra and sent as the "id" field of the request body.
     */
    private String brandId = "";
    /**
     * This one list instance is handed to the adapter, so loadModel refills it in place instead of
     * replacing it. A tapped position then indexes the same rows the adapter shows.
     */
    private List<ReleaseModelBean.DataBean> carModelData = new ArrayList<>();
    /**
     * Stays null when mInit finishes early; onCreate uses that to skip loading.
     */
    private ReleaseModelAdapter carModelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_model;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("选择车系");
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
        // A null adapter means mInit already called finish, so no request is sent and no listener
        // is set.
        if (carModelAdapter == null) {
            return;
        }
        initData();
        mListener();
    }

    private void mInit() {
        brandId = getIntent().getStringExtra("brandId");
        // When SomeUtil.isStrNormal(brandId) returns true, the screen shows the no-data message
        // and closes without building the list.
        if (SomeUtil.isStrNormal(brandId)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else {
            // A span count of 1 makes the grid a plain one-column list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            lfCar.setLayoutManager(gridLayoutManager);
            // Load-more and pull-to-refresh are both off, so the single loadModel call is the only
            // thing that fills the list.
            lfCar.setLoadMore(false);
            lfCar.setRefresh(false);
            //设置适配器 list
            carModelAdapter = new ReleaseModelAdapter(this, carModelData);
            lfCar.setAdapter(carModelAdapter);
        }
    }

    private void initData() {
        loadModel();
    }

    private void mListener() {
         /*适配器按钮点击事件*/
        carModelAdapter.setDoActionInterface(new ReleaseModelAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {

                Intent intent = new Intent();
                // The tapped row's getCxm and getCxid go back under "carModel" and "carModelId"
                // with RESULT_OK. The caller receives them only if it started this screen for a
                // result.
                intent.putExtra("carModel", carModelData.get(position).getCxm());
                intent.putExtra("carModelId", carModelData.get(position).getCxid());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadModel() {
        Map<String, String> headMap = new HashMap<>();
        // The token is not sent as a header name to value entry. It goes as a two-entry map that
        // pairs the name "X-Auth-Token" under "key" with the token under "value".
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", brandId);

        // The progress dialog opens before the post, and each of the three callbacks dismisses it.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_model_release, headMap, new Gson().toJson(bodyMap),
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...brand..result:" + result);
                        dialogDismiss();

                        JsonUtil.getInstance();
                        ReleaseModelBean commentBean = JsonUtil.jsonObj(result, ReleaseModelBean.class);
                        List<ReleaseModelBean.DataBean> dataBean = commentBean.getData();

                        // A null data list shows the no-data message and keeps the old rows. An
                        // empty list clears the rows and notifies, so 0 items are shown. A list of
                        // 3 replaces the rows with those 3.
                        if (dataBean != null) {
                            carModelData.clear();
                            if (dataBean.size() > 0) {
                                carModelData.addAll(dataBean);
                            }
                            carModelAdapter.notifyDataSetChanged();
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        // An expired session shows the server message, opens the login screen and
                        // closes this one, so Back does not come back to a list with no data.
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(ReleaseModelActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        // On failure, only the message is shown and the current rows stay as they
                        // were.
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }
}
