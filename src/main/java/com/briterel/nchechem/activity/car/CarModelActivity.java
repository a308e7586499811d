/*
 * Lists every car series for the brand passed in as brandId and hands the model picked in
 * EvaluateSeriesActivity back to the caller. mInit reads brandId and either finishes at once or
 * builds the adapter, and onCreate uses that adapter to decide whether to load data and attach the
 * click listener. loadModel fetches the brand's series groups and flattens them into carModelData,
 * the list the adapter shows. Choosing a row opens EvaluateSeriesActivity with the series id, and
 * its OK result is passed on as carModelId and carModel before this screen closes.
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
import com.briterel.nchechem.adapter.CarModelAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.CarModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Description:选择车系
 */
public class CarModelActivity extends BaseActivity {

    private String TAG = "carModelActivity";
    @BindView(R.id.lf_car)
    LFRecyclerView lfCar;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Set from the intent extra in mInit and sent as ppid by loadModel.
     */
    private String brandId = "";
    private CarModelAdapter carModelAdapter;
    /**
     * Shared with CarModelAdapter; row positions from the adapter index this list.
     */
    private List<CarModelBean.DataBean.PinpaiListBean.XilieBean> carModelData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_model;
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
        // mInit leaves the adapter null when it has already finished the screen, so loading and
        // listeners are skipped.
        if (carModelAdapter == null) {
            return;
        }
        initData();
        mListener();
    }

    private void mInit() {
        brandId = getIntent().getStringExtra("brandId");
        // When SomeUtil.isStrNormal returns true for brandId, a no-data message is shown and the
        // screen finishes without building the list.
        if (SomeUtil.isStrNormal(brandId)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            lfCar.setLayoutManager(gridLayoutManager);
            lfCar.setLoadMore(false);
            // Refresh and load-more are both off; the series arrive in one request with no paging.
            lfCar.setRefresh(false);
            carModelAdapter = new CarModelAdapter(this, carModelData);
            lfCar.setAdapter(carModelAdapter);
        }
    }

    private void initData() {
        loadModel();
    }

    private void mListener() {
        carModelAdapter.setDoActionInterface(new CarModelAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // 选择型号
                Intent intent = new Intent(CarModelActivity.this, EvaluateSeriesActivity.class);
                // Passes the row's xlid as id; request code 1001 ties the reply to
                // onActivityResult.
                intent.putExtra("id", carModelData.get(position).getXlid());
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 1001 and non-null data is acted on; a cancel or empty reply
        // leaves this screen open for another choice.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        if (data != null) {
                            Intent intent = new Intent();
                            // cxid and cxm from the chosen model are renamed to carModelId and
                            // carModel for this screen's caller.
                            intent.putExtra("carModelId", data.getStringExtra("cxid"));
                            intent.putExtra("carModel", data.getStringExtra("cxm"));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 获取车系
     */
    private void loadModel() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("ppid", brandId);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_model, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...brand..result:" + result);
                dialogDismiss();
                CarModelBean commentBean = JsonUtil.getInstance().jsonObj(result, CarModelBean.class);
                CarModelBean.DataBean dataBean = commentBean.getData();
                if (dataBean != null) {
                    // Cleared only once data is present; a reply without data keeps the previous
                    // rows and shows a message.
                    carModelData.clear();
                    if (dataBean.getPinpai_list() != null && dataBean.getPinpai_list().size() > 0) {
                        // Series from every brand group are concatenated in order, and groups with
                        // null or empty xilie add nothing; groups holding 3, 0 and 2 series give 5
                        // rows.
                        for (int i = 0; i < dataBean.getPinpai_list().size(); i++) {
                            if (dataBean.getPinpai_list().get(i).getXilie() != null && dataBean.getPinpai_list().get(i).getXilie().size() > 0) {
                                carModelData.addAll(dataBean.getPinpai_list().get(i).getXilie());
                            }
                        }
                    }
                    carModelAdapter.notifyDataSetChanged();
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(CarModelActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
