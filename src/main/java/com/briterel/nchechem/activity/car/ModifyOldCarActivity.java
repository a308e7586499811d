/*
 * Lets the user edit an existing used-car listing. It fetches the listing by the carId extra,
 * fills the form and two photo grids, and lets the user change fields through pickers, text inputs
 * and photo uploads. Once every field passes validation it posts the edited record. onCreate runs
 * mInit (slots, option lists, filters, pickers), then loadDetail, whose success callback hands the
 * record to updateUI, then mListener wires the clicks. The string and index fields are shared
 * state: the detail response and the pickers write them and doCommit reads them. A photo change
 * runs through ImageGridActivity, onActivityResult, Luban compression and uploadFile, which writes
 * into the slot recorded by the tap that launched the picker.
 */
package com.briterel.nchechem.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.InherentPhotosAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.PickerGlideImageLoader;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.myinterfaces.SelecteCityCallBack;
import com.briterel.nchechem.util.CityTreePickerUtil;
import com.briterel.nchechem.util.DecimalLimit;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.ImagePopupWindow;
import com.briterel.nchechem.vo.InherentPhotosBean;
import com.briterel.nchechem.vo.ModifyOldCarBean;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 说明：修改旧车源
 */

public class ModifyOldCarActivity extends BaseActivity {
    private String TAG = "modifyOldCarActivity";
    /**
     * Listing id read from the launching Intent in mInit and sent as "id" in both the detail
     * request and the modify request, so the two calls address the same record.
     */
    private String carId = "";

