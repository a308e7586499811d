/*
 * Loads one shop's record from the server by shopId, shows it in an editable form, and posts the
 * edited form back to one of several save endpoints. The "admission" extra decides four things:
 * which sections initTypeView shows, which photo list updateUI fills, which checks mCommit runs,
 * and which fields and URL it sends. Address and time ranges come back from LocationMapActivity
 * and PreTimeActivity through onActivityResult and are held in fields until saving. Picked photos
 * are compressed with Luban and uploaded one file per request. They are collected in two lists:
 * imagePhotosDataS holds addresses for display, and imageUploadData holds the records whose fjdz
 * values are submitted as dpzpList.
 */
package com.briterel.nchechem.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.briterel.nchechem.activity.location.LocationMapActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.ImagePhotosAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.PickerGlideImageLoader;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.util.DecimalLimit;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.ImagePopupWindow;
import com.briterel.nchechem.vo.StoreInfoBean;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static com.briterel.nchechem.util.SomeUtil.isStrNormal;
import static com.briterel.nchechem.util.SomeUtil.isStrNull;

/**
 * Overrides the BaseActivity hooks getLayoutId, initTitle, onBackClick and onTvRClick, and uses
 * the title views mTvTitle and mTvRight that the base class provides.
 */
public class StoreInfoActivity extends BaseActivity {

