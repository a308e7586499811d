/*
 * Collects the first step of a used-car listing: name, brand and model, first registration date,
 * registration region, mileage, two prices and a phone number confirmed by an SMS code. Brand
 * comes back from ReleaseBrandActivity through onActivityResult, region from CityTreePickerUtil,
 * and date from a TimePickerView built once in mInit; each result is kept in a String field.
 * doCommit checks every field in a fixed order and stops at the first gap, then doCheck verifies
 * the code with the server. On success it forwards all collected values as Intent extras to
 * ReleaseOldCarCommitActivity.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.SendCodeDownTimer;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.myinterfaces.SelecteCityCallBack;
import com.briterel.nchechem.util.CityTreePickerUtil;
import com.briterel.nchechem.util.DecimalLimit;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.MTextWatcher;
import com.briterel.nchechem.util.SomeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReleaseOldCarActivity extends BaseActivity {
    /**
     * Tag used for the LogUtils calls that log server responses.
     */
    private String TAG="releaseOldCarActivity";
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_brand_none)
    TextView tvBrandNone;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_site_none)
    TextView tvSiteNone;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.ll_site)
    LinearLayout llSite;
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
    @BindView(R.id.et_price_sale)
    EditText etPriceSale;
    @BindView(R.id.tv_price_sale_unit)
    TextView tvPriceSaleUnit;
    @BindView(R.id.ll_price_sale)
    LinearLayout llPriceSale;
    @BindView(R.id.et_price_new)
    EditText etPriceNew;
    @BindView(R.id.tv_price_new_unit)
    TextView tvPriceNewUnit;
    @BindView(R.id.ll_price_new)
    LinearLayout llPriceNew;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_vertify)
    EditText editVertify;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    /**
     * Created afresh on every successful code request and cancelled in onDestroy; it is handed
     * tvVertify so it can update that view while it runs.
     */
    private SendCodeDownTimer codeDownTimer;
    /**
     * Passed to SendCodeDownTimer as its total span and step; 59000 over 1000 gives 59 steps.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;

    /**
     * Built once by initTimePicker during mInit and only shown by the ll_time click, so mInit must
     * run before any click.
     */
    private TimePickerView pvCustomTime;
    /**
     * Supplies the input filters for the mileage and price fields in mInit.
     */
    private DecimalLimit decimalLimit;
    /**
     * Overwritten in mInit by the "shopId" extra, which is null if the caller did not set it, and
     * passed on unchanged to the next screen.
     */
    private String shopId="";//商户id
    @Override
    public int getLayoutId() {
        return R.layout.activity_release_old_car;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The "1/2" title marks this as the first of two screens, ReleaseOldCarCommitActivity
        // being the second.
        mTvTitle.setText("发布车源 1/2");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        ReleaseOldCarActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mInit runs before mListener because the listeners and the time picker rely on the
        // filters and views set up there.
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    @Override
    protected void onDestroy() {
        // Cancels the running countdown so it stops updating tvVertify once the screen is gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        super.onDestroy();
    }

    private void mInit() {
        shopId=getIntent().getStringExtra("shopId");
        decimalLimit = new DecimalLimit();
        // The first argument 2 matches the value the text watchers pass to MTextWatcher; mileage
        // uses 8 as second argument and both prices use 9.
        etMileage.setFilters(decimalLimit.getFilter(2, 8));
        etPriceSale.setFilters(decimalLimit.getFilter(2, 9));
        etPriceNew.setFilters(decimalLimit.getFilter(2, 9));
        initTimePicker();
    }

    /**
     * One listener shared by five views and routed on the view id; as a field initializer it
     * exists before mListener attaches it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_brand:
                    Intent intent = new Intent(ReleaseOldCarActivity.this, ReleaseBrandActivity.class);
                    // Request code 1010 is the one onActivityResult matches to read the chosen
                    // model.
                    startActivityForResult(intent, 1010);
                    break;
                case R.id.ll_site://选择地区
                    doSite();
                    break;
                case R.id.ll_time://时间选择
                    pvCustomTime.show();
                    break;
                case R.id.tv_vertify://获取验证码
                    doVertify();
                    break;
                case R.id.btn_commit://提交
                    doCommit();
                    break;
            }
        }
    };

    /**
     * Filled by doVertify and read again in doCommit, so doCheck sends whatever number is in the
     * field at commit time.
     */
    private String phoneStr = "";

    /**
     * Values gathered by the pickers and doCommit and read later by the doCheck success callback;
     * the picker-driven ones start as "" so doCommit's checks see an empty value until a choice is
     * made.
     */
    private String carName;
    private String carBrand="";
    private String carTime="";
    private String provinceStr="";
    private String provinceCode="";
    private String cityStr="";
    private String cityCode="";
    private String mileageStr;
    private String priceSaleStr;
    private String priceNewStr;

    /**
     * Opens the region picker and keeps only province and city, name and code each; the area
     * arguments of the callback are ignored.
     */
    private void doSite() {
        CityTreePickerUtil.getInstance().selectCity(this, new SelecteCityCallBack() {
            @Override
            public void selected(int provinceint, String province, String provincecodedesc,
                                 int cityint, String city, String citycodedesc,
                                 int areaint, String area, String areacodedesc) {
                LogUtils.e("kkk", "...province:" + province + "...city:" + city);
                // When SomeUtil.isStrNormal reports true for the province, the placeholder view is
                // shown instead of the chosen-region view.
                if(SomeUtil.isStrNormal(province)){
                    tvSiteNone.setVisibility(View.VISIBLE);
                    tvSite.setVisibility(View.GONE);
                }else {
                    tvSiteNone.setVisibility(View.GONE);
                    tvSite.setVisibility(View.VISIBLE);
                }
                provinceStr = province;
                provinceCode = provincecodedesc;
                cityStr = city;
                cityCode = citycodedesc;
                // Shows province and city separated by a space, for example "A B" for province A
                // and city B.
                tvSite.setText(province + " " + city);
            }
        }, 1);
    }

    /**
     * Requests an SMS code for the typed number and starts the countdown only after the server
     * answers with success; an empty number only shows a message.
     */
    private void doVertify() {
        phoneStr = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage(getString(R.string.info_input_no));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneStr);
            // Sent with the same value "5" as in doCheck, so request and check name the same code
            // type.
            map.put("yzmlx", "5");
            LogUtils.e("kkk", "...verti:"+new Gson().toJson(map));
            // The progress dialog is dismissed in both callbacks, so each request path closes it.
            dialogShow();
            HttpActionImpl.getInstance().post_Action(ReleaseOldCarActivity.this, URLAPI.login_register_vertify,
                    new Gson().toJson(map), false, new ResponseSimpleListener() {
                        @Override
                        public void onSuccess(String result) {
                            dialogDismiss();
                            LogUtils.e(TAG, "...获取验证码result:" + result);
                            // Replaces any earlier timer reference without cancelling it.
                            codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, ReleaseOldCarActivity.this,
                                    tvVertify, 1);
                            codeDownTimer.start();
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
     * Attaches the shared click listener and one text watcher per numeric field.
     */
    private void mListener() {
        btnCommit.setOnClickListener(listener);
        llBrand.setOnClickListener(listener);
        llSite.setOnClickListener(listener);
        llTime.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);

        etMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged acts: it hands the field, the value 2 and the new text to
                // MTextWatcher after every edit.
                MTextWatcher.onTextChanged(etMileage, 2, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPriceSale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MTextWatcher.onTextChanged(etPriceSale, 2, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPriceNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MTextWatcher.onTextChanged(etPriceNew, 2, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks name, brand, date, region, mileage, sale price, new-car price, phone and code in that
     * order, shows the message for the first that fails and returns; only when all pass does
     * doCheck run. Each value is stored in its field as it is read, so doCheck's callback sees the
     * values checked here.
     */
    private void doCommit() {
        carName = etName.getText().toString().trim();
        if (SomeUtil.isStrNormal(carName)) {
            displayMessage("请填写车辆名称");
        } else if(SomeUtil.isStrNormal(carBrand)){
            displayMessage("请选择品牌车型");
        }else if(SomeUtil.isStrNormal(carTime)){
            displayMessage("请选择首次上牌时间");
        }else if(SomeUtil.isStrNormal(provinceStr)){
            displayMessage("请选择上牌地点");
        }else {
            mileageStr = etMileage.getText().toString().trim();
            if(SomeUtil.isStrNormal(mileageStr)){
                displayMessage("请填写行驶里程");
            }else if(SomeUtil.strToDouble(mileageStr)<=0) {
                displayMessage("请填写正确的行驶里程");
            }else {
                priceSaleStr = etPriceSale.getText().toString().trim();
                if(SomeUtil.isStrNormal(priceSaleStr)){
                    displayMessage("请填写期望售价");
                }else if(SomeUtil.strToDouble(priceSaleStr)<=0){
                    displayMessage("请填写正确的期望售价");
                }else {
                    priceNewStr = etPriceNew.getText().toString().trim();
                    if(SomeUtil.isStrNormal(priceNewStr)){
                        displayMessage("请填写新车含税价");
                    }else if(SomeUtil.strToDouble(priceNewStr)<=0){
                        displayMessage("请填写正确的新车含税价");
                    }else {
                        phoneStr = editPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneStr)) {
                            displayMessage("请填写手机号");
                        } else {
                            String vertifyStr = editVertify.getText().toString().trim();
                            if (TextUtils.isEmpty(vertifyStr)) {
                                displayMessage("请输入验证码");
                            } else {
                                doCheck(vertifyStr);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts mobile, code and type to the check endpoint; only a success response opens the second
     * step, and a failure shows the server's message and leaves the form as it is.
     */
    private void doCheck(String vertifyStr) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneStr);
        map.put("yzm", vertifyStr);
        map.put("yzmlx", "5");
        dialogShow();
        HttpActionImpl.getInstance().post_Action(ReleaseOldCarActivity.this, URLAPI.login_register_vertify_check,
                new Gson().toJson(map), false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...校验验证码result:" + result);
                        // Passes every collected value under its own extra key, plus region names
                        // and codes under the brandProvince and brandCity keys that the next
                        // screen reads.
                        Intent intent = new Intent(ReleaseOldCarActivity.this, ReleaseOldCarCommitActivity.class);
                        intent.putExtra("carName", carName);
                        intent.putExtra("carBrand", carBrand);
                        intent.putExtra("mileageStr", mileageStr);
                        intent.putExtra("priceSaleStr", priceSaleStr);
                        intent.putExtra("priceNewStr", priceNewStr);
                        intent.putExtra("shopId",shopId);

                        intent.putExtra("carTime",carTime);
                        intent.putExtra("brandProvince", provinceStr);
                        intent.putExtra("brandProvinceCode", provinceCode);
                        intent.putExtra("brandCity", cityStr);
                        intent.putExtra("brandCityCode", cityCode);
                        // This activity is not finished here, so it stays on the back stack with
                        // the form still filled in.
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    /**
     * Only results with RESULT_OK, request code 1010 and non-null data change state; cancelled or
     * other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    if (data != null) {
                        String carModel = data.getStringExtra("carModel");
                        // The id is stored for submission while the carModel name is only
                        // displayed; when SomeUtil.isStrNormal reports true for the id the
                        // placeholder is shown instead.
                        carBrand = data.getStringExtra("carModelId");
                        if (SomeUtil.isStrNormal(carBrand)) {
                            tvBrandNone.setVisibility(View.VISIBLE);
                            tvBrand.setVisibility(View.GONE);
                        } else {
                            tvBrandNone.setVisibility(View.GONE);
                            tvBrand.setVisibility(View.VISIBLE);
                            tvBrand.setText(carModel);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the date picker once: it opens on today, allows dates from the start date up to
     * today, and shows only the first three of its six wheel columns, year, month and day.
     */
    private void initTimePicker() {//Dialog 时间选择器start
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        // Calendar months start at 0, so month 1 is February and the earliest selectable day is
        // 1990-02-01.
        startDate.set(1990, 1, 1);

        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                LogUtils.e("kkk", "...select:"+getTime(date));
                // carTime is only updated in the else branch, after getTime has turned the date
                // into text.
                if (SomeUtil.isStrNormal(getTime(date))){
                    tvTime.setVisibility(View.GONE);
                    tvTimeNone.setVisibility(View.VISIBLE);
                }else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTimeNone .setVisibility(View.GONE);
                    carTime=getTime(date);
                }
                tvTime.setText(getTime(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the picker's own buttons, so submit and
                        // cancel get their handlers here.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                        tvSubmit.setTextColor(getResources().getColor(R.color.word_color1));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current date to the
                                // OnTimeSelectListener above before the dialog is closed.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the dialog without calling the listener, so
                                // carTime keeps its earlier value.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.divider)).build();
    }

    /**
     * Formats a date as year-month-day with a new SimpleDateFormat per call, e.g. 8 March 2015
     * becomes "2015-03-08"; carTime is stored in this form.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
