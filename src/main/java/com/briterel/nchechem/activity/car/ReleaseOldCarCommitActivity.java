/*
 * Second step of publishing a used car for sale: it collects viewing location, transfer count,
 * colour, displacement, gearbox, seats, body type, accident details, a description and fourteen
 * photo slots, then posts everything as one JSON body. Fields passed in the launching Intent from
 * the first step are read once in mInit and merged into that body in doCommit. Photo slots follow
 * one path: a click records which grid and slot are active, the picker result is compressed with
 * Luban, uploadFile sends it, and the upload response is written back into that slot. The picker
 * choices are turned into code strings in selectModels, and doCommit checks them before anything
 * is sent.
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
import com.briterel.nchechem.util.MTextWatcher;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.ImagePopupWindow;
import com.briterel.nchechem.vo.InherentPhotosBean;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Activity whose layout, title and back handling come through BaseActivity hooks; onCreate must
 * run mInit before mListener because the listeners are attached to the adapters that mInit
 * creates.
 */
public class ReleaseOldCarCommitActivity extends BaseActivity {
    /**
     * Grid for the two document photos; its four-column layout and item size are set in mInit.
     */
    @BindView(R.id.rv_card_image)
    RecyclerView rvCardImage;
    @BindView(R.id.rv_car_image)
    RecyclerView rvCarImage;

