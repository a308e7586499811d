/*
 * Lists the models of one car series, grouped by year in an expandable list, and returns the
 * chosen model. The series id arrives as the "id" extra. mLoad posts it as "seriesid" and, on
 * success, rebuilds group (year labels) and dataset (year to model list), the same instances the
 * adapter was given in mInit. It then expands each group and refreshes. The adapter reports a tap
 * through doChoseItem, which returns the model id and name as "cxid" and "cxm" under RESULT_OK.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.adapter.EvaluateSeriesExpandableListViewAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.vo.EvaluateSerieBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：车系搜索结果
 */
public class EvaluateSeriesActivity extends BaseActivity implements EvaluateSeriesExpandableListViewAdapter.DoActionInterface {

    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Keyed by the year string pyear. If two entries share a year, group lists that label twice
     * while the map keeps only the later list.
     */
    private Map<String, List<EvaluateSerieBean.DataBeanX.DataBean.ChexingListBean>> dataset = new HashMap<>();
    private List<String> group;
    private int type = 0;
    private EvaluateSerieBean serieBean;
    private EvaluateSeriesExpandableListViewAdapter seriesExpandableListViewAdapter;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_series_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("选择车型");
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
        mLoad();
        mListener();
    }

    private void mInit() {
        id = getIntent().getStringExtra("id");
        group = new ArrayList<>();
        // Both containers are created before the adapter is built over them; mLoad then clears and
        // refills these same instances instead of replacing them.
        dataset = new HashMap<>();
        seriesExpandableListViewAdapter = new EvaluateSeriesExpandableListViewAdapter(this, group, dataset);
        // The activity itself receives the adapter's tap callback, through doChoseItem.
        seriesExpandableListViewAdapter.setDoActionInterface(this);
        exListView.setAdapter(seriesExpandableListViewAdapter);
    }

    private void mLoad() {
        String url = URLAPI.juhe_cxcxlb;
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("seriesid", id);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                serieBean = JsonUtil.getInstance().jsonObj(result, EvaluateSerieBean.class);
                // Old rows are cleared whenever the outer data object is present. Groups are only
                // expanded and the adapter only refreshed when the inner list has at least one
                // year.
                if (serieBean.getData() != null) {
                    group.clear();
                    dataset.clear();
                    if (serieBean.getData().getData() != null&&serieBean.getData().getData().size()!=0) {
                        for (EvaluateSerieBean.DataBeanX.DataBean bean1 : serieBean.getData().getData()) {
                            group.add(bean1.getPyear());
                            List<EvaluateSerieBean.DataBeanX.DataBean.ChexingListBean> list = bean1.getChexing_list();
                            dataset.put(bean1.getPyear(), list);
                        }
                        // Each group the adapter reports is opened, so every year's models are
                        // visible without a tap.
                        for (int i = 0; i < seriesExpandableListViewAdapter.getGroupCount(); i++) {
                            exListView.expandGroup(i);
                        }
                        seriesExpandableListViewAdapter.refresh();
                    }
                }
            }

            @Override
            public void onLogin(String result) {
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the dialog is closed without a message, and the list keeps whatever
                // it showed before.
                dialogDismiss();
            }
        });
    }

    private void mListener() {
    }

    /**
     * The id and name come from the adapter's row and are returned under the keys "cxid" and
     * "cxm"; the parameter id shadows the series id field.
     */
    @Override
    public void doChoseItem(String id, String name) {
        Intent data=new Intent();
        data.putExtra("cxid",id);
        data.putExtra("cxm",name);
        setResult(RESULT_OK, data);
        finish();
    }

}
