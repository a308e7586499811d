/*
 * Runs the first step of a two-level province and city picker. On create it fetches provinces with
 * a token POST and fills the list. Tapping a province posts its id to fetch that province's
 * cities, and if any come back, the raw JSON is passed to EvaluateCityActivity with request code
 * 1010. When that screen returns RESULT_OK, the four city and province extras are copied into this
 * activity's own result and it finishes, so whoever opened this screen gets the final choice. A
 * login callback from either request sends the user to LoginActivity and closes this screen.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.EvaluateProvinceAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.vo.EvaluateCityBean;
import com.briterel.nchechem.vo.EvaluateProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 类描述：评估省份选择页
 */
public class EvaluateProvinceActivity extends BaseActivity {
    @BindView(R.id.lf_city)
    LFRecyclerView lfCity;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private EvaluateProvinceAdapter provinceAdapter;
    /**
     * The adapter is built over this list, and loadCity reads province ids and names from it by
     * tapped position, so both see the same order.
     */
    private List<EvaluateProvinceBean.DataBean> provinceData = new ArrayList<>();
    private String TAG = "evaluateProvinceActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_province;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("省份选择");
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
        initData();
        mListener();
    }

    private void mInit() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfCity.setLayoutManager(gridLayoutManager);
        lfCity.setLoadMore(false);
        lfCity.setRefresh(false);
        // The adapter starts over the still-empty list; loadProvince fills it later and calls
        // notifyDataSetChanged.
        provinceAdapter = new EvaluateProvinceAdapter(this, provinceData);
        lfCity.setAdapter(provinceAdapter);
    }

    private void initData() {
        loadProvince();
    }

    private void mListener() {
        provinceAdapter.setDoActionInterface(new EvaluateProvinceAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                loadCity(position);
            }
        });
    }

    //加载一级数据
    private void loadProvince() {
        // The header is described as a key/value pair, with "X-Auth-Token" as the name and the
        // current token as the value; the empty body map serializes to "{}".
        String url = URLAPI.old_car_province;
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        // Every callback below calls dialogDismiss, so the progress dialog shown here closes on
        // success, login redirect or failure.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...province..result:" + result);
                dialogDismiss();
                EvaluateProvinceBean provinceBean = JsonUtil.getInstance().jsonObj(result, EvaluateProvinceBean.class);
                List<EvaluateProvinceBean.DataBean> dataBean = provinceBean.getData();
                // There are three outcomes: null data shows a no-data message, an empty list shows
                // the empty view, and otherwise the provinces are appended and the list refreshed.
                if (dataBean != null) {
                    if (dataBean.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        // Rows are appended without clearing first; loadProvince runs once, from
                        // onCreate.
                        provinceData.addAll(dataBean);
                        provinceAdapter.notifyDataSetChanged();
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(EvaluateProvinceActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    //加载二级数据
    private void loadCity(final int provinceItem) {
        String url = URLAPI.old_car_city;
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("province", provinceData.get(provinceItem).getProID());
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...city..result:" + result);
                dialogDismiss();
                // The response is parsed only to check that at least one city exists; the raw
                // string itself is forwarded, and the city screen parses it again.
                EvaluateCityBean cityBean = JsonUtil.getInstance().jsonObj(result, EvaluateCityBean.class);
                List<EvaluateCityBean.DataBean> dataBean = cityBean.getData();
                if (dataBean != null) {
                    if (dataBean.size() > 0) {
                        Intent intent = new Intent(EvaluateProvinceActivity.this, EvaluateCityActivity.class);
                        intent.putExtra("resultData", result);
                        intent.putExtra("provinceId", provinceData.get(provinceItem).getProID());
                        intent.putExtra("province", provinceData.get(provinceItem).getProName());
                        // Request code 1010 is the only case handled in onActivityResult.
                        startActivityForResult(intent, 1010);
                    } else {
                        // If the list is empty, the user stays on this screen and can pick another
                        // province.
                        displayMessage("该省份没有下一级市");
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(EvaluateProvinceActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EvaluateCityActivity finishes on back without setting a result, so a cancelled pick
        // falls through here and this screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    if (data != null) {
                        String city = data.getStringExtra("city");
                        String cityId = data.getStringExtra("cityId");
                        String province = data.getStringExtra("province");
                        String provinceId = data.getStringExtra("provinceId");
                        // A new intent relays the same four extras unchanged, passing the city
                        // screen's answer one level further back.
                        Intent intent = new Intent();
                        intent.putExtra("city", city);
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("province", province);
                        intent.putExtra("provinceId", provinceId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }
}