    @BindView(R.id.ll_site_see)
    LinearLayout llSiteSee;
    @BindView(R.id.tv_site_see)
    TextView tvSiteSee;
    @BindView(R.id.tv_site_see_none)
    TextView tvSiteSeeNone;
    @BindView(R.id.et_transfer)
    EditText etTransfer;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_color_none)
    TextView tvColorNone;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.et_output)
    EditText etOutput;
    @BindView(R.id.tv_output_unit)
    TextView tvOutputUnit;
    @BindView(R.id.ll_output)
    LinearLayout llOutput;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_speed_none)
    TextView tvSpeedNone;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.tv_seat_none)
    TextView tvSeatNone;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_shape_none)
    TextView tvShapeNone;
    @BindView(R.id.ll_shape)
    LinearLayout llShape;
    @BindView(R.id.iv_accident)
    ImageView ivAccident;
    @BindView(R.id.ll_accident)
    LinearLayout llAccident;
    @BindView(R.id.ll_accident_des)
    LinearLayout llAccidentDes;
    @BindView(R.id.et_accident_des)
    EditText etAccidentDes;
    @BindView(R.id.tv_accident_des)
    TextView tvAccidentDes;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    @BindView(R.id.tv_transfer_unit)
    TextView tvTransferUnit;
    @BindView(R.id.ll_transfer)
    LinearLayout llTransfer;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Anchor view used to centre the full-size photo popup.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;
    //  图片数据
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int RESULT_CODE = 102;
    /**
     * Passed to the picker as its selection limit, but mInit turns multi-select mode off, so each
     * pick is for one slot.
     */
    private static final int IMGSELECTLIMIT = 9;
    /**
     * Both grids use the same adapter class; each adapter holds the list it was built with, so
     * changing a bean and calling notifyDataSetChanged redraws it.
     */
    private InherentPhotosAdapter cardImageAdapter, carImageAdapter;
    /**
     * Fixed two-entry list: index 0 is the registration certificate and index 1 is the driving
     * licence; doCommit reads those two indices directly.
     */
    private List<InherentPhotosBean> cardImageData = new ArrayList<>();
    private List<InherentPhotosBean> carImageData = new ArrayList<>();
    private int imgType = 1;// 图片类型（1：证件照；2：车身照）
    private int filterType = -1;
    private String filterStr = "";
    private ImagePopupWindow imagePopupWindow;
    /**
     * Built the first time any slot is tapped and then reused for every later photo pick.
     */
    private Intent intentselect;

    //  数据选择
    private OptionsPickerView pvOptions;
    /**
     * Option labels shown by the picker, filled from DataCenter in mInit; a picked index is looked
     * up in these lists and also mapped to a code in selectModels.
     */
    private ArrayList<String> speedData = new ArrayList<>();
    private ArrayList<String> shapeData = new ArrayList<>();
    private ArrayList<String> seatData = new ArrayList<>();
    private ArrayList<String> colorData = new ArrayList<>();
    /**
     * Last picked index for each picker, reused as the preselected row the next time that picker
     * opens; all start at 0.
     */
    private int colorType = 0;
    private int speedType = 0;
    private int seatType = 0;
    private int shapeType = 0;
    private DecimalLimit decimalLimit;

    private String TAG = "releaseOldCarCommitActivity";
    /**
     * Values handed over by the first publishing step through Intent extras; getStringExtra gives
     * null for a missing extra, and these are sent unchanged in doCommit.
     */
    private String shopId = "";
    private String carName = "";
    private String carBrand = "";
    private String mileageStr = "";
    private String priceSaleStr = "";
    private String priceNewStr = "";
    private String carTime = "";
    private String brandProvince = "";
    private String brandProvinceCode = "";
    private String brandCity = "";
    private String brandCityCode = "";

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_release_old_car_commit;
    }

    /**
     * Keeps the base title setup and then shows the step label "2/2".
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("发布车源 2/2");
    }

    /**
     * Runs the base back handling and then closes this screen, so the earlier step is shown again.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        mListener();
    }

    /**
     * Reads the previous step's extras, builds both photo grids with fixed slot lists, loads the
     * option lists, limits the displacement input and sets up the shared image picker.
     */
    private void mInit() {
        // The picker is a shared singleton, so single mode is set here each time this screen
        // opens.
        ImagePicker.getInstance().setMultiMode(false);  //关闭多选模式
        shopId = getIntent().getStringExtra("shopId");
        carName = getIntent().getStringExtra("carName");
        carBrand = getIntent().getStringExtra("carBrand");
        mileageStr = getIntent().getStringExtra("mileageStr");
        priceSaleStr = getIntent().getStringExtra("priceSaleStr");
        priceNewStr = getIntent().getStringExtra("priceNewStr");
        carTime = getIntent().getStringExtra("carTime");
        brandProvince = getIntent().getStringExtra("brandProvince");
        brandProvinceCode = getIntent().getStringExtra("brandProvinceCode");
        brandCity = getIntent().getStringExtra("brandCity");
        brandCityCode = getIntent().getStringExtra("brandCityCode");

        //图片
        cardImageData.clear();
        // Each bean takes a label and two empty strings; doCommit treats a slot as filled only
        // once uploadFile has stored a display address in it.
        cardImageData.add(new InherentPhotosBean("登记证", "", ""));
        cardImageData.add(new InherentPhotosBean("行驶证", "", ""));
        // Each cell is a square one fifth of the screen width; on a 1080-pixel-wide screen that is
        // 216 by 216 pixels.
        RelativeLayout.LayoutParams ImageParams = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        // Four columns, so the two document slots fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvCardImage.setLayoutManager(layoutManager);
        cardImageAdapter = new InherentPhotosAdapter(this, cardImageData, ImageParams);
        rvCardImage.setAdapter(cardImageAdapter);
        carImageData.clear();
        // Twelve fixed slots in this order; doCommit reads indices 0 to 11 and maps each to its
        // own request key, so reordering this list changes which photo goes under which key.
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
        RelativeLayout.LayoutParams ImageParams2 = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        // With four columns the twelve car slots make three rows.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        rvCarImage.setLayoutManager(layoutManager2);
        carImageAdapter = new InherentPhotosAdapter(this, carImageData, ImageParams2);
        rvCarImage.setAdapter(carImageAdapter);

        // Selected means the car has had an accident, which is the default; while selected,
        // doCommit requires an accident description.
        ivAccident.setSelected(true);

        colorData.clear();
        // The lists are cleared first so the options are not added twice if mInit runs again.
        colorData.addAll(DataCenter.getOldCarColor());
        speedData.clear();
        speedData.addAll(DataCenter.getOldCarSpeed());
        shapeData.clear();
        shapeData.addAll(DataCenter.getOldCarShape());
        seatData.clear();
        seatData.addAll(DataCenter.getOldCarSeat());

        decimalLimit = new DecimalLimit();
        // Input filter for displacement built by DecimalLimit with the arguments 1 and 8; a text
        // watcher on the same field is added in mListener.
        etOutput.setFilters(decimalLimit.getFilter(1, 8));

        //选取器
        initImagePicker();
    }

    //  图片选取器
    private void initImagePicker() {
        // Settings on the shared picker: crop is on, with a rectangular 1200 by 800 pixel crop
        // frame saved as a 1200 by 800 file.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(IMGSELECTLIMIT);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(1200);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1200);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }

    /**
     * One click handler for the commit button and every form row; each case runs the matching
     * action and any other view id is ignored.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.ll_site_see:
                    //  选择看车地点
                    doSiteSee();
                    break;
                case R.id.ll_color:
                    //  车身颜色选择
                    selectModels(1);
                    break;
                case R.id.ll_speed:
                    //变速箱选择
                    selectModels(2);
                    break;
                case R.id.ll_seat:
                    //  座位选择
                    selectModels(3);
                    break;
                case R.id.ll_shape:
                    //  车型选择
                    selectModels(4);
                    break;
                // Flips the selected state of the accident icon, which doCommit later reads as the
                // yes or no answer.
                case R.id.ll_accident:
                    // 是否有事故
                    if (ivAccident.isSelected()) {
                        ivAccident.setSelected(false);
                    } else {
                        ivAccident.setSelected(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Viewing location chosen in doSiteSee; all six are empty until a pick succeeds, and doCommit
     * refuses to send while the province is empty.
     */
    private String carSeeProvince = "";
    private String carSeeProvinceCode = "";
    private String carSeeCity = "";
    private String carSeeCityCode = "";
    private String carSeeArea = "";
    private String carSeeAreaCode = "";

    /**
     * 选择看车地点
     */
    private void doSiteSee() {
        // Opens the shared city tree picker, which passes the chosen names and codes to the
        // callback; the final argument 2 is simply forwarded to the picker.
        CityTreePickerUtil.getInstance().selectCity(this, new SelecteCityCallBack() {
            @Override
            public void selected(int provinceint, String province, String provincecodedesc, int cityint, String city, String citycodedesc, int areaint, String area, String areacodedesc) {
                LogUtils.e("kkk", "...province:" + province + "...city:" + city);
                // If isStrNormal reports the province as not filled in, the placeholder is shown
                // and the stored location is left as it was; otherwise all six values are saved
                // together.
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
                // The label text is set in both branches and joins the three names with spaces.
                tvSiteSee.setText(province + " " + city + " " + area);
            }
        }, 2);
    }

    /**
     * 数据选择
     *
     * @param flag 1.车身颜色选择，2.变速箱选择，3.座位选择,4.车型选择
     */
    private void selectModels(final int flag) {
        pvOptions = new OptionsPickerView.Builder(ReleaseOldCarCommitActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (flag) {
                    case 1:
                        //  车身颜色选择
                        colorType = options1;
                        // The callback saves the picked index, shows either the placeholder or the
                        // label, maps the index to the code string sent by doCommit, and shows the
                        // label text.
                        if (SomeUtil.isStrNormal(colorData.get(colorType))) {
                            tvColorNone.setVisibility(View.VISIBLE);
                            tvColor.setVisibility(View.GONE);
                        } else {
                            tvColorNone.setVisibility(View.GONE);
                            tvColor.setVisibility(View.VISIBLE);
                        }
                        // Colour codes by index: 0 gives "03", 1 gives "01", 2 gives "06" and 3
                        // gives "07"; any other index leaves carColor as it was.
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
                            default:
                                break;
                        }
                        tvColor.setText(colorData.get(colorType));
                        break;
                    case 2:
                        //变速箱选择
                        speedType = options1;
                        if (SomeUtil.isStrNormal(speedData.get(speedType))) {
                            tvSpeedNone.setVisibility(View.VISIBLE);
                            tvSpeed.setVisibility(View.GONE);
                        } else {
                            tvSpeedNone.setVisibility(View.GONE);
                            tvSpeed.setVisibility(View.VISIBLE);
                        }
                        // Gearbox index 0 gives "01" and 1 gives "02"; other indices leave
                        // carSpeed as it was.
                        switch (speedType) {
                            case 0:
                                carSpeed = "01";
                                break;
                            case 1:
                                carSpeed = "02";
                                break;
                            default:
                                break;
                        }
                        tvSpeed.setText(speedData.get(speedType));
                        break;
                    case 3:
                        //  座位选择
                        seatType = options1;
                        if (SomeUtil.isStrNormal(seatData.get(seatType))) {
                            tvSeatNone.setVisibility(View.VISIBLE);
                            tvSeat.setVisibility(View.GONE);
                        } else {
                            tvSeatNone.setVisibility(View.GONE);
                            tvSeat.setVisibility(View.VISIBLE);
                        }
                        // Seat index 0 gives "2", then 1 to 4 give "4", "5", "6" and "7"; other
                        // indices leave carSeat as it was.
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
                            default:
                                break;
                        }
                        tvSeat.setText(seatData.get(seatType));
                        break;
                    case 4:
                        //  车型选择
                        shapeType = options1;
                        if (SomeUtil.isStrNormal(shapeData.get(shapeType))) {
                            tvShapeNone.setVisibility(View.VISIBLE);
                            tvShape.setVisibility(View.GONE);
                        } else {
                            tvShapeNone.setVisibility(View.GONE);
                            tvShape.setVisibility(View.VISIBLE);
                        }
                        // Body type code is "0" followed by the index plus one, so index 0 gives
                        // "01" and index 3 gives "04".
                        carShape = "0" + (shapeType + 1);
                        LogUtils.e("kkk", "...车型:" + carShape + "...type:" + shapeData.get(shapeType));
                        tvShape.setText(shapeData.get(shapeType));
                        break;
                    default:
                        break;
                }
            }
        }).setSubmitColor(getResources().getColor(R.color.word_color1)).setCancelColor(getResources().getColor(R.color.word_color1)).build();
        // The option list and preselected row are set after the builder returns, so the picker
        // opens on the last choice for this field.
        switch (flag) {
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
            default:
                break;
        }
        pvOptions.show();
    }

    //  对应车身颜色选择
    private String carColor = "";
    //  对应选择的变速箱类型
    private String carSpeed = "";
    //  对应选择的座位类型
    private String carSeat = "";
    //  对应选择的车型
    private String carShape = "";

    /**
     * Connects the click handler, both photo adapters and the text watchers; it needs the views
     * bound and the adapters made in mInit.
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

        // Each edit to the displacement field is passed to MTextWatcher with the field and the
        // number 1.
        etOutput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                MTextWatcher.onTextChanged(etOutput, 1, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows a live "length/1000" counter for the accident description, for example "12/1000" after
     * twelve characters.
     */
    TextWatcher etAccidentDesListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            tvAccidentDes.setText(text.length() + "/1000");
        }
    };
    /**
     * The same live counter for the car description.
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
            String text = s.toString();
            tvDescribe.setText(text.length() + "/1000");
        }
    };

    //  提交
    private void doCommit() {
        if (SomeUtil.isStrNormal(carSeeProvince)) {
            displayMessage("请选择看车地点");
            return;
        }

        // Text fields are trimmed before the check, so input made only of spaces counts as not
        // filled in.
        String transferStr = etTransfer.getText().toString().trim();
        if (SomeUtil.isStrNormal(transferStr)) {
            displayMessage("请填写过户次数");
            return;
        }
        // The code strings set in selectModels stay empty until the matching picker is used once,
        // so each unused picker stops the commit here.
        if (SomeUtil.isStrNormal(carColor)) {
            displayMessage("请选择车身颜色");
            return;
        }
        String outputStr = etOutput.getText().toString().trim();
        if (SomeUtil.isStrNormal(outputStr)) {
            displayMessage("请填写排量");
            return;
        }
        if (SomeUtil.isStrNormal(carSpeed)) {
            displayMessage("请选择变速箱");
            return;
        }
        if (SomeUtil.isStrNormal(carSeat)) {
            displayMessage("请选择座位数");
            return;
        }
        if (SomeUtil.isStrNormal(carShape)) {
            displayMessage("请选择车型");
            return;
        }
        String accidentDesStr = etAccidentDes.getText().toString().trim();
        // A description is needed only while the accident icon is selected; when it is off, the
        // text is not sent at all.
        if (ivAccident.isSelected() && SomeUtil.isStrNormal(accidentDesStr)) {
            displayMessage("请填写事故描述文字");
            return;
        }
        String carDescribeStr = etDescribe.getText().toString().trim();
        if (SomeUtil.isStrNormal(carDescribeStr)) {
            displayMessage("请填写爱车描述");
            return;
        }

        // The token is passed to the HTTP helper as a key and value pair for the X-Auth-Token
        // header.
        final Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        // Request keys come in this fixed set; the values from the first step are sent as they
        // were received.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("dpid", shopId);
        bodyMap.put("cxid", carBrand);
        bodyMap.put("clmc", carName);
        bodyMap.put("qwsj", priceSaleStr);
        bodyMap.put("scspsj", carTime);
        bodyMap.put("spsdd", brandProvince);
        bodyMap.put("spshidd", brandCity);
        bodyMap.put("spscode", brandProvinceCode);
        bodyMap.put("spshicode", brandCityCode);
        bodyMap.put("xslc", mileageStr);
        bodyMap.put("xchsj", priceNewStr);
        bodyMap.put("kcsdd", carSeeProvince);
        bodyMap.put("kcscode", carSeeProvinceCode);
        bodyMap.put("kcshidd", carSeeCity);
        bodyMap.put("kcshicode", carSeeCityCode);
        bodyMap.put("kcqdd", carSeeArea);
        bodyMap.put("kcqcode", carSeeAreaCode);
        bodyMap.put("ghcs", transferStr);
        bodyMap.put("csys", carColor);
        bodyMap.put("pl", outputStr);
        bodyMap.put("bsx", carSpeed);
        bodyMap.put("zws", carSeat);
        bodyMap.put("cx", carShape);
        //  是否发生过事故
        if (ivAccident.isSelected()) {
            // The accident flag is sent as "1" or "0", and the description goes with it only when
            // the flag is "1".
            bodyMap.put("sffsgsg", "1");
            bodyMap.put("sgms", accidentDesStr);//  事故描述
        } else {
            bodyMap.put("sffsgsg", "0");
        }
        // Document photos are optional: each is added only when its slot has a display address,
        // and the key gets the other stored address (imgSlt).
        if (!SomeUtil.isStrNormal(cardImageData.get(0).getImg())) {
            bodyMap.put("picdjz", cardImageData.get(0).getImgSlt());//  登记证
        }
        if (!SomeUtil.isStrNormal(cardImageData.get(1).getImg())) {
            bodyMap.put("picxsz", cardImageData.get(1).getImgSlt());//行驶证
        }
        bodyMap.put("acms", carDescribeStr);//爱车描述
        // Car photos are required in order: each level adds one slot's key and goes deeper only if
        // the next slot is filled. If slot 3 is empty, keys for slots 0 to 2 are added but nothing
        // is sent, and the upload prompt is shown.
        if (!SomeUtil.isStrNormal(carImageData.get(0).getImg())) {
            bodyMap.put("picclzq", carImageData.get(0).getImgSlt());//正前
            if (!SomeUtil.isStrNormal(carImageData.get(1).getImg())) {
                bodyMap.put("picclzpcq", carImageData.get(1).getImgSlt());//侧前
                if (!SomeUtil.isStrNormal(carImageData.get(2).getImg())) {
                    bodyMap.put("picclzpzh", carImageData.get(2).getImgSlt());//正后
                    if (!SomeUtil.isStrNormal(carImageData.get(3).getImg())) {
                        bodyMap.put("picclzpch", carImageData.get(3).getImgSlt());//侧后
                        if (!SomeUtil.isStrNormal(carImageData.get(4).getImg())) {
                            bodyMap.put("picclzpcm", carImageData.get(4).getImgSlt());//侧面
                            if (!SomeUtil.isStrNormal(carImageData.get(5).getImg())) {
                                bodyMap.put("picclzpfdjc", carImageData.get(5).getImgSlt());//发动机舱
                                if (!SomeUtil.isStrNormal(carImageData.get(6).getImg())) {
                                    bodyMap.put("picclzpzcns", carImageData.get(6).getImgSlt());//整车内饰
                                    if (!SomeUtil.isStrNormal(carImageData.get(7).getImg())) {
                                        bodyMap.put("picclzpybp", carImageData.get(7).getImgSlt());//仪表盘
                                        if (!SomeUtil.isStrNormal(carImageData.get(8).getImg())) {
                                            bodyMap.put("picclzpqpzy", carImageData.get(8).getImgSlt());//前排座椅
                                            if (!SomeUtil.isStrNormal(carImageData.get(9).getImg())) {
                                                bodyMap.put("picclzphpzy", carImageData.get(9).getImgSlt());//后排座椅
                                                if (!SomeUtil.isStrNormal(carImageData.get(10).getImg())) {
                                                    bodyMap.put("picclzphbx", carImageData.get(10).getImgSlt());//后备箱
                                                    if (!SomeUtil.isStrNormal(carImageData.get(11).getImg())) {
                                                        bodyMap.put("picclzplt", carImageData.get(11).getImgSlt());//轮胎
                                                        LogUtils.e("kkk", "...bodyMap:" + new Gson().toJson(bodyMap));

                                                        // The progress dialog opens just before the post,
                                                        // and every callback of the request closes it.
                                                        dialogShow();
                                                        // Posts the JSON body with the token header; the
                                                        // callback has separate outcomes for success, a
                                                        // login prompt and failure.
                                                        HttpActionImpl.getInstance().do_post_token(this, URLAPI.old_car_release, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                                                            @Override
                                                            public void onSuccess(String result) {
                                                                dialogDismiss();
                                                                LogUtils.e(TAG, "...发布result:" + result);
                                                                displayMessage("发布成功");
                                                                // On success the first publishing step is closed
                                                                // through the application's activity registry as
                                                                // well as this screen, so the user does not go back
                                                                // to that form.
                                                                MyApplication.getInstance().finishActivity(ReleaseOldCarActivity.class);
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onLogin(String result) {
                                                                dialogDismiss();
                                                                displayMessage(result);
                                                                startActivity(new Intent(ReleaseOldCarCommitActivity.this, LoginActivity.class));
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onFailure(String strMsg) {
                                                                dialogDismiss();
                                                                displayMessage(strMsg);
                                                            }
                                                        });

                                                    } else {
                                                        // Each else branch shows the same prompt, whichever
                                                        // car photo slot is missing.
                                                        displayMessage("请完善图片上传");
                                                    }
                                                } else {
                                                    displayMessage("请完善图片上传");
                                                }
                                            } else {
                                                displayMessage("请完善图片上传");
                                            }
                                        } else {
                                            displayMessage("请完善图片上传");
                                        }
                                    } else {
                                        displayMessage("请完善图片上传");
                                    }
                                } else {
                                    displayMessage("请完善图片上传");
                                }
                            } else {
                                displayMessage("请完善图片上传");
                            }
                        } else {
                            displayMessage("请完善图片上传");
                        }
                    } else {
                        displayMessage("请完善图片上传");
                    }
                } else {
                    displayMessage("请完善图片上传");
                }
            } else {
                displayMessage("请完善图片上传");
            }
        } else {
            displayMessage("请完善图片上传");
        }
    }

    //  卡照片
    InherentPhotosAdapter.OnRecyclerViewItemClickListener cardImageAdapterListener = new InherentPhotosAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, boolean isFlag) {
            // The adapter's flag picks the action: true starts a photo pick for this slot and
            // false opens the current image in a centred popup.
            if (isFlag) {
                // The grid type and slot are saved before the picker opens, because uploadFile
                // reads them later to know where to store the result.
                imgType = 1;
                cardImagePosition = position;

                if (intentselect == null) {
                    intentselect = new Intent(ReleaseOldCarCommitActivity.this, ImageGridActivity.class);
                }
                startActivityForResult(intentselect, REQUEST_CODE_SELECT);
                LogUtils.e("kkk", "..ll:" + cardImagePosition);
            } else {
                imagePopupWindow = new ImagePopupWindow(ReleaseOldCarCommitActivity.this,
                        getWindow(), cardImageData.get(position).getImg());
                imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        }

        @Override
        public void onDeleteClick(View view, int position) {
            // Only the display address is cleared; doCommit checks that address, so this slot now
            // counts as empty even though imgSlt keeps its old value.
            cardImageData.get(position).setImg("");
            cardImageAdapter.notifyDataSetChanged();
        }
    };
    //  车照片
    InherentPhotosAdapter.OnRecyclerViewItemClickListener carImageAdapterListener = new InherentPhotosAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, boolean isFlag) {
            if (isFlag) {
                // Same flow as the document grid, but it marks the car grid and saves the slot in
                // carImagePosition.
                imgType = 2;
                carImagePosition = position;
                if (intentselect == null) {
                    intentselect = new Intent(ReleaseOldCarCommitActivity.this, ImageGridActivity.class);
                }
                startActivityForResult(intentselect, REQUEST_CODE_SELECT);
                LogUtils.e("kkk", "..aa:" + carImagePosition);
            } else {
                imagePopupWindow = new ImagePopupWindow(ReleaseOldCarCommitActivity.this,
                        getWindow(), carImageData.get(position).getImg());
                imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        }

        @Override
        public void onDeleteClick(View view, int position) {
            // Clears only the display address, which is enough for doCommit to treat the slot as
            // missing.
            carImageData.get(position).setImg("");
            carImageAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Slot indices of the last tapped tile in each grid; uploadFile reads them when its response
     * arrives.
     */
    private int carImagePosition = 0;
    private int cardImagePosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results coming back with the picker's item result code and a non-null Intent are
        // handled; a cancelled pick changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_SELECT:
                        //添加图片返回
                        picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        // The picked items are stored in picsResult before compression starts,
                        // because qiYaSuoImg reads that field.
                        qiYaSuoImg();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Items returned by the latest picker result, read by qiYaSuoImg.
     */
    private ArrayList<ImageItem> picsResult = new ArrayList<>();

    /**
     * 压缩图片
     */
    private void qiYaSuoImg() {
        // Any dialog still showing is closed before compression; uploadFile opens a new one for
        // each upload.
        dialogDismiss();
        // An empty or null result does nothing; otherwise every picked path is compressed and each
        // output file is uploaded on its own.
        if (picsResult != null && picsResult.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < picsResult.size(); j++) {
                list.add(picsResult.get(j).path);
            }
            Luban.with(this)
                    .load(list)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file starts its own upload, and each upload writes
                            // to the same saved slot.
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure hides the dialog and shows a message. The slot
                            // is left unchanged.
                            dialogDismiss();
                            displayMessage(getString(R.string.display_compress_fail));
                        }
                    }).launch();
        }
    }

    /**
     * Uploads one file as the multipart "file" part, sending an empty imgSize field and the token
     * header.
     */
    private void uploadFile(File file) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("imgSize", "");
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        dialogShow();
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, bodyMap, "file", fileList, new ResponseProgressListener() {
            @Override
            public void inProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // The reply is parsed into UpLoadImageBean, and only the first entry of its data
                // list is used; an empty or missing list leaves the slot unchanged.
                UpLoadImageBean upLoadImageBean = JsonUtil.getInstance().jsonObj(result, UpLoadImageBean.class);
                if (upLoadImageBean.getData() != null && upLoadImageBean.getData().size() > 0) {
                    // imgType and the slot index are read when the response arrives, not when the
                    // upload started, so they point to whichever tile was tapped last.
                    if (imgType == 1) {
                        // xsdz is stored as the display image, which decides whether the slot
                        // counts as filled; fjdz goes into imgSlt, which doCommit sends as the
                        // photo value.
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

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(ReleaseOldCarCommitActivity.this, LoginActivity.class));
            }
        });
    }
}
