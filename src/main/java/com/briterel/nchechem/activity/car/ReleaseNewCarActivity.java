/*
 * Runs a form for publishing a new car listing or editing an existing one, with from 1 meaning
 * publish and 2 meaning edit. In edit mode the car detail is fetched by carId and copied into the
 * form. The form holds a name, a price, a brand/model id returned by ReleaseBrandActivity, and
 * twelve fixed photo slots shown in a grid. Tapping an empty slot opens the image picker; the
 * picture is compressed with Luban and uploaded, and the returned addresses are written into the
 * slot stored in carImagePosition. On commit the fields and all twelve slots are checked in order,
 * then posted with the session token.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.MTextWatcher;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.ImagePopupWindow;
import com.briterel.nchechem.vo.InherentPhotosBean;
import com.briterel.nchechem.vo.ReleaseNewCarBean;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布新车源
 */

public class ReleaseNewCarActivity extends BaseActivity {
    /**
     * Request code for the image picker; onActivityResult matches it with the literal 100, so the
     * two values must stay equal.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int RESULT_CODE = 102;

    /**
     * Anchor view that the photo preview popup is centred on.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView; //根布局
    @BindView(R.id.ll_name)
    LinearLayout llName; //车辆名称布局
    @BindView(R.id.et_name)
    EditText etName; //车辆名称
    @BindView(R.id.ll_price)
    LinearLayout llPrice; //售价
    @BindView(R.id.et_price)
    EditText etPrice; //售价
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit; //售价单位
    @BindView(R.id.ll_brand)
    LinearLayout llBrand; //品牌型号
    @BindView(R.id.tv_brand)
    TextView tvBrand; //品牌型号
    @BindView(R.id.tv_brand_none)
    TextView tvBrandNone; //品牌型号为空
    @BindView(R.id.rv_car_image)
    RecyclerView rvCarImage; //照片列表
    @BindView(R.id.btn_commit)
    Button btnCommit;


    /**
     * 来源   1  发布新车源  2 编辑新车源
     */
    private int from = 1;
    /**
     * Filled from the "shopId" extra and sent as dpid on commit; getStringExtra gives null when
     * the extra is absent.
     */
    private String shopId = ""; //店铺ID
    /**
     * Used only in edit mode, both as the id for the detail request and as the id field of the
     * modify request.
     */
    private String carId = ""; //车辆ID
    /**
     * Set by doCommit from the trimmed text just before validation and sending.
     */
    private String carName; //车辆名称
    private String priceStr; //售价
    /**
     * Brand/model id sent as cxid; an empty value means nothing is chosen and blocks commit. It is
     * set by updateUI or by the brand picker result.
     */
    private String carBrand = ""; //车辆品牌

    /**
     * Twelve slots in a fixed order; the index is shared by mInit, updateUI and doCommit, so
     * reordering one means reordering all. img holds the address shown on screen and imgSlt holds
     * the value sent to the server.
     */
    private List<InherentPhotosBean> carImageData = new ArrayList<>(); //车辆照片列表
    private InherentPhotosAdapter carImageAdapter; //车辆照片列表
    private ImagePopupWindow imagePopupWindow; //查看大图弹框
    /**
     * Slot that the current picker session fills; it is set when a slot is tapped and read when
     * the upload returns, so tapping another slot before an upload finishes sends that result to
     * the new slot.
     */
    private int carImagePosition = 0; //选中的第几个图片item

    private String TAG = "releaseNewCarActivity";

