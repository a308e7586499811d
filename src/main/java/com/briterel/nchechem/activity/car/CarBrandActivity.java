/*
 * Lists car brands fetched from the server in an indexed list with floating letter headers and a
 * side letter bar, then returns the model the user picks. onCreate sets up the list, adapter and
 * header decoration, starts the brand request, and installs the tap listener. carBrandData is the
 * one list shared by the adapter, the decoration and the index bar, so it is refilled in place
 * rather than replaced. Tapping a brand opens CarModelActivity for request 1011, and a successful
 * result carrying carModel and carModelId is passed straight back to this screen's caller before
 * it finishes.
 */
package com.briterel.nchechem.activity.car;

import android.content.Context;
import android.content.Intent;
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
import com.briterel.nchechem.adapter.CarBrandAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.PreferenceHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.CommonUtil;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.view.IndexNewBar;
import com.briterel.nchechem.vo.CarBrandBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CarBrandActivity extends BaseActivity {
    @BindView(R.id.lf_car)
    LFRecyclerView lfCar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private CarBrandAdapter carListAdapter;
    /**
     * Shared by reference with the adapter, decoration and index bar; assigning a new list object
     * would leave them showing the old data.
     */
    private List<CarBrandBean.DataBean> carBrandData = new ArrayList<CarBrandBean.DataBean>();
    /**
     * DOMESTICCITY is the preference key under which the raw brand response is cached.
     */
    private String TAG = "carBrandActivity",DOMESTICCITY = "carPinpai";
    /**
     * Holds the grid manager, which extends LinearLayoutManager; the index bar scrolls the list
     * through it.
     */
    private LinearLayoutManager linearLayoutManager;
    private SuspensionDecoration mDecoration;
    private IndexNewBar indexbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_brand;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        initData();
        mListener();
    }

    private void mInit(){
        // One span gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        lfCar.setLayoutManager(gridLayoutManager);
        linearLayoutManager = gridLayoutManager;
        // Pull-to-refresh and load-more are off, so the list is filled only by loadBrand.
        lfCar.setLoadMore(false);
        lfCar.setRefresh(false);
        carListAdapter = new CarBrandAdapter(this,carBrandData);

        // Floating section titles are 20dp high with a white background and 14sp black text, drawn
        // over the same carBrandData list.
        mDecoration = new SuspensionDecoration(this, carBrandData)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFFFFFFF)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black))
                .setHeaderViewCount(carListAdapter.getItemCount());
        lfCar.addItemDecoration(mDecoration);
        lfCar.setAdapter(carListAdapter);
    }

    private void initData(){
        loadBrand();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1011 with non-null data is forwarded; any other result
        // leaves this screen open.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case 1011:
                    if(data != null){
                        String carModel = data.getStringExtra("carModel");
                        String carModelId = data.getStringExtra("carModelId");
                        Intent intent = new Intent();
                        intent.putExtra("carModel",carModel);
                        intent.putExtra("carModelId",carModelId);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    break;
            }
        }
    }

    private void mListener(){
        carListAdapter.setDoActionInterface(carListAdapterListener);
    }
    CarBrandAdapter.DoActionInterface carListAdapterListener = new CarBrandAdapter.DoActionInterface() {
        @Override
        public void doChoseAction(int position) {
            Intent intent = new Intent(CarBrandActivity.this,CarModelActivity.class);
            // position indexes carBrandData directly, the list the adapter was built with.
            intent.putExtra("brandId",carBrandData.get(position).getId());
            startActivityForResult(intent,1011);
        }
    };

    /**
     * 品牌
     */
    private void loadBrand(){
        Map<String,String> headMap = new HashMap<>();
        // The token is sent as an X-Auth-Token header, described to the HTTP helper as a key/value
        // pair.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String,String> paramsMap = new HashMap<>();

        // Each of the three callbacks below dismisses this dialog.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_brand, headMap, "", false,new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.e(TAG,"...brand..result:"+result);
                dialogDismiss();
                CarBrandBean commentBean = JsonUtil.getInstance().jsonObj(result,CarBrandBean.class);
                List<CarBrandBean.DataBean> dataBean = commentBean.getData();
                // A null list shows the no-data message and keeps the old entries; an empty list
                // only clears carBrandData, with no caching or index bar update after it.
                if (dataBean != null) {
                    carBrandData.clear();
                    if(dataBean.size() > 0) {
                        addNavigation(dataBean);
                        // The raw response is cached under SHARE_DATE and carPinpai only when at
                        // least one brand came back.
                        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", DOMESTICCITY, result);
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

            }

            @Override
            public void onLogin(String result) {
                // Sends the user to LoginActivity and closes this screen without setting a result
                // for the caller.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(CarBrandActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void addNavigation(List<CarBrandBean.DataBean> dataBeans){
        //添加
        if(indexbar == null ) {
            indexbar = new IndexNewBar(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonUtil.dip2px(new SoftReference<Context>(this), new SoftReference<Object>(30f)), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtil.dip2px(new SoftReference<Context>(this), new SoftReference<Object>(44f)), 0, CommonUtil.dip2px(new SoftReference<Context>(this), new SoftReference<Object>(42f)));
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            indexbar.setLayoutParams(layoutParams);
            indexbar.setTextSize(getResources().getDimension(R.dimen.textSizeNormal));
            indexbar.setLetterColorDefault(getResources().getColor(R.color.word_color3));
            indexbar.setLetterColorPressed(getResources().getColor(R.color.old_car_brand_right));
            indexbar.setPressedBackground(getResources().getColor(R.color.colorWhite));
            indexbar.setmPressedShowTextView(null)//设置DialogText
                    .setNeedRealIndex(true)
                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                    .setHeaderViewCount(carListAdapter.getItemCount());//HeaderView数量
        }else {
            flContent.removeView(indexbar);
        }
        // Refilled in place so the adapter, decoration and index bar keep seeing the same list
        // object.
        carBrandData.clear();
        carBrandData.addAll(dataBeans);
        indexbar.getDataHelper().sortSourceDatas(dataBeans);//排序
        carListAdapter.notifyDataSetChanged();
        // The index bar and decoration get the refilled list, and the bar is added to flContent
        // last, after it was either built or detached above.
        indexbar.setmSourceDatas(carBrandData)//设置数据
                .invalidate();
        mDecoration.setmDatas(carBrandData);
        flContent.addView(indexbar);
        dialogDismiss();
    }
}
