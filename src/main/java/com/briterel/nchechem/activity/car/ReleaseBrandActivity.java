/*
 * Lets the user pick a car brand while posting a used car and returns the model chosen on the next
 * screen. onCreate builds a one-column list with sticky section headers, posts a brand request
 * with the login token, and fills carBrandData from the reply along with a letter index bar on the
 * right. The adapter, the header decoration and the index bar all read carBrandData, so it is
 * refilled in place and never replaced. Tapping a brand starts ReleaseModelActivity with request
 * code 1011, and a model name and id that come back are passed on as this activity's own result.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.ReleaseBrandAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.PreferenceHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.CommonUtil;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.view.IndexNewBar;
import com.briterel.nchechem.vo.ReleaseBrandBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 类描述：发布旧车，品牌选择页
 */
public class ReleaseBrandActivity extends BaseActivity {
    /**
     * Built in mInit over carBrandData and handed the tap listener in mListener, so it must exist
     * before mListener runs.
     */
    private ReleaseBrandAdapter carListAdapter;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lf_car)
    LFRecyclerView lfCar;
    /**
     * Created on the first successful load and reused afterwards, being taken out of and put back
     * into flContent on each load.
     */
    private IndexNewBar indexbar;
    /**
     * Holds the GridLayoutManager, which extends LinearLayoutManager, so the index bar can scroll
     * the list when a letter is touched.
     */
    private LinearLayoutManager linearLayoutManager;
    private SuspensionDecoration mDecoration;

    /**
     * The single list shared by the adapter, the decoration and the index bar.
     */
    private List<ReleaseBrandBean.DataBean> carBrandData = new ArrayList<>();

    private String TAG = "releaseBrandActivity";
    /**
     * Preference key under which the raw brand JSON is saved in the "SHARE_DATE" store.
     */
    private String DOMESTICCITY = "releaseCarPinpai";

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_brand;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("品牌选择");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * mInit must come first because both loadBrand's callback and mListener use the adapter and
     * decoration it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initData();
        mListener();
    }

    private void mInit() {
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfCar.setLayoutManager(gridLayoutManager);
        linearLayoutManager = gridLayoutManager;
        lfCar.setLoadMore(false);
        lfCar.setRefresh(false);

        // The count given to the decoration below is read now, while carBrandData is still empty.
        carListAdapter = new ReleaseBrandAdapter(this, carBrandData);

        // Section titles are 20dp high with 14sp black text on a white background, each value
        // converted to pixels for the current screen density.
        mDecoration = new SuspensionDecoration(this, carBrandData)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics()))
                .setColorTitleBg(Color.WHITE)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black))
                .setHeaderViewCount(carListAdapter.getItemCount());

        lfCar.addItemDecoration(mDecoration);
        lfCar.setAdapter(carListAdapter);
    }


    private void initData() {

        loadBrand();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed model screen leaves the user on this brand list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1011:
                    // With no returned intent no result is set, and the activity stays open.
                    if (data != null) {
                        String carModel = data.getStringExtra("carModel");
                        String carModelId = data.getStringExtra("carModelId");

                        Intent intent = new Intent();
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carModelId", carModelId);
                        // Passes the model name and id from the model screen on to the caller
                        // unchanged, then closes this screen too.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    private void mListener() {
        carListAdapter.setDoActionInterface(carListAdapterListener);
    }

    ReleaseBrandAdapter.DoActionInterface carListAdapterListener = new ReleaseBrandAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            Intent intent = new Intent(ReleaseBrandActivity.this, ReleaseModelActivity.class);
            // The adapter position is used directly as an index into carBrandData, so the adapter
            // must show that list in the same order.
            intent.putExtra("brandId", carBrandData.get(position).getPpid());
            startActivityForResult(intent, 1011);
        }
    };

    /**
     * 获取品牌
     */
    private void loadBrand() {
        //请求访问头
        Map<String, String> headMap = new HashMap<>();
        // The two entries describe one header, X-Auth-Token carrying the stored token; they are
        // not two headers.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        //body体
        Map<String, String> params = new HashMap<>();

        // Every callback branch dismisses this dialog, whether the request succeeds, fails or
        // needs a new login.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_brand_release, headMap, "", false
                , new ResponseLoginListener() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...brand..result:" + result);
                        dialogDismiss();
                        ReleaseBrandBean commentBean = JsonUtil.jsonObj(result, ReleaseBrandBean.class);
                        List<ReleaseBrandBean.DataBean> dataBean = commentBean.getData();

                        // A null data list shows the no-data message, while an empty but non-null
                        // list only clears carBrandData and skips the index bar and the save.
                        if (dataBean != null) {
                            carBrandData.clear();
                            if (dataBean.size() > 0) {
                                // The raw reply is saved only when it holds at least one brand.
                                addNavigation(dataBean);
                                //保存
                                PreferenceHelper.write(MyApplication.getInstance(),
                                        "SHARE_DATE", DOMESTICCITY, result);
                            }
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(ReleaseBrandActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        // Shows the failure message and keeps the screen open with whatever list
                        // it already had.
                        displayMessage(strMsg);
                    }
                });
    }

    /**
     * 添加右侧字母
     */
    private void addNavigation(List<ReleaseBrandBean.DataBean> dataBeans) {
        // The first call builds the bar 30dp wide, with a 44dp top margin and a 42dp bottom
        // margin, pinned to the right and centred vertically.
        if (indexbar == null) {
            indexbar = new IndexNewBar(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtil.dip2px(new SoftReference<>(this), new SoftReference<>(30.0f)), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, CommonUtil.dip2px(new SoftReference<>(this), new SoftReference<>(44.0f)), 0, CommonUtil.dip2px(new SoftReference<>(this), new SoftReference<>(42.0f)));
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            indexbar.setLayoutParams(params);
            indexbar.setTextSize(getResources().getDimension(R.dimen.textSizeNormal));
            indexbar.setLetterColorDefault(getResources().getColor(R.color.word_color3));
            indexbar.setLetterColorPressed(getResources().getColor(R.color.old_car_brand_right));
            indexbar.setPressedBackground(getResources().getColor(R.color.colorWhite));
            indexbar.setmPressedShowTextView(null)
                    .setNeedRealIndex(true)
                    .setmLayoutManager(linearLayoutManager)
                    .setHeaderViewCount(carListAdapter.getItemCount());
        } else {
            // Later calls take the bar out first, because adding a view that already has a parent
            // throws in Android.
            flContent.removeView(indexbar);
        }
        // Clearing and refilling keeps the same list object that the adapter and decoration
        // already hold.
        carBrandData.clear();
        carBrandData.addAll(dataBeans);
        indexbar.getDataHelper().sortSourceDatas(dataBeans);
        carListAdapter.notifyDataSetChanged();
        // Gives the bar the shared list and redraws it so its letters match the new data.
        indexbar.setmSourceDatas(carBrandData).invalidate();
        mDecoration.setmDatas(carBrandData);
        // Adds the bar back to the content frame, on top of the list.
        flContent.addView(indexbar);

        dialogDismiss();
    }


}