    /**
     * Shared click handler for the brand row and the commit button, registered in mListener.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_brand: //品牌型号
                    Intent intent = new Intent(ReleaseNewCarActivity.this, ReleaseBrandActivity.class);
                    // Request code 1010 is matched in onActivityResult to read the carModel and
                    // carModelId extras.
                    startActivityForResult(intent, 1010);
                    break;
                case R.id.btn_commit: //提交
                    doCommit();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_new_car;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title depends on from, so the edit title appears only if from has already been read
        // from the intent when this runs.
        if (from == 1) {
            mTvTitle.setText("发布车源");
        } else {
            mTvTitle.setText("修改车源信息");
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Closes the screen after the base class handles the back click, so any unsaved input is
        // dropped.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: mInit reads the extras and creates carImageAdapter, initData needs from
        // and carId, and mListener registers a listener on the adapter, which must already exist.
        mInit();

        initData();

        mListener();
    }

    private void mInit() {
        shopId = getIntent().getStringExtra("shopId");
        from = getIntent().getIntExtra("from", 1);
        carId = getIntent().getStringExtra("carId");

        // Clearing first keeps the list at exactly twelve slots, with blank img and imgSlt until
        // they are filled.
        carImageData.clear();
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
        // Each tile is a square one fifth of the screen width; on a 1080 px wide screen that is
        // 216 px, so four tiles in a row take 864 px.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        // Four columns, so the twelve slots form three rows.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        rvCarImage.setLayoutManager(gridLayoutManager2);
        carImageAdapter = new InherentPhotosAdapter(this, carImageData, params2);
        rvCarImage.setAdapter(carImageAdapter);

        // Single-pick mode makes each picker session return one picture; initImagePicker leaves
        // this setting unchanged.
        ImagePicker.getInstance().setMultiMode(false);
        initImagePicker();
    }

    /**
     * Passed to the picker as its selection limit.
     */
    private static final int IMGSELECTLIMIT = 9; //可选择图片的最大个数
    /**
     * Created on the first slot tap and reused for later picker launches.
     */
    private Intent intentselect;