    /**
     * Log tag for the LogUtils calls below; some failure logs use "kkk" instead.
     */
    private String TAG = "storeInfoActivity";
    /**
     * Upper bound on shop photos. The add button lowers the picker's select limit to this minus
     * the photos already shown, so with 3 shown the limit becomes 9 - 3 = 6.
     */
    private static final int IMGSELECTLIMIT = 9;
    /**
     * Request code for ImageGridActivity; onActivityResult only acts on it when the result code is
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int RESULT_CODE = 102;
    /**
     * Views bound with ButterKnife; mInit dereferences several of them directly, so they must be
     * bound before onCreate calls mInit.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.et_store_name)
    EditText etStoreName;
    @BindView(R.id.iv_store_delete)
    ImageView ivStoreDelete;
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    @BindView(R.id.ll_deliver)
    LinearLayout llDeliver;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.iv_contact_clear)
    ImageView ivContactClear;
    @BindView(R.id.et_godoor)
    EditText etGodoor;
    @BindView(R.id.iv_godoor)
    ImageView ivGodoor;
    @BindView(R.id.et_appoint)
    EditText etAppoint;
    @BindView(R.id.iv_appoint)
    ImageView ivAppoint;
    @BindView(R.id.iv_deliver)
    ImageView ivDeliver;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.ll_addr)
    LinearLayout llAddr;
    @BindView(R.id.tv_time_business)
    TextView tvTimeBusiness;
    @BindView(R.id.ll_time_business)
    LinearLayout llTimeBusiness;
    @BindView(R.id.tv_time_pre)
    TextView tvTimePre;
    @BindView(R.id.ll_time_pre)
    LinearLayout llTimePre;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    /**
     * Grid of shop photos whose items come from imagePhotosDataS.
     */
    @BindView(R.id.rv_repair)
    RecyclerView rvRepair;
    /**
     * Photo section, shown by initTypeView for types "02", "03", "04" and "06".
     */
    @BindView(R.id.ll_repair)
    LinearLayout llRepair;
    /**
     * Shown only for type "01".
     */
    @BindView(R.id.ll_car_things)
    LinearLayout llCarThings;
    /**
     * Shown only for type "03".
     */
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Score row, shown for types "01", "02" and "03".
     */
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_store_name_title)
    TextView tvStoreNameTitle;
    @BindView(R.id.tv_contact_title)
    TextView tvContactTitle;
    @BindView(R.id.tv_addr_title)
    TextView tvAddrTitle;
    @BindView(R.id.tv_score_title)
    TextView tvScoreTitle;
    @BindView(R.id.tv_time_business_title)
    TextView tvTimeBusinessTitle;
    @BindView(R.id.tv_time_pre_title)
    TextView tvTimePreTitle;

    /**
     * admissionType and shopId come from intent extras in mInit. The text watchers rewrite
     * storeName and contactStr on every edit, but mCommit declares its own local storeName and
     * reads the EditTexts directly, so these two fields do not feed the save.
     */
    private String storeName = "", admissionType = "", shopId = "", contactStr = "";
    //筛选条件
    private OptionsPickerView pvOptions;
    /**
     * Index into optionsItems for the delivery choice. Index 0 pairs with filterStr "02" and index
     * 1 with "01"; the picker callback and updateUI always set the two together.
     */
    private int filterType = 0;
    /**
     * Sent as kdyfcdfs, but only when ivDeliver is selected during a type "01" save. The default
     * "02" matches filterType 0.
     */
    private String filterStr = "02";
    /**
     * Labels from DataCenter.getDeliver(); their order matters because positions 0 and 1 map to
     * the codes above.
     */
    private ArrayList<String> optionsItems;

    /**
     * Intent to ImageGridActivity, built on the first tap of the add button and reused afterwards.
     */
    private Intent intentselect;
    private ImagePhotosAdapter imagePhotosAdapter;
    /**
     * Display addresses, one per photo cell, kept in the same order as imageUploadData. The
     * adapter receives this list at construction, and the code only changes it in place before
     * notifying.
     */
    private List<String> imagePhotosDataS = new ArrayList<>();
    /**
     * Number of picked images finished in the current batch, counting compression errors and every
     * upload callback. qiYaSuoImg resets it to 0, and it is compared with picsResult.size() to
     * detect the end of the batch.
     */
    private int index = 0;
    /**
     * Uploaded file records; the fjdz of each entry is sent as dpzpList. Photos loaded from the
     * server get a fresh DataBean holding only their fileId as fjdz.
     */
    private List<UpLoadImageBean.DataBean> imageUploadData = new ArrayList<>();
    private DecimalLimit decimalLimit;
    private ImagePopupWindow imagePopupWindow;
    /**
     * Business hours, filled from the server or from request 1012; sent as yykssj and yyjssj only
     * for type "03".
     */
    private String busyStart = "", busyEnd = "";//营业时间
    /**
     * Morning appointment range, filled from the server or from request 1013; sent as clyyswkssj
     * and clyyswjssj only for type "03".
     */
    private String preStartAm = "", preEndAm = "";//上午时间
    /**
     * Afternoon appointment range; sent as clyyxwkssj and clyyxwjssj only for type "03".
     */
    private String preStartPm = "", preEndPm = "";//下午时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("店铺信息");
        // The right-hand title text acts as the save button; onTvRClick handles its tap.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Closes after the base handling with no prompt, so any unsaved edits are dropped.
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // mCommit validates and posts; the screen only closes when that save request succeeds.
        mCommit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. mInit reads the extras and builds optionsItems and the photo adapter
        // before loadData's response can reach updateUI, which indexes optionsItems and notifies
        // the adapter. mListener runs last because it attaches to the adapter that mInit created.
        mInit();
        initData();
        mListener();
    }

    private void mInit() {
        // Either extra may be absent and read as null. admissionType is switched on only after an
        // isStrNormal check, but shopId goes straight into the request bodies.
        admissionType = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        // The three pickup toggles start selected; updateUI later overwrites them from the server
        // flags.
        ivGodoor.setSelected(true);
        ivAppoint.setSelected(true);
        ivDeliver.setSelected(true);
        decimalLimit = new DecimalLimit();
        // Both price fields use the input filters that DecimalLimit builds for argument 2.
        etGodoor.setFilters(decimalLimit.getFilter(2));
        etAppoint.setFilters(decimalLimit.getFilter(2));
        initShaixuanData();
        initRepairs();
        //显示车修等隐藏项目
        initTypeView();
    }

    /**
     * 车修等时显示的拍照项
     */
    private void initRepairs() {
        // Each cell is a square one fifth of the width from AppInfoHelper.getPhoneWidth, so a
        // width of 1080 gives 216, laid out in a 4-column grid.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvRepair.setLayoutManager(gridLayoutManager);
        imagePhotosAdapter = new ImagePhotosAdapter(this, imagePhotosDataS, params);
        rvRepair.setAdapter(imagePhotosAdapter);
        // These settings go on the shared instance returned by getInstance. Multi-select is off,
        // so each pick returns a single image.
        ImagePicker.getInstance().setMultiMode(false);
        initImagePicker();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(IMGSELECTLIMIT);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // Crop frame and saved output are both 1200 by 800 pixels, a 3:2 rectangle.
        imagePicker.setFocusWidth(1200);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1200);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }

    /**
     * 类型变换
     */
    private void initTypeView() {
        // Visibility is chosen only when isStrNormal reports false. An unrecognised code hits
        // default and leaves each section as the layout declared it.
        if (!isStrNormal(admissionType)) {
            switch (admissionType) {
                // Summary of the cases: "01" shows car items and score; "02" shows photos and
                // score; "03" shows photos, check and score; "04" and "06" show photos only; "05"
                // hides all four sections.
                case "01":
                    llCarThings.setVisibility(View.VISIBLE);
                    llRepair.setVisibility(View.GONE);
                    llCheck.setVisibility(View.GONE);
                    llScore.setVisibility(View.VISIBLE);
                    break;
                case "02":
                    llCarThings.setVisibility(View.GONE);
                    llRepair.setVisibility(View.VISIBLE);
                    llCheck.setVisibility(View.GONE);
                    llScore.setVisibility(View.VISIBLE);
                    break;
                case "03":
                    llCarThings.setVisibility(View.GONE);
                    llRepair.setVisibility(View.VISIBLE);
                    llCheck.setVisibility(View.VISIBLE);
                    llScore.setVisibility(View.VISIBLE);
                    break;
                case "04":
                    llCarThings.setVisibility(View.GONE);
                    llRepair.setVisibility(View.VISIBLE);
                    llCheck.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    break;
                case "05":
                    llCarThings.setVisibility(View.GONE);
                    llRepair.setVisibility(View.GONE);
                    llCheck.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    break;
                case "06":
                    llCarThings.setVisibility(View.GONE);
                    llRepair.setVisibility(View.VISIBLE);
                    llCheck.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
        // Only starts the fetch; the form is filled later, when the response arrives in updateUI.
        loadData();
    }

    private void mListener() {
        etStoreName.addTextChangedListener(storeNameTextWatcher);
        ivStoreDelete.setOnClickListener(listener);
        llDeliver.setOnClickListener(listener);
        ivGodoor.setOnClickListener(listener);
        ivAppoint.setOnClickListener(listener);
        ivDeliver.setOnClickListener(listener);
        ivContactClear.setOnClickListener(listener);
        llAddr.setOnClickListener(listener);
        llTimeBusiness.setOnClickListener(listener);
        llTimePre.setOnClickListener(listener);
        etContact.addTextChangedListener(etContactTextWatcher);
        // mInit always creates the adapter first, so in the onCreate order this check passes.
        if (imagePhotosAdapter != null)
            imagePhotosAdapter.setOnItemClickListener(imagePhotosAdapterListener);
    }

    /**
     * 是否配送
     */
    private void initShaixuanData() {
        // Position in this list is the filterType index used by the picker and by updateUI.
        optionsItems = new ArrayList<>();
        optionsItems.clear();
        optionsItems.addAll(DataCenter.getDeliver());
    }

    private void selectModels() {
        // The picker is built on the first tap and reused; setPicker runs only once because the
        // items are not changed after mInit.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    filterType = options1;
                    // Example: choosing position 1 sets filterType 1 and filterStr "01", and the
                    // label becomes optionsItems.get(1). Position 0 gives "02", and any position
                    // other than 0 maps to "01".
                    if (options1 == 0) {
                        filterStr = "02";
                    } else {
                        filterStr = "01";
                    }
                    tvDeliver.setText(optionsItems.get(filterType));
                }
            }).setSubmitColor(getResources().getColor(R.color.word_color1))
                    .setCancelColor(getResources().getColor(R.color.word_color1))
                    .build();
            pvOptions.setPicker(optionsItems);
        }
        // Opens at the current choice, including a value set by updateUI.
        pvOptions.setSelectOptions(filterType);
        pvOptions.show();
    }

    /**
     * 查询店铺信息
     */
    private void loadData() {
        // The token header is passed as a key/value pair map that do_post_token consumes; the body
        // is the JSON object {"id": shopId}.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", shopId);
        // Every callback below dismisses this progress dialog first.
        dialogShow();
        //查询店铺信息
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.store_info_detail, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...store.result:" + result);
                StoreInfoBean storeInfoBean = JsonUtil.getInstance().jsonObj(result, StoreInfoBean.class);
                StoreInfoBean.DataBean dataBean = storeInfoBean.getData();
                // updateUI runs only when getData is non-null; otherwise the no-data message is
                // shown.
                if (dataBean != null) {
                    updateUI(dataBean);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                // The session needs a new login: the server message is shown, LoginActivity is
                // opened, and this screen is closed.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(StoreInfoActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                LogUtils.e("kkk", "...store:" + strMsg);
            }
        });
    }

    /**
     * 刷新页面内容
     *
     * @param dataBean
     */
    private void updateUI(StoreInfoBean.DataBean dataBean) {
        if (dataBean != null) {
            // Each field is overwritten only when isStrNormal reports false for the server value;
            // otherwise it keeps its current text. The cursor is moved to the end of the loaded
            // name.
            if (!isStrNormal(dataBean.getDpmc())) {
                etStoreName.setText(dataBean.getDpmc());
                etStoreName.setSelection(dataBean.getDpmc().length());
            }
            if (!isStrNormal(dataBean.getDpdz()))
                tvAddr.setText(dataBean.getDpdz());
            if (!isStrNormal(dataBean.getLxfs()))
                etContact.setText(dataBean.getLxfs());
            // The score falls back to "0.0" when the server value does not pass the isStrNormal
            // check.
            if (!isStrNormal(dataBean.getPf()))
                tvScore.setText(dataBean.getPf());
            else
                tvScore.setText("0.0");
            // A flag of "1" selects its toggle; any other value, including null, deselects it and
            // replaces the default set in mInit.
            if ("1".equals(dataBean.getSfzcsmqj())) {
                ivGodoor.setSelected(true);
            } else {
                ivGodoor.setSelected(false);
            }
            if ("1".equals(dataBean.getSfzcyyqj())) {
                ivAppoint.setSelected(true);
            } else {
                ivAppoint.setSelected(false);
            }
            if ("1".equals(dataBean.getSfzckdfsqj())) {
                ivDeliver.setSelected(true);
            } else {
                ivDeliver.setSelected(false);
            }
            if (!isStrNormal(dataBean.getSmqjjg()))
                etGodoor.setText(dataBean.getSmqjjg());
            if (!isStrNormal(dataBean.getYyqjjg()))
                etAppoint.setText(dataBean.getYyqjjg());

            // Example: kdyfcdfs "01" gives filterType 1 and filterStr "01"; any other value, null
            // included, gives 0 and "02". This keeps the shown label and the submitted code
            // consistent.
            if ("01".equals(dataBean.getKdyfcdfs())) {
                filterType = 1;
                filterStr = "01";
            } else {
                filterType = 0;
                filterStr = "02";
            }
            // Needs optionsItems to hold at least filterType + 1 entries, which means two.
            tvDeliver.setText(optionsItems.get(filterType));
            if (!isStrNormal(dataBean.getDpms()))
                etDescribe.setText(dataBean.getDpms());
            //数据
            province = dataBean.getProvince();
            city = dataBean.getCity();
            area = dataBean.getDistrict();
            street = dataBean.getStreetname();
            addr = dataBean.getDpdz();
            // The gps string is parsed into a map with "lat" and "lon" entries, one call per
            // coordinate, and each value goes through SomeUtil.strToDouble.
            latitude = SomeUtil.strToDouble(DataCenter.getLonAndLat(dataBean.getGps()).get("lat"));
            longitude = SomeUtil.strToDouble(DataCenter.getLonAndLat(dataBean.getGps()).get("lon"));
            busyStart = dataBean.getYykssj();
            busyEnd = dataBean.getYyjssj();
            preStartAm = dataBean.getClyyswkssj();
            preEndAm = dataBean.getClyyswjssj();
            preStartPm = dataBean.getClyyxwkssj();
            preEndPm = dataBean.getClyyxwjssj();
            // The business-hours label is set only when both ends pass the check; otherwise it
            // keeps its text.
            if (!isStrNormal(busyStart) && !isStrNormal(busyEnd)) {
                tvTimeBusiness.setText(getTimeFormat(busyStart, busyEnd));
            }
            // Both halves usable gives "morning,afternoon", for example "A - B,C - D". If only one
            // half is usable, only that range is shown. If neither is, the label is left
            // unchanged.
            if (!isStrNormal(preStartAm) && !isStrNormal(preEndAm)) {
                if (!isStrNormal(preStartPm) && !isStrNormal(preEndPm)) {
                    tvTimePre.setText(getTimeFormat(preStartAm, preEndAm) + "," + getTimeFormat(preStartPm, preEndPm));
                } else {
                    tvTimePre.setText(getTimeFormat(preStartAm, preEndAm));
                }
            } else {
                if (!isStrNormal(preStartPm) && !isStrNormal(preEndPm)) {
                    tvTimePre.setText(getTimeFormat(preStartPm, preEndPm));
                }
            }
            //显示图片
            if (!isStrNormal(admissionType)) {
                switch (admissionType) {
                    case "01":

                        break;
                    case "02":
                        if (dataBean.getPicsdpzpList() != null && dataBean.getPicsdpzpList().size() > 0) {
                            // Both lists are cleared first so a reload does not duplicate entries;
                            // the same applies in the cases below.
                            imagePhotosDataS.clear();
                            imageUploadData.clear();
                            for (int i = 0; i < dataBean.getPicsdpzpList().size(); i++) {
                                imagePhotosDataS.add(dataBean.getPicsdpzpList().get(i).getPicydz());
                                imageUploadData.add(new UpLoadImageBean.DataBean());
                                imageUploadData.get(i).setFjdz(dataBean.getPicsdpzpList().get(i).getFileId());
                            }
                            imagePhotosAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "03":
                        if (dataBean.getPicsdpzpList() != null && dataBean.getPicsdpzpList().size() > 0) {
                            imagePhotosDataS.clear();
                            imageUploadData.clear();
                            for (int i = 0; i < dataBean.getPicsdpzpList().size(); i++) {
                                imagePhotosDataS.add(dataBean.getPicsdpzpList().get(i).getPicydz());
                                imageUploadData.add(new UpLoadImageBean.DataBean());
                                imageUploadData.get(i).setFjdz(dataBean.getPicsdpzpList().get(i).getFileId());
                            }
                            imagePhotosAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "04":
                        if (dataBean.getPicsdpzpList() != null && dataBean.getPicsdpzpList().size() > 0) {
                            imagePhotosDataS.clear();
                            imageUploadData.clear();
                            for (int i = 0; i < dataBean.getPicsdpzpList().size(); i++) {
                                imagePhotosDataS.add(dataBean.getPicsdpzpList().get(i).getPicydz());
                                imageUploadData.add(new UpLoadImageBean.DataBean());
                                imageUploadData.get(i).setFjdz(dataBean.getPicsdpzpList().get(i).getFileId());
                            }
                            imagePhotosAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "05":

                        break;
                    case "06":
                        if (dataBean.getPicsdpzpList() != null && dataBean.getPicsdpzpList().size() > 0) {
                            imagePhotosDataS.clear();
                            imageUploadData.clear();
                            for (int i = 0; i < dataBean.getPicsdpzpList().size(); i++) {
                                imagePhotosDataS.add(dataBean.getPicsdpzpList().get(i).getPicydz());
                                imageUploadData.add(new UpLoadImageBean.DataBean());
                                imageUploadData.get(i).setFjdz(dataBean.getPicsdpzpList().get(i).getFileId());
                            }
                            imagePhotosAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            displayMessage(getString(R.string.display_no_data));
        }
    }

    /**
     * Example: start "A" and end "B" give "A - B". If either fails the isStrNormal check, the
     * result is "".
     */
    private String getTimeFormat(String start, String end) {
        if (!isStrNormal(start) && !isStrNormal(end)) {
            return start + " - " + end;
        } else {
            return "";
        }
    }

    /**
     * 点击保存事件
     */
    private void mCommit() {
        //校验
        String storeName = etStoreName.getText().toString().trim();
        // Checks run in this order: name, contact, type-specific rules, description. The first
        // failure shows a prompt and returns before any request is made.
        if (isStrNormal(storeName)) {
            displayMessage("请填写店铺名称");
            return;
        }
        String contactName = etContact.getText().toString().trim();
        if (isStrNormal(contactName)) {
            displayMessage("请填写联系方式");
            return;
        }
        String goDoorPrice = etGodoor.getText().toString().trim();
        // Both prices are read for every type but only sent for "01".
        String appointPrice = etAppoint.getText().toString().trim();
        //配件验证
        if ("01".equals(admissionType)) {
            // Type "01" needs at least one of the three pickup toggles, and a selected door or
            // appointment toggle also needs its price. The delivery toggle needs no extra input
            // because filterStr always holds a code. Example: with only ivDeliver selected, the
            // check passes.
            if (!ivGodoor.isSelected() && !ivAppoint.isSelected() && !ivDeliver.isSelected()) {
                displayMessage("请选择取件方式");
                return;
            } else {
                if (ivGodoor.isSelected()) {
                    if (isStrNormal(goDoorPrice)) {
                        displayMessage("请填写上门取件价格");
                        return;
                    }
                }
                if (ivAppoint.isSelected()) {
                    if (isStrNormal(appointPrice)) {
                        displayMessage("请填写预约取件价格");
                        return;
                    }
                }
            }
        } else if ("02".equals(admissionType)) {
            // Types "02", "03", "04" and "06" need at least one entry in imageUploadData, and
            // photos loaded from the server count. Type "05" has no type-specific check.
            if (imageUploadData == null || imageUploadData.size() <= 0) {
                displayMessage("请添加店铺图片");
                return;
            }
        } else if ("03".equals(admissionType)) {
            if (imageUploadData == null || imageUploadData.size() <= 0) {
                displayMessage("请添加店铺图片");
                return;
            }
        } else if ("04".equals(admissionType)) {
            if (imageUploadData == null || imageUploadData.size() <= 0) {
                displayMessage("请添加店铺图片");
                return;
            }
        } else if ("05".equals(admissionType)) {

        } else if ("06".equals(admissionType)) {
            if (imageUploadData == null || imageUploadData.size() <= 0) {
                displayMessage("请添加店铺图片");
                return;
            }
        }
        String describeStr = etDescribe.getText().toString().trim();
        // The description is required for every type.
        if (isStrNormal(describeStr)) {
            displayMessage("请填写店铺描述");
            return;
        }
        //验证通过
        //两种分类，一种是配件登记，一种是其他登记
        String url = "";
        // The header and common fields below are shared by every type.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", shopId);
        bodyMap.put("dpmc", storeName);
        bodyMap.put("province", province);
        bodyMap.put("city", city);
        bodyMap.put("district", area);
        bodyMap.put("streetname", street);
        // gps is built from longitude, then latitude, as strings. If no location ever arrived from
        // the server or the map, both are the defaults, and String.valueOf gives "0.0".
        bodyMap.put("gps", DataCenter.getGps(String.valueOf(longitude), String.valueOf(latitude)));
        bodyMap.put("dpdz", addr);//详细地址
        bodyMap.put("lxfs", contactName);
        bodyMap.put("dpms", describeStr);

        // Type "01" always sends the three flags as "1" or "0". The price or kdyfcdfs key is added
        // only when its toggle is on, so an unselected option omits it.
        if ("01".equals(admissionType)) {//配件登记
            if (ivGodoor.isSelected()) {
                bodyMap.put("sfzcsmqj", "1");
                bodyMap.put("smqjjg", goDoorPrice);
            } else {
                bodyMap.put("sfzcsmqj", "0");
            }
            if (ivAppoint.isSelected()) {
                bodyMap.put("sfzcyyqj", "1");
                bodyMap.put("yyqjjg", appointPrice);
            } else {
                bodyMap.put("sfzcyyqj", "0");
            }
            if (ivDeliver.isSelected()) {
                bodyMap.put("sfzckdfsqj", "1");
                bodyMap.put("kdyfcdfs", filterStr);
            } else {
                bodyMap.put("sfzckdfsqj", "0");
            }
            url = URLAPI.store_info_modify;
        } else {
            if ("02".equals(admissionType)) {//维修
                // dpzpList holds the fjdz of each upload record, in display order; types "03",
                // "04" and "06" build it the same way.
                List<String> imgList = new ArrayList<>();
                if (imageUploadData != null && imageUploadData.size() > 0) {
                    for (int i = 0; i < imageUploadData.size(); i++) {
                        imgList.add(imageUploadData.get(i).getFjdz());
                    }
                }
                bodyMap.put("dpzpList", imgList);
                url = URLAPI.store_info_modify_repair;
            } else if ("03".equals(admissionType)) {//检测
                List<String> imgList = new ArrayList<>();
                if (imageUploadData != null && imageUploadData.size() > 0) {
                    for (int i = 0; i < imageUploadData.size(); i++) {
                        imgList.add(imageUploadData.get(i).getFjdz());
                    }
                }
                bodyMap.put("dpzpList", imgList);
                // Only type "03" sends the six time fields, which stay "" or null when never set.
                bodyMap.put("yykssj", busyStart);
                bodyMap.put("yyjssj", busyEnd);
                bodyMap.put("clyyswkssj", preStartAm);
                bodyMap.put("clyyswjssj", preEndAm);
                bodyMap.put("clyyxwkssj", preStartPm);
                bodyMap.put("clyyxwjssj", preEndPm);
                url = URLAPI.store_info_modify_check;
            } else if ("04".equals(admissionType)) {//保险
                List<String> imgList = new ArrayList<>();
                if (imageUploadData != null && imageUploadData.size() > 0) {
                    for (int i = 0; i < imageUploadData.size(); i++) {
                        imgList.add(imageUploadData.get(i).getFjdz());
                    }
                }
                bodyMap.put("dpzpList", imgList);
                url = URLAPI.store_info_modify_insurance;
            } else if ("05".equals(admissionType)) {//二手车
                // Type "05" sends only the common fields.
                url = URLAPI.store_info_modify_old_car;
            } else if ("06".equals(admissionType)) {//新车
                List<String> imgList = new ArrayList<>();
                if (imageUploadData != null && imageUploadData.size() > 0) {
                    for (int i = 0; i < imageUploadData.size(); i++) {
                        imgList.add(imageUploadData.get(i).getFjdz());
                    }
                }
                bodyMap.put("dpzpList", imgList);
                url = URLAPI.store_info_modify_new_car;
            }
        }
        LogUtils.e(TAG, "...保存..body:" + new Gson().toJson(bodyMap));
        dialogShow();
        //保存修改的店铺信息
        HttpActionImpl.getInstance().do_post_token(this, url, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...save.result:" + result);
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(StoreInfoActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the screen stays open with the edits intact, so the user can save
                // again.
                dialogDismiss();
                displayMessage(strMsg);
                LogUtils.e("kkk", "...save:" + strMsg);
            }
        });
    }

    /**
     * 地址
     */
    private String province = "", city = "", area = "", street = "";
    /**
     * longitude and latitude stay at zero until updateUI or request 1011 sets them.
     */
    private double longitude = 0.0d, latitude = 0;
    /**
     * The full address, shown in tvAddr and sent as dpdz.
     */
    private String addr = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker results are matched by result code before RESULT_OK. Only
        // REQUEST_CODE_SELECT with non-null data is processed, and the method then returns.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_SELECT:
                        // Replaces picsResult with this batch, whose size becomes the target for
                        // index.
                        picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        qiYaSuoImg();//压缩图片&上传
                        return;
                    default:
                        break;
                }
            }

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Location result: missing coordinates default to 0, and the label is emptied when
                // isStrNull reports true for addr.
                case 1011:
                    if (data != null) {
                        longitude = data.getDoubleExtra("longitude", 0);
                        latitude = data.getDoubleExtra("latitude", 0);
                        addr = data.getStringExtra("addr");
                        province = data.getStringExtra("province");
                        city = data.getStringExtra("city");
                        area = data.getStringExtra("area");
                        street = data.getStringExtra("street");
                        if (!isStrNull(addr)) {
                            tvAddr.setText(addr);
                        } else {
                            tvAddr.setText("");
                        }
                    }
                    break;
                // Business hours: the fields always take the returned values, but the label
                // changes only when both ends pass the check, so it can keep older text.
                case 1012:
                    if (data != null) {
                        busyStart = data.getStringExtra("busyStart");
                        busyEnd = data.getStringExtra("busyEnd");
                        LogUtils.e("kkk", "...busyStart:" + busyStart + "...busyEnd:" + busyEnd);
                        if (!isStrNormal(busyStart) && !isStrNormal(busyEnd)) {
                            tvTimeBusiness.setText(getTimeFormat(busyStart, busyEnd));
                        }
                    }
                    break;
                // Appointment ranges: the label follows the same rules as in updateUI.
                case 1013:
                    if (data != null) {
                        preStartAm = data.getStringExtra("preStartAm");
                        preEndAm = data.getStringExtra("preEndAm");
                        preStartPm = data.getStringExtra("preStartPm");
                        preEndPm = data.getStringExtra("preEndPm");
                        if (!isStrNormal(preStartAm) && !isStrNormal(preEndAm)) {
                            if (!isStrNormal(preStartPm) && !isStrNormal(preEndPm)) {
                                tvTimePre.setText(getTimeFormat(preStartAm, preEndAm) + "," + getTimeFormat(preStartPm, preEndPm));
                            } else {
                                tvTimePre.setText(getTimeFormat(preStartAm, preEndAm));
                            }
                        } else {
                            if (!isStrNormal(preStartPm) && !isStrNormal(preEndPm)) {
                                tvTimePre.setText(getTimeFormat(preStartPm, preEndPm));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The current batch of picked images; index counts toward its size.
     */
    private ArrayList<ImageItem> picsResult = new ArrayList<>();

    /**
     * 压缩图片，上传图片
     */
    private void qiYaSuoImg() {
        // index is reset for the new batch; uploadFile shows the dialog again for each file.
        dialogDismiss();
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            //图片压缩
            List<String> paths = new ArrayList<String>();
            // Paths are collected in picker order, and Luban calls back once per file.
            for (int i = 0; i < picsResult.size(); i++) {
                paths.add(picsResult.get(i).path);
            }
            Luban.with(StoreInfoActivity.this)
                    .load(paths)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(StoreInfoActivity.this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file goes straight to uploadFile.
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure still counts toward index so the batch can
                            // finish and dismiss the dialog.
                            displayMessage(getString(R.string.display_compress_fail));
                            index++;
                            if (index == picsResult.size())
                                dialogDismiss();
                        }
                    }).launch();
        }
    }

    /**
     * 上传文件
     *
     * @param file file
     */
    private void uploadFile(File file) {
        // Uploads one file under the part name "file", with an empty imgSize field.
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("imgSize", "");
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        // The dialog is shown for each upload, but only dismissed once index reaches the batch
        // size.
        dialogShow();
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, jsonMap, "file", fileList, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                UpLoadImageBean upLoadImageBean = JsonUtil.getInstance().jsonObj(result, UpLoadImageBean.class);
                if (upLoadImageBean.getData() != null && upLoadImageBean.getData().size() > 0) {
                    // The first returned entry's xsdz is shown, and all returned entries are
                    // appended to the upload records.
                    imagePhotosDataS.add(upLoadImageBean.getData().get(0).getXsdz());
                    imageUploadData.addAll(upLoadImageBean.getData());
                    imagePhotosAdapter.notifyDataSetChanged();
                }
                index++;
                // Example: 3 picked, one fails compression, two upload; index climbs 1, 2, 3 and
                // the dialog closes. The failure prompt appears only if no photos are shown at
                // all, earlier ones included.
                if (index == picsResult.size()) {
                    dialogDismiss();
                    if (imagePhotosDataS.size() == 0) {
                        displayMessage("图片上传失败,请重试！");
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // The size message is shown only when the last item of the batch is a failure.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    displayMessage("图片过大，上传失败");
                }
            }

            @Override
            public void onLogin(String result) {
                // LoginActivity opens only when the last item of the batch is a login response,
                // and this screen is not finished.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    startActivity(new Intent(StoreInfoActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }


    TextWatcher storeNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while isStrNull reports false for the trimmed name.
            storeName = s.toString().trim();
            if (isStrNull(storeName)) {
                ivStoreDelete.setVisibility(View.GONE);
            } else {
                ivStoreDelete.setVisibility(View.VISIBLE);
            }
        }
    };

    TextWatcher etContactTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while isStrNull reports false for the trimmed contact.
            contactStr = s.toString().trim();
            if (isStrNull(contactStr)) {
                ivContactClear.setVisibility(View.GONE);
            } else {
                ivContactClear.setVisibility(View.VISIBLE);
            }
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every clickable view and dispatches on the view id.
            switch (v.getId()) {
                case R.id.iv_store_delete:
                    etStoreName.setText("");
                    break;
                case R.id.ll_deliver:
                    selectModels();
                    break;
                case R.id.iv_godoor:
                    // Each toggle flips its selected state; mCommit reads that state to validate
                    // and to build the body.
                    if (ivGodoor.isSelected()) {
                        ivGodoor.setSelected(false);
                    } else {
                        ivGodoor.setSelected(true);
                    }
                    break;
                case R.id.iv_appoint:
                    if (ivAppoint.isSelected()) {
                        ivAppoint.setSelected(false);
                    } else {
                        ivAppoint.setSelected(true);
                    }
                    break;
                case R.id.iv_deliver:
                    if (ivDeliver.isSelected()) {
                        ivDeliver.setSelected(false);
                    } else {
                        ivDeliver.setSelected(true);
                    }
                    break;
                case R.id.iv_contact_clear:
                    etContact.setText("");
                    break;
                case R.id.ll_addr:
                    Intent intent = new Intent(StoreInfoActivity.this, LocationMapActivity.class);
                    // Launches the map with from=1; the result arrives as request 1011.
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, 1011);
                    break;
                case R.id.ll_time_business:
                    //营业时间
                    Intent busyIntent = new Intent(StoreInfoActivity.this, PreTimeActivity.class);
                    // PreTimeActivity is opened with from=1 and the current business hours, or
                    // with from=2 and the four appointment times; results return as 1012 or 1013.
                    busyIntent.putExtra("from", 1);
                    busyIntent.putExtra("busyStart", busyStart);
                    busyIntent.putExtra("busyEnd", busyEnd);
                    startActivityForResult(busyIntent, 1012);
                    break;
                case R.id.ll_time_pre:
                    //预约时间
                    Intent preIntent = new Intent(StoreInfoActivity.this, PreTimeActivity.class);
                    preIntent.putExtra("from", 2);
                    preIntent.putExtra("preStartAm", preStartAm);
                    preIntent.putExtra("preEndAm", preEndAm);
                    preIntent.putExtra("preStartPm", preStartPm);
                    preIntent.putExtra("preEndPm", preEndPm);
                    startActivityForResult(preIntent, 1013);
                    break;
                default:
                    break;
            }
        }
    };

    ImagePhotosAdapter.OnRecyclerViewItemClickListener imagePhotosAdapterListener = new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case -1:
                    if (imagePhotosDataS != null) {
                        // Example: with 4 photos shown, the select limit becomes 9 - 4 = 5.
                        ImagePicker.getInstance().setSelectLimit(IMGSELECTLIMIT - imagePhotosDataS.size());
                    }
                    //position为-1时为添加图片按钮
                    if (intentselect == null) {
                        intentselect = new Intent(StoreInfoActivity.this, ImageGridActivity.class);
                    }
                    startActivityForResult(intentselect, REQUEST_CODE_SELECT);
                    break;
                default:
                    // Any other position opens a new popup showing that photo's address, centred
                    // on rootView.
                    imagePopupWindow = new ImagePopupWindow(StoreInfoActivity.this, getWindow(), imagePhotosDataS.get(position));
                    imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    break;
            }
        }

        @Override
        public void onDeleteClick(View view, int position) {
            // The same position is removed from both lists, relying on their entries lining up by
            // index; the size check skips positions past the end of imagePhotosDataS.
            if (imagePhotosDataS != null && imagePhotosDataS.size() > position) {
                imagePhotosDataS.remove(position);
                imagePhotosAdapter.notifyItemRemoved(position);
                imagePhotosAdapter.notifyDataSetChanged();
                imageUploadData.remove(position);
            }
        }
    };
}
