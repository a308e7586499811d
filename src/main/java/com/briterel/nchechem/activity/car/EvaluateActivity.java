/*
 * Collects a used car's details (model, first registration month, mileage, condition, use and
 * city), posts them with the user's token to the evaluation endpoint, and shows the price estimate
 * that comes back. Setup builds a year-month time picker, fills the condition and use option lists
 * and filters the mileage box, then sends every click through one shared listener. Brand and city
 * come back from two child screens through onActivityResult under request codes 1010 and 1011. The
 * pickers write their choices straight into fields. doCommit reads all of these fields and will
 * not send a request until each is set.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.DecimalLimit;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.EvaluateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆估值
 */
public class EvaluateActivity extends BaseActivity{

    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_brand_none)
    TextView tvBrandNone;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.tv_time_none)
    TextView tvTimeNone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.et_mileage)
    EditText etMileage;
    @BindView(R.id.tv_mileage_unit)
    TextView tvMileageUnit;
    @BindView(R.id.ll_mileage)
    LinearLayout llMileage;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_situation_none)
    TextView tvSituationNone;
    @BindView(R.id.tv_situation)
    TextView tvSituation;
    @BindView(R.id.ll_situation)
    LinearLayout llSituation;
    @BindView(R.id.tv_useage_none)
    TextView tvUseageNone;
    @BindView(R.id.tv_useage)
    TextView tvUseage;
    @BindView(R.id.ll_useage)
    LinearLayout llUseage;
    @BindView(R.id.tv_city_none)
    TextView tvCityNone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    /**
     * Holds the carModelId returned by the brand screen; doCommit sends it as cxid and blocks
     * submission while SomeUtil.isStrNormal returns true for it.
     */
    private String carBrand = "";// 品牌ID
    /**
     * Labels for the two option pickers, filled from DataCenter in mInit; a picker row index is
     * used both to read a label back and to derive the code sent to the server.
     */
    private ArrayList<String> situationData = new ArrayList<>();
    private ArrayList<String> useageData = new ArrayList<>();
    /**
     * Last picked row in each list, reused by selectModels to preselect that row when the picker
     * opens again.
     */
    private int situationType = 0;
    private int useageType = 0;
    /**
     * Server codes 1 to 3 for rows 0 to 2 of each list; -1 means nothing has been picked yet and
     * makes doCommit stop with a prompt.
     */
    private int carSituation = -1;// 车况
    private int carUseage = -1;// 用途
    private DecimalLimit decimalLimit;


    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("车辆估值");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs before the listeners are attached, so the time picker exists before a tap on
        // llTime can call show on it.
        mInit();
        mListener();
    }


    /**
     * Builds the time picker once and refills both option lists, clearing them first so a repeat
     * call does not duplicate rows.
     */
    private void mInit(){
        initTimePicker();
        situationData.clear();
        situationData.addAll(DataCenter.getOldCarSituation());
        useageData.clear();
        useageData.addAll(DataCenter.getOldCarUseage());
        decimalLimit = new DecimalLimit();
        // Installs the filters returned by DecimalLimit.getFilter(2) on the mileage box, so typed
        // text passes through them before doCommit reads it.
        etMileage.setFilters(decimalLimit.getFilter(2));
    }

    private void mListener(){
        btnCommit.setOnClickListener(listener);
        llBrand.setOnClickListener(listener);
        llTime.setOnClickListener(listener);
        llCity.setOnClickListener(listener);
        llSituation.setOnClickListener(listener);
        llUseage.setOnClickListener(listener);
    }

    /**
     * One listener serves all six tappable views and dispatches on view id. Brand and city open
     * child screens whose results arrive in onActivityResult, time and the two option rows open
     * pickers in place, and the button submits.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.ll_brand:
                    Intent intent = new Intent(EvaluateActivity.this,CarBrandActivity.class);
                    // Request code 1010 must match the brand case in onActivityResult.
                    startActivityForResult(intent,1010);
                    break;
                case R.id.ll_time:
                    pvCustomTime.show();
                    break;
                case R.id.ll_city:
                    Intent intent1 = new Intent(EvaluateActivity.this,EvaluateProvinceActivity.class);
                    // Request code 1011 must match the city case in onActivityResult.
                    startActivityForResult(intent1,1011);
                    break;
                case R.id.ll_situation:
                    selectModels(1);
                    break;
                case R.id.ll_useage:
                    selectModels(2);
                    break;
            }
        }
    };

    /**
     * provinceInt and cityInt hold the ids returned as strings by the city screen; yearTime and
     * monthTime hold the two parts of the picked yyyy-MM date.
     */
    private String TAG = "releaseOldCarCommitActivity";
    private String provinceInt = "";
    private String cityInt = "";
    private String yearTime = "";
    private String monthTime = "";

    /**
     * 二手车评估
     */
    private void doCommit() {
        // Checks run in a fixed order and only the first missing field is reported. A true result
        // from SomeUtil.isStrNormal counts as missing for mileage, brand, year and province, and a
        // negative code counts as missing for condition and use; the city id itself is not
        // checked.
        String mileageStr = etMileage.getText().toString().trim();
        if(SomeUtil.isStrNormal(mileageStr))
            displayMessage("请填写公里数");
        else if(SomeUtil.isStrNormal(carBrand))
            displayMessage("请选择品牌车型");
        else if(SomeUtil.isStrNormal(yearTime))
            displayMessage("请选择首次上牌时间");
        else if(carSituation<0)
            displayMessage("请选择车况");
        else if(carUseage<0)
            displayMessage("请选择车辆用途");
        else if(SomeUtil.isStrNormal(provinceInt))
            displayMessage("请选择城市");
        else {
            // The header is passed as a two-entry map that names the header (X-Auth-Token) and
            // gives its value, the token held by MyApplication.
            Map<String, String> headMap = new HashMap<>();
            headMap.put("key", "X-Auth-Token");
            headMap.put("value", MyApplication.getInstance().getToken());
            // Values keep their types in the JSON body: the two codes go out as numbers and the
            // other fields as strings, e.g. carstatus 1, purpose 2, useyear "2015", usemonth "03".
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("carstatus", carSituation);// 车况
            bodyMap.put("purpose", carUseage);// 车辆用途
            bodyMap.put("city", cityInt);// 城市
            bodyMap.put("province", provinceInt);// 所在省份
            bodyMap.put("cxid", carBrand);// 品牌车型Id
            bodyMap.put("useyear", yearTime);// 首次上牌年份
            bodyMap.put("usemonth", monthTime);// 首次上牌月份
            bodyMap.put("xslc", mileageStr);// 车辆里程

            LogUtils.e(TAG, "...bodyMap:" + new Gson().toJson(bodyMap));
            // The progress dialog shown here is dismissed in each of the three callbacks, so any
            // new callback path must also dismiss it.
            dialogShow();
             HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_evaluate, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String strMsg) {
                    LogUtils.e(TAG,"...evaluate..result:"+strMsg);
                    dialogDismiss();
                    JsonUtil.getInstance();
                    // Only the first entry of est_price_result is ever displayed.
                    EvaluateBean evaluateBean = JsonUtil.jsonObj(strMsg, EvaluateBean.class);
                    EvaluateBean.DataBean dataBean = evaluateBean.getData();
                    if(dataBean!=null){
                        if(dataBean.getEst_price_result()!=null && dataBean.getEst_price_result().size()>0) {
                            // A first entry that strToDouble reads as above zero gets the 万 unit,
                            // e.g. "12.5" shows as 12.5万. Any other entry, such as a text message,
                            // is shown unchanged, and an empty or null list shows 0.
                            if(SomeUtil.strToDouble(dataBean.getEst_price_result().get(0))>0)
                              tvEvaluate.setText(dataBean.getEst_price_result().get(0)+"万");
                            else
                                tvEvaluate.setText(dataBean.getEst_price_result().get(0));
                        }
                        else
                            tvEvaluate.setText("0");

                    }else{
                        // A response without a data object shows the no-data string and leaves the
                        // previous estimate on screen.
                        displayMessage(getString(R.string.display_no_data));
                    }
                }
                @Override
                public void onLogin(String strMsg) {
                    // Login-required reply: shows the server message, opens the login screen and
                    // closes this one, which drops the entered values.
                    dialogDismiss();
                    displayMessage(strMsg);
                    startActivity(new Intent(EvaluateActivity.this, LoginActivity.class));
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


    /**
     * 此方法将在startActivityForResult执行结束后执行
     * @param requestCode 请求码（主要用于区分请求是来自哪一个页面）
     * @param resultCode 结果码（主要用于区分请求的哪个页面的运行结果）
     * @param data 该页面返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the current brand and city untouched.
        if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1010://品牌
                        if(data!=null){
                            String carModel = data.getStringExtra("carModel");
                            String carModelId = data.getStringExtra("carModelId");
                            // carBrand is overwritten even when the returned id fails the check
                            // below. In that case the placeholder comes back and doCommit will ask
                            // for a brand again.
                            carBrand = carModelId;
                            if(SomeUtil.isStrNormal(carModelId)){
                                tvBrandNone.setVisibility(View.VISIBLE);
                                tvBrand.setVisibility(View.GONE);
                            }else{
                                tvBrandNone.setVisibility(View.GONE);
                                tvBrand.setVisibility(View.VISIBLE);
                                tvBrand.setText(carModel);
                            }


                        }

                        break;
                    case 1011://城市
                        if(data!=null){
                            String province = data.getStringExtra("province");
                            String provinceId = data.getStringExtra("provinceId");
                            String city = data.getStringExtra("city");
                            String cityId = data.getStringExtra("cityId");
                            // Both ids are replaced together, but only provinceInt decides between
                            // the placeholder and the label, which joins the province and city
                            // names with a space.
                            provinceInt = provinceId;
                            cityInt = cityId;
                            if(SomeUtil.isStrNormal(provinceInt)){
                                tvCityNone.setVisibility(View.VISIBLE);
                                tvCity.setVisibility(View.GONE);
                            }else{
                                tvCityNone.setVisibility(View.GONE);
                                tvCity.setVisibility(View.VISIBLE);
                                tvCity.setText(province +" "+city);
                            }
                        }
                        break;
                }
        }
    }

    private TimePickerView pvCustomTime;
    /**
     * 日期选择器
     */
    private void initTimePicker() {
        // The range runs from startDate to the current time, so no future month can be picked, and
        // the wheel opens on the current month.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February 1990.
        startDate.set(1990, 1, 1);
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                LogUtils.e("kkk", "...select:" + getTime(date));
                // yearTime and monthTime are updated only in the else branch, but the label text
                // is set afterwards either way. For a date in March 2015, getTime gives "2015-03",
                // so yearTime becomes "2015" and monthTime "03".
                if(SomeUtil.isStrNormal(getTime(date))){
                    tvTime.setVisibility(View.GONE);
                    tvTimeNone.setVisibility(View.VISIBLE);
                }else{
                    tvTime.setVisibility(View.VISIBLE);
                    tvTimeNone.setVisibility(View.GONE);
                    yearTime = yearStr(getTime(date));
                    monthTime = monthStr(getTime(date));
                }
                tvTime.setText(getTime(date));
            }
        })
                  .setDate(selectedDate)
                  .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                        tvSubmit.setTextColor(getResources().getColor(R.color.word_color1));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's date to onTimeSelect before the
                                // picker closes; Cancel only closes it and keeps the previous
                                // selection.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "", "", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.divider))
                .build();

    }


    /**
     * Formats as yyyy-MM with the default locale; yearStr and monthStr split this string back
     * apart on '-'.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Returns the part before '-', or returns the input unchanged when SomeUtil.isStrNormal is
     * true for it or it has no '-'.
     */
    private String yearStr(String str){
        if (!SomeUtil.isStrNormal(str) && timeArray(str).length>0) {
            String yearStrr = timeArray(str)[0];
            str = yearStrr;
        }
        return str;
    }

    private String monthStr(String str){
        if (!SomeUtil.isStrNormal(str) && timeArray(str).length>0) {
            String monthStrr = timeArray(str)[1];
            str = monthStrr;
        }
        return str;
    }

    /**
     * Returns an empty array unless the string passes the check and contains '-'; an empty array
     * makes the callers fall back to the unsplit input.
     */
    private String[] timeArray(String str){
        String[] timeSplit = new String[]{};
        if (!SomeUtil.isStrNormal(str) && str.contains("-")) {
            timeSplit = str.split("-");
        }
        return timeSplit;
    }

    private OptionsPickerView pvOptions;
    /**
     * 显示选择列表
     */
    private void selectModels(final int flag) {
        // A new picker is built on every call. Flag 1 selects the condition list and flag 2 the
        // use list, both in this callback and in the setPicker switch below, so the two switches
        // must agree.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (flag) {
                    case 1://车况
                        situationType = options1;
                        if(SomeUtil.isStrNormal(situationData.get(situationType))){
                            tvSituationNone.setVisibility(View.VISIBLE);
                            tvSituation.setVisibility(View.GONE);
                        }else{
                            tvSituationNone.setVisibility(View.GONE);
                            tvSituation.setVisibility(View.VISIBLE);
                        }
                        // The code is the row index plus one, e.g. row 2 gives 3; rows beyond 2
                        // leave the previous code in place.
                        switch (situationType){
                            case 0:
                                carSituation =1;
                                break;
                            case 1:
                                carSituation =2;
                                break;
                            case 2:
                                carSituation =3;
                                break;
                        }
                        tvSituation.setText(situationData.get(situationType));
                        break;
                    case 2://车辆用途
                        useageType = options1;
                        if(SomeUtil.isStrNormal(useageData.get(useageType))){
                            tvUseageNone.setVisibility(View.VISIBLE);
                            tvUseage.setVisibility(View.GONE);
                        }else{
                            tvUseageNone.setVisibility(View.GONE);
                            tvUseage.setVisibility(View.VISIBLE);
                        }
                        // Same row-to-code mapping as for condition: rows 0 to 2 give codes 1 to
                        // 3.
                        switch (useageType){
                            case 0:
                                carUseage =1;
                                break;
                            case 1:
                                carUseage =2;
                                break;
                            case 2:
                                carUseage =3;
                                break;
                        }
                        tvUseage.setText(useageData.get(useageType));
                        break;

                }

            }
        })
                .setSubmitColor(getResources().getColor(R.color.word_color1))
                .setCancelColor(getResources().getColor(R.color.word_color1))
                .build();
        switch (flag) {
            case 1://车况
                pvOptions.setPicker(situationData);
                // Opens on the last picked row, which is row 0 before any pick.
                pvOptions.setSelectOptions(situationType);
                break;
            case 2://车辆用途
                pvOptions.setPicker(useageData);
                pvOptions.setSelectOptions(useageType);
                break;

        }
        pvOptions.show();
    }
}