    //多图选择
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(IMGSELECTLIMIT);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box and the saved output are both 1200 by 800 pixels, a 3:2 ratio, so the saved
        // file keeps the box size.
        imagePicker.setFocusWidth(1200);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1200);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }

    private void initData() {
        // Only edit mode loads existing data; in publish mode the form starts empty.
        if (from == 2) {
            loadCarInfo();
        }
    }

    private void mListener() {
        llBrand.setOnClickListener(listener);
        btnCommit.setOnClickListener(listener);

        // The adapter reports whether a tap should pick a photo or preview one, plus delete taps;
        // see carImageAdapterListener.
        carImageAdapter.setOnItemClickListener(carImageAdapterListener);

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every change the price field and the value 2 are handed to MTextWatcher
                // together with the new text.
                MTextWatcher.onTextChanged(etPrice, 2, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取车源新车详情
     */
    private void loadCarInfo() {
        // The map carries the header name under "key" and the session token under "value"; the
        // same layout is used for the commit and upload requests.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", carId);

        // The loading dialog is shown before the request, and each of the three callbacks
        // dismisses it.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this,
                URLAPI.new_car_detail,
                headMap,
                new Gson().toJson(bodyMap),
                false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...detail..result:" + result);
                        dialogDismiss();
                        ReleaseNewCarBean newCarBean = JsonUtil.getInstance().jsonObj(result, ReleaseNewCarBean.class);
                        ReleaseNewCarBean.DataBean dataBean = newCarBean.getData();
                        // When the response has no data object, only a no-data message is shown
                        // and the form stays empty.
                        if (dataBean != null) {
                            updateUI(dataBean);
                        } else {
                            displayMessage(ReleaseNewCarActivity.this.getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(ReleaseNewCarActivity.this, LoginActivity.class));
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
     * 修改车源 获取车源车辆详情的数据刷新
     *
     * @param dataBean
     */
    private void updateUI(ReleaseNewCarBean.DataBean dataBean) {
        if (dataBean != null) {
            // Each value is copied only when isStrNormal reports false for it, the same test
            // doCommit uses to decide that a field is filled.
            if (!SomeUtil.isStrNormal(dataBean.getCxid())) {
                carBrand = dataBean.getCxid();
                if (SomeUtil.isStrNormal(carBrand)) {
                    tvBrandNone.setVisibility(View.VISIBLE);
                    tvBrand.setVisibility(View.GONE);
                } else {
                    tvBrandNone.setVisibility(View.GONE);
                    tvBrand.setVisibility(View.VISIBLE);
                    // The brand text shows the model name when present, otherwise the raw id
                    // stored in carBrand.
                    if (!SomeUtil.isStrNormal(dataBean.getCxmc())) {
                        tvBrand.setText(dataBean.getCxmc());
                    } else {
                        tvBrand.setText(carBrand);
                    }
                }
            }

            if (!SomeUtil.isStrNormal(dataBean.getClmc())) {
                etName.setText(dataBean.getClmc());
                // Moves the cursor to the end of the loaded name.
                etName.setSelection(dataBean.getClmc().length());
            }

            if (!SomeUtil.isStrNormal(dataBean.getSj())) {
                etPrice.setText(dataBean.getSj());
            }

            // Each photo object from the detail goes to its fixed slot index, picydz into img and
            // fileId into imgSlt; a slot whose object or address is missing stays blank and must
            // be filled again before commit.
            if (dataBean.getClzpzq() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpzq().getPicydz())) {
                    carImageData.get(0).setImg(dataBean.getClzpzq().getPicydz());
                    carImageData.get(0).setImgSlt(dataBean.getClzpzq().getFileId());
                }
            }
            if (dataBean.getClzpcq() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpcq().getPicydz())) {
                    carImageData.get(1).setImg(dataBean.getClzpcq().getPicydz());
                    carImageData.get(1).setImgSlt(dataBean.getClzpcq().getFileId());
                }
            }
            if (dataBean.getClzpzh() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpzh().getPicydz())) {
                    carImageData.get(2).setImg(dataBean.getClzpzh().getPicydz());
                    carImageData.get(2).setImgSlt(dataBean.getClzpzh().getFileId());
                }
            }
            if (dataBean.getClzpch() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpch().getPicydz())) {
                    carImageData.get(3).setImg(dataBean.getClzpch().getPicydz());
                    carImageData.get(3).setImgSlt(dataBean.getClzpch().getFileId());
                }
            }
            if (dataBean.getClzpcm() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpcm().getPicydz())) {
                    carImageData.get(4).setImg(dataBean.getClzpcm().getPicydz());
                    carImageData.get(4).setImgSlt(dataBean.getClzpcm().getFileId());
                }
            }
            if (dataBean.getClzpfdjc() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpfdjc().getPicydz())) {
                    carImageData.get(5).setImg(dataBean.getClzpfdjc().getPicydz());
                    carImageData.get(5).setImgSlt(dataBean.getClzpfdjc().getFileId());
                }
            }
            if (dataBean.getClzpzcns() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpzcns().getPicydz())) {
                    carImageData.get(6).setImg(dataBean.getClzpzcns().getPicydz());
                    carImageData.get(6).setImgSlt(dataBean.getClzpzcns().getFileId());
                }
            }
            if (dataBean.getClzpybp() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpybp().getPicydz())) {
                    carImageData.get(7).setImg(dataBean.getClzpybp().getPicydz());
                    carImageData.get(7).setImgSlt(dataBean.getClzpybp().getFileId());
                }
            }
            if (dataBean.getClzpqpzy() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzpqpzy().getPicydz())) {
                    carImageData.get(8).setImg(dataBean.getClzpqpzy().getPicydz());
                    carImageData.get(8).setImgSlt(dataBean.getClzpqpzy().getFileId());
                }
            }
            if (dataBean.getClzphpzy() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzphpzy().getPicydz())) {
                    carImageData.get(9).setImg(dataBean.getClzphpzy().getPicydz());
                    carImageData.get(9).setImgSlt(dataBean.getClzphpzy().getFileId());
                }
            }
            if (dataBean.getClzphbx() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzphbx().getPicydz())) {
                    carImageData.get(10).setImg(dataBean.getClzphbx().getPicydz());
                    carImageData.get(10).setImgSlt(dataBean.getClzphbx().getFileId());
                }
            }
            if (dataBean.getClzplt() != null) {
                if (!SomeUtil.isStrNormal(dataBean.getClzplt().getPicydz())) {
                    carImageData.get(11).setImg(dataBean.getClzplt().getPicydz());
                    carImageData.get(11).setImgSlt(dataBean.getClzplt().getFileId());
                }
            }
            // One refresh after all twelve slots are updated.
            carImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交
     */
    private void doCommit() {
        //车辆名称
        carName = etName.getText().toString().trim();
        // Checks run in order name, price, brand, then photos, and the first failure shows its
        // message and returns without sending anything.
        if (SomeUtil.isStrNormal(carName)) {
            displayMessage("请填写车辆名称");
            return;
        }

        //售价
        priceStr = etPrice.getText().toString().trim();
        if (SomeUtil.isStrNormal(priceStr)) {
            displayMessage("请填写售价");
            return;
        } else {
            // strToDouble must give a positive number, so "0" or "0.00" is rejected and "12.5"
            // passes.
            if (SomeUtil.strToDouble(priceStr) <= 0) {
                displayMessage("请填写正确的售价");
                return;
            }
        }

        //品牌型号
        if (SomeUtil.isStrNormal(carBrand)) {
            displayMessage("请选择品牌车型");
            return;
        }

        // Reaching this point means the name, a positive price and a brand id are all present.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        // Values are sent as strings, with the price as the trimmed text the user typed.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("dpid", shopId);
        bodyMap.put("cxid", carBrand);
        bodyMap.put("clmc", carName);
        bodyMap.put("sj", priceStr);

        // Slots are checked from 0 to 11, and each one needs a non-blank img; the value sent is
        // imgSlt, the address the upload returned. A slot cleared by delete keeps its imgSlt but
        // has an empty img, so it still counts as missing.
        if (!SomeUtil.isStrNormal(carImageData.get(0).getImg())) {
            bodyMap.put("picclzq", carImageData.get(0).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(1).getImg())) {
            bodyMap.put("picclzpcq", carImageData.get(1).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(2).getImg())) {
            bodyMap.put("picclzpzh", carImageData.get(2).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(3).getImg())) {
            bodyMap.put("picclzpch", carImageData.get(3).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(4).getImg())) {
            bodyMap.put("picclzpcm", carImageData.get(4).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(5).getImg())) {
            bodyMap.put("picclzpfdjc", carImageData.get(5).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(6).getImg())) {
            bodyMap.put("picclzpzcns", carImageData.get(6).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(7).getImg())) {
            bodyMap.put("picclzpybp", carImageData.get(7).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(8).getImg())) {
            bodyMap.put("picclzpqpzy", carImageData.get(8).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(9).getImg())) {
            bodyMap.put("picclzphpzy", carImageData.get(9).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(10).getImg())) {
            bodyMap.put("picclzphbx", carImageData.get(10).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }
        if (!SomeUtil.isStrNormal(carImageData.get(11).getImg())) {
            bodyMap.put("picclzplt", carImageData.get(11).getImgSlt());
        } else {
            displayMessage("请完善图片上传");
            return;
        }

        // Publish mode posts to the release URL without an id; edit mode adds carId and posts to
        // the modify URL.
        String url = "";
        if (from == 1) {
            url = URLAPI.new_car_release;
        } else {
            bodyMap.put("id", carId);
            url = URLAPI.new_car_modify;
        }

        LogUtils.e("kkk", "...bodyMap:" + new Gson().toJson(bodyMap));

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this,
                url,
                headMap,
                new Gson().toJson(bodyMap),
                false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...发布result:" + result);
                        // The message depends on the mode, and the screen closes after either one.
                        if (from == 1) {
                            displayMessage("发布成功");
                        } else {
                            displayMessage("修改成功");
                        }
                        finish();
                    }

                    @Override
                    public void onLogin(String result) {
                        // Same login handling as the detail request: message, login screen, then
                        // finish.
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(ReleaseNewCarActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    //车辆照片适配器监听
    InherentPhotosAdapter.OnRecyclerViewItemClickListener carImageAdapterListener =
            new InherentPhotosAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position, boolean isFlag) {
                    // When isFlag is true the slot is remembered and the picker opens; when it is
                    // false the slot's img is shown in a full preview.
                    if (isFlag) {
                        carImagePosition = position;
                        if (intentselect == null) {
                            intentselect = new Intent(ReleaseNewCarActivity.this, ImageGridActivity.class);
                        }
                        startActivityForResult(intentselect, REQUEST_CODE_SELECT);

                        LogUtils.e("kkk", "..aa:" + carImagePosition);
                    } else {
                        // A new popup is built for each preview, from the slot's display address.
                        imagePopupWindow = new ImagePopupWindow(ReleaseNewCarActivity.this,
                                getWindow(), carImageData.get(position).getImg());
                        //设置Popupwindow显示位置（居中显示）
                        imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    }
                }

                @Override
                public void onDeleteClick(View view, int position) {
                    // Only img is cleared, which is enough for doCommit to treat the slot as
                    // empty; imgSlt keeps its old value until the next upload overwrites it.
                    carImageData.get(position).setImg("");
                    carImageAdapter.notifyDataSetChanged();
                }
            };

    /**
     * Replaced with the picker's item list on each picker result, then read by qiYaSuoImg.
     */
    private ArrayList<ImageItem> picsResult = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's own result code is checked before RESULT_OK, and only request code 100 is
        // handled for it; a null data intent is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                switch (requestCode) {
                    case 100:
                        // The extra is cast to the picker's ImageItem list; a missing extra leaves
                        // picsResult null, and qiYaSuoImg then does nothing.
                        picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        qiYaSuoImg();
                        break;
                }
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010: //选择品牌
                    if (data != null) {
                        String carModel = data.getStringExtra("carModel");
                        String carModelId = data.getStringExtra("carModelId");

                        // carBrand takes the returned id even when it is blank, and a blank id
                        // shows the placeholder instead of the brand text, so commit then asks for
                        // a brand again.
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
     * 图片压缩
     */
    private void qiYaSuoImg() {
        // Any open dialog is closed first, and uploadFile shows its own.
        dialogDismiss();
        // A null or empty pick result ends here with no compression or upload.
        if (picsResult != null && picsResult.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                paths.add(picsResult.get(i).path);
            }
            // Luban compresses the listed paths into the compression cache; ignoreBy(2048) sets a
            // size threshold, counted in kilobytes, below which a picture is left as it is.
            Luban.with(this)
                    .load(paths) //传人要压缩的图片列表
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))//缓存压缩图片路径
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file starts its own upload, and every upload writes
                            // into the slot in carImagePosition.
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression ends with a message and no upload.
                            dialogDismiss();
                            displayMessage(getString(R.string.display_compress_fail));
                        }
                    }).launch();
        }
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadFile(File file) {
        // One file per request, sent under the form field name "file".
        List<File> fileList = new ArrayList<>();
        fileList.add(file);

        Map<String, String> jsonMap = new HashMap<>();
        // imgSize is sent as an empty value with the upload.
        jsonMap.put("imgSize", "");

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        dialogShow();
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, jsonMap,
                "file", fileList, new ResponseProgressListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        UpLoadImageBean upLoadImageBean = JsonUtil.getInstance().jsonObj(result, UpLoadImageBean.class);
                        // Only the first entry of the response is used: xsdz becomes img for the
                        // grid and preview, and fjdz becomes imgSlt for the commit body. An empty
                        // or missing list leaves the slot unchanged with no message.
                        if (upLoadImageBean.getData() != null && upLoadImageBean.getData().size() > 0) {
                            carImageData.get(carImagePosition).setImg(upLoadImageBean.getData().get(0).getXsdz());
                            carImageData.get(carImagePosition).setImgSlt(upLoadImageBean.getData().get(0).getFjdz());
                            carImageAdapter.notifyDataSetChanged();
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
                        // Opens the login screen but, unlike the other login callbacks, leaves
                        // this screen open and shows no message.
                        startActivity(new Intent(ReleaseNewCarActivity.this, LoginActivity.class));
                    }

                    @Override
                    public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

}
