/*
 * Shows the cities of one province, taken from a JSON string passed in by the caller, and hands
 * the tapped city back to that caller. mInit parses the "resultData" extra into cityData and
 * builds a list over it. If the data is null or empty, it shows a no-data message, finishes, and
 * leaves the adapter null. A tap on a row returns that city's name and id with the province name
 * and id received in the intent, under RESULT_OK.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.adapter.EvaluateCityAdapter;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.vo.EvaluateCityBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 类描述：旧车评估城市选择
 */
public class EvaluateCityActivity extends BaseActivity {
    @BindView(R.id.lf_city)
    LFRecyclerView lfCity;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private EvaluateCityAdapter cityAdapter;

    private EvaluateCityBean cityBean;
    /**
     * Rows are looked up here by adapter position in doChoseAction, so this list must stay in the
     * same order as the adapter's rows.
     */
    private List<EvaluateCityBean.DataBean> cityData = new ArrayList<>();
    /**
     * The empty defaults are overwritten in mInit, and getStringExtra gives null when an extra is
     * absent.
     */
    private String province = "", provinceId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_city;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("城市选择");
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
        // mInit only creates the adapter when there is at least one city, so after a no-data
        // finish there is nothing to attach a listener to.
        if (cityAdapter == null) {
            return;
        }
        mListener();
    }

    private void mInit() {
        String result = getIntent().getStringExtra("resultData");
        cityBean = JsonUtil.getInstance().jsonObj(result, EvaluateCityBean.class);
        province = getIntent().getStringExtra("province");
        provinceId = getIntent().getStringExtra("provinceId");
        List<EvaluateCityBean.DataBean> dataBean = cityBean.getData();
        if (dataBean != null) {
            if (dataBean.size() > 0) {
                cityData.clear();
                cityData.addAll(dataBean);
                // A span count of 1 makes the grid a single-column list; load-more and
                // pull-refresh are off because the whole list arrives in the intent at once.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                lfCity.setLayoutManager(gridLayoutManager);
                lfCity.setLoadMore(false);
                lfCity.setRefresh(false);
                cityAdapter = new EvaluateCityAdapter(this, cityData);
                lfCity.setAdapter(cityAdapter);
            } else {
                displayMessage(getString(R.string.display_no_data));
                finish();
            }
        } else {
            displayMessage(getString(R.string.display_no_data));
            finish();
        }
    }

    private void mListener() {
        cityAdapter.setDoActionInterface(cityAdapterListener);
    }

    EvaluateCityAdapter.DoActionInterface cityAdapterListener = new EvaluateCityAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            Intent intent = new Intent();
            // For example, a tap on row 2 reads cityData.get(2) for both name and id.
            intent.putExtra("city", cityData.get(position).getCityName());
            intent.putExtra("cityId", cityData.get(position).getCityID());
            intent.putExtra("province", province);
            intent.putExtra("provinceId", provinceId);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

}