    @BindView(R.id.rv_card_image)
    RecyclerView rvCardImage;
    @BindView(R.id.rv_car_image)
    RecyclerView rvCarImage;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    /**
     * Each selectable row pairs a placeholder view (the *None TextView) with a value view. Every
     * branch in this class makes one of the pair VISIBLE and the other GONE, showing the
     * placeholder when the value is missing.
     */
    @BindView(R.id.tv_brand_none)
    TextView tvBrandNone;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_site)
    LinearLayout llSite;
    @BindView(R.id.tv_site_none)
    TextView tvSiteNone;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time_none)
    TextView tvTimeNone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_site_see)
    LinearLayout llSiteSee;
    @BindView(R.id.tv_site_see_none)
    TextView tvSiteSeeNone;
    @BindView(R.id.tv_site_see)
    TextView tvSiteSee;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.tv_color_none)
    TextView tvColorNone;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.tv_speed_none)
    TextView tvSpeedNone;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.tv_seat_none)
    TextView tvSeatNone;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.ll_shape)
    LinearLayout llShape;
    @BindView(R.id.tv_shape_none)
    TextView tvShapeNone;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.ll_mileage)
    LinearLayout llMileage;
    @BindView(R.id.et_mileage)
    EditText etMileage;
    @BindView(R.id.tv_mileage_unit)
    TextView tvMileageUnit;
    @BindView(R.id.ll_transfer)
    LinearLayout llTransfer;
    @BindView(R.id.et_transfer)
    EditText etTransfer;
    @BindView(R.id.tv_transfer_unit)
    TextView tvTransferUnit;
    @BindView(R.id.ll_output)
    LinearLayout llOutput;
    @BindView(R.id.et_output)
    EditText etOutput;
    @BindView(R.id.tv_output_unit)
    TextView tvOutputUnit;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    /**
     * Character counter for the car description, rewritten by etDescribeListener after every edit.
     */
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.ll_accident)
    LinearLayout llAccident;
    /**
     * Its selected state is the accident flag. mInit selects it, updateUI overwrites it from
     * sffsgsg, the ll_accident row toggles it, and doCommit reads it to send "1" or "0".
     */
    @BindView(R.id.iv_accident)
    ImageView ivAccident;
    @BindView(R.id.ll_accident_des)
    LinearLayout llAccidentDes;
    @BindView(R.id.et_accident_des)
    EditText etAccidentDes;
    /**
     * Character counter for the accident description, rewritten by etAccidentDesListener.
     */
    @BindView(R.id.tv_accident_des)
    TextView tvAccidentDes;
    @BindView(R.id.ll_price_sale)
    LinearLayout llPriceSale;
    @BindView(R.id.et_price_sale)
    EditText etPriceSale;
    @BindView(R.id.tv_price_sale_unit)
    TextView tvPriceSaleUnit;
    @BindView(R.id.ll_price_new)
    LinearLayout llPriceNew;
    @BindView(R.id.et_price_new)
    EditText etPriceNew;
    @BindView(R.id.tv_price_new_unit)
    TextView tvPriceNewUnit;

    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Anchor view for ImagePopupWindow when a filled photo slot is tapped.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;

    //车辆证件图片
    private List<InherentPhotosBean> cardImageData = new ArrayList<>();
    //车辆图片
    private List<InherentPhotosBean> carImageData = new ArrayList<>();
    //证件图片适配器
    private InherentPhotosAdapter cardImageAdapter;
    //车辆图片适配器
    private InherentPhotosAdapter carImageAdapter;
    /**
     * Created on the first grid tap and reused by both grids. Which list and slot receive the
     * picked image is decided by imgType and the position fields, not by this Intent.
     */
    private Intent intentselect;
    //图片1证件图片2车辆图片
    private int imgType = 1;
    private int filterType = -1;
    private String filterStr = "";
    /**
     * Supplies the InputFilter arrays that mInit attaches to the numeric inputs.
     */
    private DecimalLimit decimalLimit;
    //颜色、变速箱、座位数、车型选择器
    private OptionsPickerView pvOptions;
    /**
     * Option labels copied from DataCenter in mInit. A picker index indexes these lists, and
     * selectModels maps the same index to the code string that doCommit sends.
     */
    private ArrayList<String> speedData = new ArrayList<>();
    private ArrayList<String> shapeData = new ArrayList<>();
    private ArrayList<String> seatData = new ArrayList<>();
    private ArrayList<String> colorData = new ArrayList<>();
    private TimePickerView pvCustomTime;
    /**
     * Last picked index per option picker, used to preselect that entry when the picker reopens.
     * All start at 0 and only selectModels changes them; updateUI leaves them alone, so after
     * loading a listing a picker opens on its first entry.
     */
    private int colorType = 0;
    private int speedType = 0;
    private int seatType = 0;
    private int shapeType = 0;
    private String shopId = "";
    /**
     * Form values copied from the inputs at the start of doCommit and put into the request body
     * from there.
     */
    private String carName = "";
    private String carBrand = "";
    private String mileageStr = "";
    private String priceSaleStr = "";
    private String priceNewStr = "";
    /**
     * First-registration date. updateUI sets it to the raw server string; the time picker replaces
     * it with a yyyy-MM-dd value from getTime. doCommit sends it as scspsj.
     */
    private String carTime = "";
    /**
     * Registration place. The names come from updateUI or doSite; the codes are filled only by
     * doSite. A listing saved without re-picking the place therefore sends names but no spscode or
     * spshicode.
     */
    private String brandProvince = "";
    private String brandProvinceCode = "";
    private String brandCity = "";
    private String brandCityCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_old_car;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改车源信息");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Order matters. mInit creates the adapters that mListener attaches listeners to, and it
     * builds the slot lists that updateUI indexes by position when the detail response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        initData();
        mListener();
    }

    /**
     * Builds the fixed photo slots, fills the option lists, attaches input filters and configures
     * the time and image pickers. The order of the adds defines the indices used elsewhere: card
     * slots 0 and 1, car slots 0 to 11. Reordering them changes which server field each photo is
     * read from and sent to.
     */
    private void mInit() {
        // If the extra is absent, getStringExtra returns null and carId becomes null instead of
        // keeping its empty default.
        carId = getIntent().getStringExtra("carId");
        // Single-selection mode: each grid tap picks one image for one slot.
        ImagePicker.getInstance().setMultiMode(false);
        cardImageData.clear();
        // Two certificate slots: registration certificate at index 0 and driving licence at index
        // 1. doCommit treats both as optional.
        cardImageData.add(new InherentPhotosBean("登记证", "", ""));
        cardImageData.add(new InherentPhotosBean("行驶证", "", ""));
        // Each cell is a square one fifth of the screen width in a four-column grid. On a 1080 px
        // wide screen that is 216 px, and a full row of four takes 864 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5,
                AppInfoHelper.getPhoneWidth(this) / 5);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvCardImage.setLayoutManager(gridLayoutManager);
        cardImageAdapter = new InherentPhotosAdapter(this, cardImageData, params);
        rvCardImage.setAdapter(cardImageAdapter);

        carImageData.clear();
        // Twelve car photo slots, in the order updateUI fills them from the server and doCommit
        // maps them back to request fields. Every one must hold an image before a commit is sent.
        carImageData.add(new InherentPhotosBean("正前", "", ""));
        carImageData.add(new InherentPhotosBean("车前45°", "", ""));
        carImageData.add(new InherentPhotosBean("正后", "", ""));
        carImageData.add(new InherentPhotosBean("车后45°", "", ""));
        carImageData.add(new InherentPhotosBean("侧面", "", ""));
        carImageData.add(new InherentPhotosBean("发动机舱", "", ""));

        carImageData.add(new InherentPhotosBean("整车内饰", "", ""));
        carImageData.add(new InherentPhotosBean("仪表盘", "", ""));
        carImageData.add(new InherentPhotosBean("前排座位", "", ""));
        carImageData.add(new InherentPhotosBean("后排座位", "", ""));
        carImageData.add(new InherentPhotosBean("后备箱", "", ""));
        carImageData.add(new InherentPhotosBean("轮胎", "", ""));

        // A separate LayoutParams instance for the second adapter, with the same one-fifth-width
        // square size.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5,
                AppInfoHelper.getPhoneWidth(this) / 5);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        rvCarImage.setLayoutManager(gridLayoutManager2);
        carImageAdapter = new InherentPhotosAdapter(this, carImageData, params2);
        rvCarImage.setAdapter(carImageAdapter);
        // Accident flag starts selected. It keeps that value only until updateUI applies the
        // server's sffsgsg.
        ivAccident.setSelected(true);
        colorData.clear();
        // Each option list is cleared before filling, so repeated calls to mInit would not
        // duplicate entries.
        colorData.addAll(DataCenter.getOldCarColor());
        speedData.clear();
        speedData.addAll(DataCenter.getOldCarSpeed());
        shapeData.clear();
        shapeData.addAll(DataCenter.getOldCarShape());
        seatData.clear();
        seatData.addAll(DataCenter.getOldCarSeat());
        // DecimalLimit filters: displacement gets (1,8), mileage (2,8) and both prices (2,9). The
        // name, transfer count and description inputs get no filter here.
        decimalLimit = new DecimalLimit();
        etOutput.setFilters(decimalLimit.getFilter(1,8));
        etMileage.setFilters(decimalLimit.getFilter(2,8));
        etPriceSale.setFilters(decimalLimit.getFilter(2,9));
        etPriceNew.setFilters(decimalLimit.getFilter(2,9));
        // The time picker must exist before the ll_time click handler calls pvCustomTime.show().
        initTimePicker();
        initImagePicker();
    }

    /**
     * Configures the ImagePicker instance returned by getInstance. The camera entry is shown,
     * cropping is on and the crop frame and output are 1200 by 800, so each returned photo is a
     * 3:2 rectangle before compression and upload.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(IMGSELECTLIMIT);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(1200);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1200);
        imagePicker.setOutPutY(800);
    }


    /**
     * The form is filled only from the detail response; nothing is restored locally.
     */
    private void initData() {

        loadDetail();
    }

    /**
     * Opens the city tree picker in mode 1 for the registration place. The callback stores the
     * province and city names and codes whether or not a province came back. An empty pick
     * therefore replaces brandProvince and stops doCommit at its registration-place check.
     */
    private void doSite() {
        CityTreePickerUtil.getInstance().selectCity(this, new SelecteCityCallBack() {
            @Override
            public void selected(int provinceint, String province, String provincecodedesc, int cityint, String city, String citycodedesc, int areaint, String area, String areacodedesc) {
                LogUtils.e("kkk", "...province:" + province + "...city:" + city);
                if (SomeUtil.isStrNormal(province)) {
                    tvSiteNone.setVisibility(View.VISIBLE);
                    tvSite.setVisibility(View.GONE);
                } else {
                    tvSiteNone.setVisibility(View.GONE);
                    tvSite.setVisibility(View.VISIBLE);
                }
                brandProvince = province;
                brandProvinceCode = provincecodedesc;
                brandCity = city;
                brandCityCode = citycodedesc;
                // The row shows province and city separated by a space; for example province "P"
                // and city "C" display as "P C".
                tvSite.setText(province + " " + city);
            }
        }, 1);
    }

    /**
     * Viewing place. doSiteSee sets names and codes together; updateUI sets only the names, so
     * codes are sent only after a pick in this session.
     */
    private String carSeeProvince = "";
    private String carSeeProvinceCode = "";
    private String carSeeCity = "";
    private String carSeeCityCode = "";
    private String carSeeArea = "";
    private String carSeeAreaCode = "";

    //看车地点
    private void doSiteSee() {
        // Same city picker in mode 2, whose callback also supplies an area. Unlike doSite, the
        // stored names and codes change only when a province is returned. An empty pick hides the
        // value row but keeps the previous carSee* values for doCommit.
        CityTreePickerUtil.getInstance().selectCity(this, new SelecteCityCallBack() {
            @Override
            public void selected(int provinceint, String province, String provincecodedesc, int cityint, String city, String citycodedesc, int areaint, String area, String areacodedesc) {
                LogUtils.e("kkk", "...province:" + province + "...city:" + city);
                if (SomeUtil.isStrNormal(province)) {
                    tvSiteSeeNone.setVisibility(View.VISIBLE);
                    tvSiteSee.setVisibility(View.GONE);
                } else {
                    tvSiteSeeNone.setVisibility(View.GONE);
                    tvSiteSee.setVisibility(View.VISIBLE);
                    carSeeProvince = province;
                    carSeeProvinceCode = provincecodedesc;
                    carSeeCity = city;
                    carSeeCityCode = citycodedesc;
                    carSeeArea = area;
                    carSeeAreaCode = areacodedesc;
                }
                // The label is set even on an empty pick, although the value view is hidden in
                // that case.
                tvSiteSee.setText(province + " " + city + " " + area);
            }
        }, 2);
    }

    /**
     * Builds a new options picker for one row: flag 1 is colour, 2 gearbox, 3 seats and 4 body
     * type. The listener stores the chosen index, maps it to the code string that doCommit sends
     * and shows the label. After building, the matching list is loaded and the last chosen index
     * is preselected before show.
     */
    private void selectModels(final int flag) {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (flag) {
                    case 1://颜色
                        colorType = options1;
                        if (SomeUtil.isStrNormal(colorData.get(colorType))) {
                            tvColorNone.setVisibility(View.VISIBLE);
                            tvColor.setVisibility(View.GONE);
                        } else {
                            tvColorNone.setVisibility(View.GONE);
                            tvColor.setVisibility(View.VISIBLE);
                        }
                        // Colour index to code: 0 gives "03", 1 gives "01", 2 gives "06", 3 gives
                        // "07". An index outside 0 to 3 keeps carColor at its previous value while
                        // the label still changes.
                        switch (colorType) {
                            case 0:
                                carColor = "03";
                                break;
                            case 1:
                                carColor = "01";
                                break;
                            case 2:
                                carColor = "06";
                                break;
                            case 3:
                                carColor = "07";
                                break;
                        }
                        tvColor.setText(colorData.get(colorType));
                        break;
                    case 2://变速箱
                        speedType = options1;
                        if (SomeUtil.isStrNormal(speedData.get(speedType))) {
                            tvSpeedNone.setVisibility(View.VISIBLE);
                            tvSpeed.setVisibility(View.GONE);
                        } else {
                            tvSpeedNone.setVisibility(View.GONE);
                            tvSpeed.setVisibility(View.VISIBLE);
                        }
                        // Gearbox index to code: 0 gives "01" and 1 gives "02". Any other index
                        // keeps the previous carSpeed.
                        switch (speedType) {
                            case 0:
                                carSpeed = "01";
                                break;
                            case 1:
                                carSpeed = "02";
                                break;
                        }
                        tvSpeed.setText(speedData.get(speedType));
                        break;
                    case 3://座位
                        seatType = options1;
                        if (SomeUtil.isStrNormal(seatData.get(seatType))) {
                            tvSeatNone.setVisibility(View.VISIBLE);
                            tvSeat.setVisibility(View.GONE);
                        } else {
                            tvSeatNone.setVisibility(View.GONE);
                            tvSeat.setVisibility(View.VISIBLE);
                        }
                        // Seat index to code: 0 gives "2", 1 gives "4", 2 gives "5", 3 gives "6",
                        // 4 gives "7". The codes follow this table, not index plus one.
                        switch (seatType) {
                            case 0:
                                carSeat = "2";
                                break;
                            case 1:
                                carSeat = "4";
                                break;
                            case 2:
                                carSeat = "5";
                                break;
                            case 3:
                                carSeat = "6";
                                break;
                            case 4:
                                carSeat = "7";
                                break;
                        }
                        tvSeat.setText(seatData.get(seatType));
                        break;
                    case 4://车型
                        shapeType = options1;
                        if (SomeUtil.isStrNormal(shapeData.get(shapeType))) {
                            tvShapeNone.setVisibility(View.VISIBLE);
                            tvShape.setVisibility(View.GONE);
                        } else {
                            tvShapeNone.setVisibility(View.GONE);
                            tvShape.setVisibility(View.VISIBLE);
                        }
                        // The body type code is derived from the index rather than tabulated.
                        // Index 0 gives "01" and index 3 gives "04"; from index 9 on the result
                        // has three characters, for example 9 gives "010".
                        carShape = "0" + (shapeType + 1);
                        LogUtils.e("kkk", "...车型:" + carShape + "...type:" + shapeData.get(shapeType));
                        tvShape.setText(shapeData.get(shapeType));
                        break;
                }

            }
        }).setSubmitColor(getResources().getColor(R.color.word_color1)).setCancelColor(getResources().getColor(R.color.word_color1)).build();
        //选择器数据加载
        switch (flag) {
            // Loads the list that belongs to the flag and preselects the last chosen index. An
            // unknown flag leaves the picker without data.
            case 1:
                pvOptions.setPicker(colorData);
                pvOptions.setSelectOptions(colorType);
                break;
            case 2:
                pvOptions.setPicker(speedData);
                pvOptions.setSelectOptions(speedType);
                break;
            case 3:
                pvOptions.setPicker(seatData);
                pvOptions.setSelectOptions(seatType);
                break;
            case 4:
                pvOptions.setPicker(shapeData);
                pvOptions.setSelectOptions(shapeType);
                break;

        }
        pvOptions.show();
    }

    /**
     * Certificate grid clicks. When isFlag is true, the listener records imgType 1 and the slot
     * index and then starts the image picker. When it is false, the slot's current image opens in
     * an ImagePopupWindow centred on rootView.
     */
    InherentPhotosAdapter.OnRecyclerViewItemClickListener cardImageAdapterListener = new InherentPhotosAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, boolean isFlag) {
            if (isFlag) {
                imgType = 1;
                cardImagePosition = position;
                if (intentselect == null) {
                    intentselect = new Intent(ModifyOldCarActivity.this, ImageGridActivity.class);
                }
                // The result comes back to onActivityResult with REQUEST_CODE_SELECT; the slot
                // chosen here is used only after compression and upload finish.
                startActivityForResult(intentselect, REQUEST_CODE_SELECT);
                LogUtils.e("kkk", "..ll:" + cardImagePosition);
            } else {
                imagePopupWindow = new ImagePopupWindow(ModifyOldCarActivity.this, getWindow(), cardImageData.get(position).getImg());
                imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        }

        // Deleting blanks only img; imgSlt keeps its old value. doCommit checks img, so a blanked
        // slot counts as empty: optional for certificates, blocking for car photos.
        @Override
        public void onDeleteClick(View view, int position) {
            cardImageData.get(position).setImg("");
            cardImageAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Same behaviour for the car grid, using imgType 2 and carImagePosition.
     */
    InherentPhotosAdapter.OnRecyclerViewItemClickListener carImageAdapterListener = new InherentPhotosAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, boolean isFlag) {
            if (isFlag) {
                imgType = 2;
                carImagePosition = position;
                if (intentselect == null) {
                    intentselect = new Intent(ModifyOldCarActivity.this, ImageGridActivity.class);
                }
                startActivityForResult(intentselect, REQUEST_CODE_SELECT);
                LogUtils.e("kkk", "..aa:" + carImagePosition);
            } else {
                imagePopupWindow = new ImagePopupWindow(ModifyOldCarActivity.this, getWindow(), carImageData.get(position).getImg());
                imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        }

        @Override
        public void onDeleteClick(View view, int position) {
            carImageData.get(position).setImg("");
            carImageAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Updates the counter after every edit with the current length against 1000; for example, 37
     * characters show "37/1000". Only the count is shown here; the length is not limited by this
     * watcher.
     */
    TextWatcher etAccidentDesListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Counts the untrimmed text, so spaces are included, while doCommit trims before sending.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            tvAccidentDes.setText(str.length() + "/1000");
        }
    };
    /**
     * Same counter for the car description field.
     */
    TextWatcher etDescribeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            tvDescribe.setText(str.length() + "/1000");
        }
    };

    /**
     * All rows and the commit button share the listener below, which dispatches on view id. Each
     * grid has its own item listener, and the two description fields get their counters.
     */
    private void mListener() {
        btnCommit.setOnClickListener(listener);
        cardImageAdapter.setOnItemClickListener(cardImageAdapterListener);
        carImageAdapter.setOnItemClickListener(carImageAdapterListener);
        llColor.setOnClickListener(listener);
        llSpeed.setOnClickListener(listener);
        llSeat.setOnClickListener(listener);
        llShape.setOnClickListener(listener);
        llAccident.setOnClickListener(listener);
        llSiteSee.setOnClickListener(listener);
        etAccidentDes.addTextChangedListener(etAccidentDesListener);
        etDescribe.addTextChangedListener(etDescribeListener);
        llBrand.setOnClickListener(listener);
        llSite.setOnClickListener(listener);
        llTime.setOnClickListener(listener);
    }


    //车辆颜色
    private String carColor = "";
    /**
     * Option codes set only by selectModels: colour above, gearbox and shape here, seat further
     * down. Each starts empty and doCommit sends it only when non-empty, so a field not re-picked
     * in this session is left out of the request.
     */
    private String carSpeed = "";
    private String carShape = "";
    /**
     * Slot index of the most recent tap on each grid. uploadFile writes the uploaded image into
     * this slot of the list chosen by imgType.
     */
    private int carImagePosition = 0;
    private int cardImagePosition = 0;

    /**
     * Dispatch by view id. Commit runs doCommit. Brand opens ReleaseBrandActivity with request
     * code 1010. Site and site-see open the two city pickers, time shows the date picker, the four
     * option rows call selectModels with their flag, and the accident row toggles the flag.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.ll_brand:
                    // The answer is handled by the 1010 branch of onActivityResult, which reads
                    // the carModel and carModelId extras when the result is RESULT_OK.
                    Intent intent = new Intent(ModifyOldCarActivity.this, ReleaseBrandActivity.class);
                    startActivityForResult(intent, 1010);
                    break;
                case R.id.ll_site:
                    doSite();
                    break;
                case R.id.ll_time:
                    pvCustomTime.show();
                    break;
                case R.id.ll_site_see://看车地点
                    doSiteSee();
                    break;
                case R.id.ll_color:
                    selectModels(1);
                    break;
                case R.id.ll_speed:
                    selectModels(2);
                    break;
                case R.id.ll_seat:
                    selectModels(3);
                    break;
                case R.id.ll_shape:
                    selectModels(4);
                    break;
                // Flips the flag. Turning it on makes the accident description required in
                // doCommit.
                case R.id.ll_accident:
                    if (ivAccident.isSelected()) {
                        ivAccident.setSelected(false);
                    } else {
                        ivAccident.setSelected(true);
                    }
                    break;
            }
        }
    };
    /**
     * Seat code from selectModels flag 3; empty until the seat picker is used.
     */
    private String carSeat = "";
    private ImagePopupWindow imagePopupWindow;
    /**
     * Request code for ImageGridActivity. onActivityResult handles it only when the result code is
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int RESULT_CODE = 102;
    /**
     * Images from the latest picker result, replaced on each result and turned into file paths by
     * qiYaSuoImg.
     */
    private ArrayList<ImageItem> picsResult = new ArrayList<>();
    /**
     * Selection limit passed to ImagePicker in initImagePicker.
     */
    private static final int IMGSELECTLIMIT = 9;

    /**
     * Fetches the listing by carId. The token goes into a key/value header map naming
     * X-Auth-Token, and the body is the JSON object with "id" set to carId. The progress dialog
     * opens before the call and each of the three callbacks closes it.
     */
    private void loadDetail() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", carId);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...详情result:" + result);
                JsonUtil.getInstance();
                // The result is parsed without a null check on oldCarBean. Data that parses to
                // null shows the no-data message and leaves the form with its empty slots.
                ModifyOldCarBean oldCarBean = JsonUtil.jsonObj(result, ModifyOldCarBean.class);
                ModifyOldCarBean.DataBean dataBean = oldCarBean.getData();
                if (dataBean != null) {
                    updateUI(dataBean);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            // Expired login: the message is shown, LoginActivity starts and this screen finishes,
            // so the user returns to the previous screen rather than to this form.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ModifyOldCarActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Copies the server record into the form. Option rows show the server's *Desc labels but leave
     * carColor, carSpeed, carSeat, carShape and the picker indices untouched. Photo slots take the
     * address from getPicydz into img and the file id into imgSlt; img decides whether a slot
     * counts as filled, and imgSlt is what doCommit sends.
     */
    private void updateUI(ModifyOldCarBean.DataBean dataBean) {
        if (dataBean != null) {
            // carBrand holds the model id. When it is present, the row shows the model name if the
            // record has one, or else the id itself.
            carBrand = dataBean.getCxid();//车型id
            if (SomeUtil.isStrNormal(carBrand)) {
                tvBrandNone.setVisibility(View.VISIBLE);
                tvBrand.setVisibility(View.GONE);
            } else {
                tvBrandNone.setVisibility(View.GONE);
                tvBrand.setVisibility(View.VISIBLE);
                //品牌车型
                if (!SomeUtil.isStrNormal(dataBean.getCxmc())) {
                    tvBrand.setText(dataBean.getCxmc());
                }
                else {
                    tvBrand.setText(carBrand);
                }
                //设置名字
                if(!SomeUtil.isStrNormal(dataBean.getClmc())){
                    etName.setText(dataBean.getClmc());
                    etName.setSelection(dataBean.getClmc().length());
                }
            }
            // Car photo slots are filled by fixed index in the same order mInit created them. A
            // missing photo object or an empty address leaves that slot blank.
            if (dataBean.getClzpzq() != null && !SomeUtil.isStrNormal(dataBean.getClzpzq().getPicydz())) {
                carImageData.get(0).setImg(dataBean.getClzpzq().getPicydz());
                carImageData.get(0).setImgSlt(dataBean.getClzpzq().getFileId());
            }
            if (dataBean.getClzpcq() != null && !SomeUtil.isStrNormal(dataBean.getClzpcq().getPicydz())) {
                carImageData.get(1).setImg(dataBean.getClzpcq().getPicydz());
                carImageData.get(1).setImgSlt(dataBean.getClzpcq().getFileId());
            }
            if (dataBean.getClzpzh() != null && !SomeUtil.isStrNormal(dataBean.getClzpzh().getPicydz())) {
                carImageData.get(2).setImg(dataBean.getClzpzh().getPicydz());
                carImageData.get(2).setImgSlt(dataBean.getClzpzh().getFileId());
            }
            if (dataBean.getClzpch() != null && !SomeUtil.isStrNormal(dataBean.getClzpch().getPicydz())) {
                carImageData.get(3).setImg(dataBean.getClzpch().getPicydz());
                carImageData.get(3).setImgSlt(dataBean.getClzpch().getFileId());
            }
            if (dataBean.getClzpcm() != null && !SomeUtil.isStrNormal(dataBean.getClzpcm().getPicydz())) {
                carImageData.get(4).setImg(dataBean.getClzpcm().getPicydz());
                carImageData.get(4).setImgSlt(dataBean.getClzpcm().getFileId());
            }
            if (dataBean.getClzpfdjc() != null && !SomeUtil.isStrNormal(dataBean.getClzpfdjc().getPicydz())) {
                carImageData.get(5).setImg(dataBean.getClzpfdjc().getPicydz());
                carImageData.get(5).setImgSlt(dataBean.getClzpfdjc().getFileId());
            }

            if (dataBean.getClzpzcns() != null && !SomeUtil.isStrNormal(dataBean.getClzpzcns().getPicydz())) {
                carImageData.get(6).setImg(dataBean.getClzpzcns().getPicydz());
                carImageData.get(6).setImgSlt(dataBean.getClzpzcns().getFileId());
            }
            if (dataBean.getClzpybp() != null && !SomeUtil.isStrNormal(dataBean.getClzpybp().getPicydz())) {
                carImageData.get(7).setImg(dataBean.getClzpybp().getPicydz());
                carImageData.get(7).setImgSlt(dataBean.getClzpybp().getFileId());
            }
            if (dataBean.getClzpqpzy() != null && !SomeUtil.isStrNormal(dataBean.getClzpqpzy().getPicydz())) {
                carImageData.get(8).setImg(dataBean.getClzpqpzy().getPicydz());
                carImageData.get(8).setImgSlt(dataBean.getClzpqpzy().getFileId());
            }
            if (dataBean.getClzphpzy() != null && !SomeUtil.isStrNormal(dataBean.getClzphpzy().getPicydz())) {
                carImageData.get(9).setImg(dataBean.getClzphpzy().getPicydz());
                carImageData.get(9).setImgSlt(dataBean.getClzphpzy().getFileId());
            }
            if (dataBean.getClzphbx() != null && !SomeUtil.isStrNormal(dataBean.getClzphbx().getPicydz())) {
                carImageData.get(10).setImg(dataBean.getClzphbx().getPicydz());
                carImageData.get(10).setImgSlt(dataBean.getClzphbx().getFileId());
            }
            if (dataBean.getClzplt() != null && !SomeUtil.isStrNormal(dataBean.getClzplt().getPicydz())) {
                carImageData.get(11).setImg(dataBean.getClzplt().getPicydz());
                carImageData.get(11).setImgSlt(dataBean.getClzplt().getFileId());
            }
            // A single notify after all twelve slots redraws the car grid once.
            carImageAdapter.notifyDataSetChanged();
            //证件
            if (dataBean.getDjz() != null && !SomeUtil.isStrNormal(dataBean.getDjz().getPicydz())) {
                cardImageData.get(0).setImg(dataBean.getDjz().getPicydz());
                cardImageData.get(0).setImgSlt(dataBean.getDjz().getFileId());
            }
            if (dataBean.getXsz() != null && !SomeUtil.isStrNormal(dataBean.getXsz().getPicydz())) {
                cardImageData.get(1).setImg(dataBean.getXsz().getPicydz());
                cardImageData.get(1).setImgSlt(dataBean.getXsz().getFileId());
            }
            cardImageAdapter.notifyDataSetChanged();

            if (!SomeUtil.isStrNormal(dataBean.getClmc())) {
                etName.setText(dataBean.getClmc());//车辆名称
                etName.setSelection(dataBean.getClmc().length());
            }
            // Each text input is filled only when the server value is present; otherwise it keeps
            // its empty text.
            if (!SomeUtil.isStrNormal(dataBean.getXslc())) {
                etMileage.setText(dataBean.getXslc());//行驶里程
            }
            if (!SomeUtil.isStrNormal(dataBean.getQwsj())) {
                etPriceSale.setText(dataBean.getQwsj());//期望售价
            }
            if (!SomeUtil.isStrNormal(dataBean.getXchsj())) {
                etPriceNew.setText(dataBean.getXchsj());//新车含税价
            }
            if (!SomeUtil.isStrNormal(dataBean.getGhcs())) {
                etTransfer.setText(dataBean.getGhcs());//过户次数
            }
            if (!SomeUtil.isStrNormal(dataBean.getPl())) {
                etOutput.setText(dataBean.getPl());//排量
            }
            if (!SomeUtil.isStrNormal(dataBean.getAcms())) {
                etDescribe.setText(dataBean.getAcms());
            }
            // Accident flag: only the exact string "1" marks an accident and loads its
            // description. Any other value, including null, clears the flag.
            if ("1".equals(dataBean.getSffsgsg())) {
                ivAccident.setSelected(true);
                if (!SomeUtil.isStrNormal(dataBean.getSgms())) {
                    etAccidentDes.setText(dataBean.getSgms());
                }
            } else {
                ivAccident.setSelected(false);
            }
            // Registration place: the names go into brandProvince and brandCity for doCommit. The
            // codes stay as they were, which is empty unless doSite ran.
            if (SomeUtil.isStrNormal(dataBean.getSpsdd())) {//上牌地点
                tvSiteNone.setVisibility(View.VISIBLE);
                tvSite.setVisibility(View.GONE);
            } else {
                tvSiteNone.setVisibility(View.GONE);
                tvSite.setVisibility(View.VISIBLE);
                brandProvince = dataBean.getSpsdd();
                brandCity = dataBean.getSpshidd();
                tvSite.setText(dataBean.getSpsdd() + " " + dataBean.getSpshidd());
            }
            // carTime keeps the full server string, while the row shows only the part before the
            // first whitespace. For example, "2015-06-01 00:00:00" displays as "2015-06-01".
            if (SomeUtil.isStrNormal(dataBean.getScspsj())) {//首次上牌时间
                tvTimeNone.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            } else {
                tvTimeNone.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                carTime = dataBean.getScspsj();
                tvTime.setText(splitSpace(carTime));
            }

            // Viewing place: the province, city and area names become the carSee* values that
            // doCommit checks and sends.
            if (SomeUtil.isStrNormal(dataBean.getKcsdd())) {//看车地点
                tvSiteSeeNone.setVisibility(View.VISIBLE);
                tvSiteSee.setVisibility(View.GONE);
            } else {
                tvSiteSeeNone.setVisibility(View.GONE);
                tvSiteSee.setVisibility(View.VISIBLE);
                //看车地点保存实体
                carSeeProvince = dataBean.getKcsdd();
                carSeeCity = dataBean.getKcshidd();
                carSeeArea = dataBean.getKcqdd();
                tvSiteSee.setText(dataBean.getKcsdd() + " " + dataBean.getKcshidd() + " " + dataBean.getKcqdd());
            }
            // Option rows are driven by the code field (csys, bsx, zws, cx) but display the
            // matching *Desc text.
            if (SomeUtil.isStrNormal(dataBean.getCsys())) {//车身颜色
                tvColorNone.setVisibility(View.VISIBLE);
                tvColor.setVisibility(View.GONE);
            } else {
                tvColorNone.setVisibility(View.GONE);
                tvColor.setVisibility(View.VISIBLE);
                tvColor.setText(dataBean.getCsysDesc());
            }
            if (SomeUtil.isStrNormal(dataBean.getBsx())) {//变速箱
                tvSpeedNone.setVisibility(View.VISIBLE);
                tvSpeed.setVisibility(View.GONE);
            } else {
                tvSpeedNone.setVisibility(View.GONE);
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setText(dataBean.getBsxDesc());
            }
            if (SomeUtil.isStrNormal(dataBean.getZws())) {//座位数
                tvSeatNone.setVisibility(View.VISIBLE);
                tvSeat.setVisibility(View.GONE);
            } else {
                tvSeatNone.setVisibility(View.GONE);
                tvSeat.setVisibility(View.VISIBLE);
                tvSeat.setText(dataBean.getZwsDesc());
            }
            if (SomeUtil.isStrNormal(dataBean.getCx())) {//车型
                tvShapeNone.setVisibility(View.VISIBLE);
                tvShape.setVisibility(View.GONE);
            } else {
                tvShapeNone.setVisibility(View.GONE);
                tvShape.setVisibility(View.VISIBLE);
                tvShape.setText(dataBean.getCxDesc());
            }

        }
    }
    /**
     * Returns the text before the first run of whitespace; an empty value comes back unchanged.
     * Leading whitespace yields an empty first element, so " 2015-06-01" returns "".
     */
    public String splitSpace(String str){
        if(!SomeUtil.isStrNormal(str)){
            String[] arr = str.split("\\s+");
            if(arr.length>0){
                str = arr[0];
            }
        }
        return str;
    }
    /**
     * Validates in a fixed order and stops at the first failure, showing a message for that field.
     * The order is: name, brand, first-registration date, registration place, mileage, sale price,
     * new price, viewing place, transfer count, displacement, accident description when flagged,
     * car description, then the twelve car photos. The modify request goes out only after all
     * checks pass.
     */
    private void doCommit() {
        carName = etName.getText().toString().trim();
        if (SomeUtil.isStrNormal(carName)) {
            displayMessage("请填写车辆名称");
            return;
        }
        if (SomeUtil.isStrNormal(carBrand)) {
            displayMessage("请选择品牌车型");
            return;
        }
        if (SomeUtil.isStrNormal(carTime)) {
            displayMessage("请选择首次上牌时间");
            return;
        }
        if (SomeUtil.isStrNormal(brandProvince)) {
            displayMessage("请选择上牌地点");
            return;
        }
        mileageStr = etMileage.getText().toString().trim();
        if (SomeUtil.isStrNormal(mileageStr)) {
            displayMessage("请填写行驶里程");
            return;
        }
        // Mileage and both prices must also convert to more than zero, so "0" or "0.00" is
        // rejected. Transfer count and displacement are checked for presence only.
        if(SomeUtil.strToDouble(mileageStr)<=0){
            displayMessage("请填写正确的行驶里程");
            return;
        }
        priceSaleStr = etPriceSale.getText().toString().trim();
        if (SomeUtil.isStrNormal(priceSaleStr)) {
            displayMessage("请填写期望售价");
            return;
        }
        if(SomeUtil.strToDouble(priceSaleStr)<=0){
            displayMessage("请填写正确的期望售价");
            return;
        }
        priceNewStr = etPriceNew.getText().toString().trim();
        if (SomeUtil.isStrNormal(priceNewStr)) {
            displayMessage("请填写新车含税价");
            return;
        }
        if(SomeUtil.strToDouble(priceNewStr)<=0){
            displayMessage("请填写正确的新车含税价");
            return;
        }
        if (SomeUtil.isStrNormal(carSeeProvince)) {
            displayMessage("请选择看车地点");
            return;
        }
        String transferStr = etTransfer.getText().toString().trim();
        if (SomeUtil.isStrNormal(transferStr)) {
            displayMessage("请填写过户次数");
            return;
        }
        String outputStr = etOutput.getText().toString().trim();
        if (SomeUtil.isStrNormal(outputStr)) {
            displayMessage("请填写排量");
            return;
        }
        String accidentDesStr = etAccidentDes.getText().toString().trim();
        // The accident description is required only while the flag is selected. With the flag off,
        // sffsgsg is "0" and no sgms is sent.
        if (ivAccident.isSelected() && SomeUtil.isStrNormal(accidentDesStr)) {
            displayMessage("请填写事故描述文字");
            return;
        }
        String carDescribeStr = etDescribe.getText().toString().trim();
        if (SomeUtil.isStrNormal(carDescribeStr)) {
            displayMessage("请填爱车描述");
            return;
        }
        // Same header and token form as loadDetail.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", carId);
        bodyMap.put("cxid", carBrand);//品牌车型
        bodyMap.put("clmc", carName);//车辆名称
        bodyMap.put("qwsj", priceSaleStr);//期望售价
        bodyMap.put("scspsj", carTime);//首次上牌时间
        bodyMap.put("spsdd", brandProvince);//上牌地点省
        bodyMap.put("spshidd", brandCity);//上牌地点市
        // Location codes are added only when a picker supplied them in this session, while the
        // names are always sent.
        if (!SomeUtil.isStrNormal(brandProvinceCode)) {
            bodyMap.put("spscode", brandProvinceCode);//上牌地点省
        }
        if (!SomeUtil.isStrNormal(brandCityCode)) {
            bodyMap.put("spshicode", brandCityCode);//上牌地点市
        }
        bodyMap.put("xslc", mileageStr);//行驶里程
        bodyMap.put("xchsj", priceNewStr);//新车含税价
        bodyMap.put("kcsdd", carSeeProvince);//看车地点省
        if (!SomeUtil.isStrNormal(carSeeProvinceCode)) {
            bodyMap.put("kcscode", carSeeProvinceCode);//看车地点省
        }
        bodyMap.put("kcshidd", carSeeCity);//看车地点市
        if (!SomeUtil.isStrNormal(carSeeCityCode)) {
            bodyMap.put("kcshicode", carSeeCityCode);//看车地点市
        }
        bodyMap.put("kcqdd", carSeeArea);//看车地点区
        if (!SomeUtil.isStrNormal(carSeeAreaCode)) {
            bodyMap.put("kcqcode", carSeeAreaCode);//看车地点区
        }

        bodyMap.put("ghcs", transferStr);//过户次数
        bodyMap.put("pl", outputStr);//排量
        // Option codes are added only when the user picked them in this session. Otherwise the
        // server receives no csys, bsx, zws or cx keys.
        if (!SomeUtil.isStrNormal(carColor)) {
            bodyMap.put("csys", carColor);//颜色
        }
        if (!SomeUtil.isStrNormal(carSpeed)) {
            bodyMap.put("bsx", carSpeed);//变速箱
        }
        if (!SomeUtil.isStrNormal(carSeat)) {
            bodyMap.put("zws", carSeat);//座位数
        }
        if (!SomeUtil.isStrNormal(carShape)) {
            bodyMap.put("cx", carShape);//车型
        }
        if (ivAccident.isSelected()) {
            bodyMap.put("sffsgsg", "1");//是否发生过事故
            bodyMap.put("sgms", accidentDesStr);//事故描述
        } else {
            bodyMap.put("sffsgsg", "0");
        }
        // Certificate photos are optional. A slot whose img is empty is left out of the body, and
        // a filled one sends its imgSlt.
        if (!SomeUtil.isStrNormal(cardImageData.get(0).getImg())) {
            bodyMap.put("picdjz", cardImageData.get(0).getImgSlt());//登记证
        }
        if (!SomeUtil.isStrNormal(cardImageData.get(1).getImg())) {
            bodyMap.put("picxsz", cardImageData.get(1).getImgSlt());//行驶证
        }

        bodyMap.put("acms", carDescribeStr);//爱车描述
        // Every car photo slot is required. The first empty one shows the upload message and
        // returns while the body is only partly built, so nothing is sent.
        if (!SomeUtil.isStrNormal(carImageData.get(0).getImg())) {
            bodyMap.put("picclzq", carImageData.get(0).getImgSlt());//车辆正前
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(1).getImg())) {
            bodyMap.put("picclzpcq", carImageData.get(1).getImgSlt());//车辆侧前
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(2).getImg())) {
            bodyMap.put("picclzpzh", carImageData.get(2).getImgSlt());//车辆正后
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(3).getImg())) {
            bodyMap.put("picclzpch", carImageData.get(3).getImgSlt());//车辆侧后
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(4).getImg())) {
            bodyMap.put("picclzpcm", carImageData.get(4).getImgSlt());//车辆侧面
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(5).getImg())) {
            bodyMap.put("picclzpfdjc", carImageData.get(5).getImgSlt());//发动机舱
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(6).getImg())) {
            bodyMap.put("picclzpzcns", carImageData.get(6).getImgSlt());//整车内饰
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(7).getImg())) {
            bodyMap.put("picclzpybp", carImageData.get(7).getImgSlt());//仪表盘
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(8).getImg())) {
            bodyMap.put("picclzpqpzy", carImageData.get(8).getImgSlt());//前排座椅
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(9).getImg())) {
            bodyMap.put("picclzphpzy", carImageData.get(9).getImgSlt());//后排座椅
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(10).getImg())) {
            bodyMap.put("picclzphbx", carImageData.get(10).getImgSlt());//后备箱
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(11).getImg())) {
            bodyMap.put("picclzplt", carImageData.get(11).getImgSlt());//轮胎
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        LogUtils.e("kkk", "...bodyMap:" + new Gson().toJson(bodyMap));
        dialogShow();
        // On success the method shows the saved message and closes the screen without reading the
        // response body. Login expiry behaves as in loadDetail.
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_modify, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...发布result:" + result);
                displayMessage("修改成功");
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ModifyOldCarActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /**
     * Date-only picker with year, month and day columns. Its range runs from the start date to
     * today, and it opens on today. Calendar months are zero-based, so set(1990, 1, 1) gives 1
     * February 1990. The custom layout's confirm button calls returnData, which delivers the
     * selection to onTimeSelect, then dismisses; cancel only dismisses.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                LogUtils.e("kkk", "...select:" + getTime(date));
                // getTime returns a yyyy-MM-dd string, which the else branch stores in carTime;
                // for example, 3 March 2016 becomes "2016-03-03".
                if (SomeUtil.isStrNormal(getTime(date))) {
                    tvTime.setVisibility(View.GONE);
                    tvTimeNone.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTimeNone.setVisibility(View.GONE);
                    carTime = getTime(date);
                }
                tvTime.setText(getTime(date));//选中初次登记日期
            }
        }).setDate(selectedDate) //默认当前时间
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                        tvSubmit.setTextColor(getResources().getColor(R.color.word_color1));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                .setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "秒").isCenterLabel(false).setDividerColor(getResources().getColor(R.color.divider))
                .build();
    }

    /**
     * Formats with the default locale and time zone, creating a new formatter on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Handles two result paths. ImagePicker's RESULT_CODE_ITEMS with REQUEST_CODE_SELECT starts
     * compression and upload. RESULT_OK for request 1010 from the brand page replaces carBrand and
     * the brand label. Any other result, such as a cancelled picker, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                switch (requestCode) {
                    //添加图片返回
                    case REQUEST_CODE_SELECT:
                        // The list replaces the previous result; qiYaSuoImg reads it right away.
                        picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        qiYaSuoImg();
                        break;
                    default:
                        break;
                }
            }
        }
        else if (resultCode == RESULT_OK) {
            switch(requestCode){
                case 1010:
                    if (data != null) {
                        String carModel = data.getStringExtra("carModel");
                        String carModelId = data.getStringExtra("carModelId");
                        // carBrand is replaced even when the returned id is empty. The placeholder
                        // then shows and doCommit stops at the brand check.
                        carBrand = carModelId;
                        if (SomeUtil.isStrNormal(carModelId)) {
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
     * Collects the picked file paths and compresses them with Luban into DataCenter's compression
     * cache. Luban leaves files under the ignoreBy size of 2048 KB as they are. Each finished file
     * goes to uploadFile, and a null or empty result does nothing.
     */
    private void qiYaSuoImg() {
        // Closes any progress dialog still showing before compression starts; uploadFile opens its
        // own.
        dialogDismiss();
        if (picsResult != null && picsResult.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                paths.add(picsResult.get(i).path);
            }
            Luban.with(this)
                    .load(paths)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后上传压缩后的图片文件
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error closes the dialog and shows a message; the slot
                            // keeps its old image.
                            dialogDismiss();
                            displayMessage(getString(R.string.display_compress_fail));
                        }
                    }).launch();
        }
    }

    /**
     * Posts one compressed file as the multipart field "file", with an empty imgSize parameter and
     * the token header. On success, the first returned item's getXsdz goes into img and its
     * getFjdz into imgSlt. The target slot is chosen by imgType and the saved position; an empty
     * data list leaves the slot as it was.
     */
    private void uploadFile(File file) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("imgSize", "");
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        dialogShow();
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, jsonMap, "file", fileList, new ResponseProgressListener() {

            // Upload progress is not shown; only the progress dialog opened before the call
            // signals activity.
            @Override
            public void inProgress(long bytesRead, long contentLength, float progress, long intevalTime) {
            }

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                UpLoadImageBean upLoadImageBean = JsonUtil.jsonObj(result, UpLoadImageBean.class);
                if (upLoadImageBean.getData() != null && upLoadImageBean.getData().size() > 0) {
                    if (imgType == 1) {
                        cardImageData.get(cardImagePosition).setImg(upLoadImageBean.getData().get(0).getXsdz());
                        cardImageData.get(cardImagePosition).setImgSlt(upLoadImageBean.getData().get(0).getFjdz());
                        cardImageAdapter.notifyDataSetChanged();
                    } else if (imgType == 2) {
                        carImageData.get(carImagePosition).setImg(upLoadImageBean.getData().get(0).getXsdz());
                        carImageData.get(carImagePosition).setImgSlt(upLoadImageBean.getData().get(0).getFjdz());
                        carImageAdapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed upload shows the server message and keeps the slot's previous image.
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            // Opens LoginActivity without finishing this screen, so after logging in the user
            // comes back to the form with its edits.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(ModifyOldCarActivity.this, LoginActivity.class));
            }
        });
    }
}
