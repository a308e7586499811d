/*
 * Collects a store name, contact phone, map address and agreement acceptance, then submits a store
 * admission application together with the identity or licence data handed over in the launching
 * Intent. The Intent's applyType picks personal (1) or enterprise (2) fields, and the admission
 * code "02", "03" or "04" picks which extra permit image is sent. The address comes back from
 * LocationMapActivity in onActivityResult under request code 1010 and sits in fields that are read
 * at submit time. A picture picked through ImagePicker (request 2001) is compressed with Luban and
 * then uploaded. On a successful submit, MainActivity starts, the admission flag on MyApplication
 * is cleared and this screen finishes; a login response sends the user to LoginActivity instead.
 */
package com.briterel.nchechem.activity.admission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.location.LocationMapActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.PickerGlideImageLoader;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 店铺入驻申请
 */
public class AdmissionStoreActivity extends BaseActivity {
    /**
     * Log tag used when the submit result is printed.
     */
    private String TAG = "admissionStoreActivity";

    @BindView(R.id.edit_store)
    EditText editStore;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.ll_addr)
    LinearLayout llAddr;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.edit_phone)
    EditText editPhone;


    /**
     * The default of 1 is always overwritten in mInit, where a missing extra yields 2.
     */
    private int applyType = 1;
    private String applyName = "";
    private String applyCode = "";
    /**
     * The image values arrive as strings in the Intent and go into the request body unchanged.
     */
    private String cardZImg = "";
    private String cardFImg = "";
    private String lisenceImg = "";
    /**
     * Path of the first picked image, which is the input for toCompress.
     */
    private String picPath = "";
    private ArrayList<ImageItem> pics = null;

    private int roadSelect = 1;
    private String roadImg1 = "";
    private String roadImg2 = "";

    /**
     * Location fields stay empty or zero until a 1010 result arrives; doCommit only checks addr
     * before sending them.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String street = "";
    private double longitude = 0;
    private double latitude = 0;

    private String addr = "";
    private String admission = "";

    private String applyTypeStr = "";

    private String insureImg = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_admission_store;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.admission_apply_title));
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
        mListener();
    }

    /**
     * Reads the launch extras. A missing string extra gives null, which replaces the "" default.
     * An applyType other than 1 or 2 loads no image extras.
     */
    private void mInit() {
        applyName = getIntent().getStringExtra("name");
        applyCode = getIntent().getStringExtra("code");

        applyType = getIntent().getIntExtra("applyType", 2);
        admission = getIntent().getStringExtra("admission");
        applyTypeStr = getIntent().getStringExtra("applyTypeStr");
        // The agreement starts ticked, so the submit check passes unless the user unticks it.
        ivAgree.setSelected(true);
        if (applyType == 1) {//个人
            cardZImg = getIntent().getStringExtra("cardZ");
            cardFImg = getIntent().getStringExtra("cardF");
        } else if (applyType == 2) {//企业
            lisenceImg = getIntent().getStringExtra("lisence");
            roadImg1 = getIntent().getStringExtra("roadImg1");
            roadImg2 = getIntent().getStringExtra("roadImg2");
            insureImg = getIntent().getStringExtra("insureImg");
        }
        // Single mode means the picker hands back one item, which is why onActivityResult reads
        // only index 0.
        ImagePicker.getInstance().setMultiMode(false);
        initImagePicker();
    }

    /**
     * 初始化图片选择配置
     */
    private void initImagePicker() {
        // These settings go on the shared ImagePicker instance, so they stay in effect for any
        // later use of it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(1200);                      //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                     //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                      //保存文件的高度。单位像素
    }

    /**
     * 打开相册
     */
    private void openCamera() {
        // Request code 2001 is the one onActivityResult matches for picker results.
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 2001);
    }

    private void mListener() {
        btnCommit.setOnClickListener(listener);
        llAddr.setOnClickListener(listener);
        tvAgree.setOnClickListener(listener);
        ivAgree.setOnClickListener(listener);
    }

    /**
     * A single listener serves all four views and routes by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit://提交信息
                    doCommit();
                    break;
                case R.id.ll_addr://地址
                    Intent intent = new Intent(AdmissionStoreActivity.this, LocationMapActivity.class);
                    // The "from" value of 1 is passed to the map screen, and the 1010 reply is
                    // handled in onActivityResult.
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, 1010);
                    break;
                case R.id.iv_agree://入驻协议
                    // Toggles the selected state, which is the only thing doCommit reads as
                    // agreement acceptance.
                    if (ivAgree.isSelected()) {
                        ivAgree.setSelected(false);
                    } else {
                        ivAgree.setSelected(true);
                    }
                    break;
                case R.id.tv_agree://入驻协议
                    Intent intentto = new Intent(AdmissionStoreActivity.this, BrowserActivity.class);
                    intentto.putExtra("title", "入驻协议");
                    intentto.putExtra("url", URLAPI.article_h5 + "lm=03");
                    startActivity(intentto);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order: store name, phone, agreement, address. The first one flagged shows its
     * message and returns before any request is made.
     */
    private void doCommit() {
        String storeName = editStore.getText().toString().trim();
        if (SomeUtil.isStrNormal(storeName)) {//店铺名称
            displayMessage("请输入店铺名称");
            return;
        }
        String phoneStr = editPhone.getText().toString().trim();
        if (SomeUtil.isStrNormal(phoneStr)) {//联系方式
            displayMessage("请输入联系方式");
            return;
        }
        if (!ivAgree.isSelected()) {//勾选协议
            displayMessage("请勾选同意商家入驻协议");
            return;
        }
        if (SomeUtil.isStrNormal(addr)) {//地址
            displayMessage("店铺地址不能为空");
            return;
        }
        Map<String, String> headMap = new HashMap<>();
        // The token header is passed as a key/value pair map rather than name-to-value, using the
        // token MyApplication holds.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("lylx", admission);//入驻类型
        bodyMap.put("dpmc", storeName);//店铺名称
        bodyMap.put("lxfs", phoneStr);//联系方式
        // Personal applications send rzlx "01" with the name, ID number and both card images;
        // enterprise ones send "02" with the company name, licence number and licence image.
        if (applyType == 1) {
            bodyMap.put("rzlx", "01");//认证类型01：个人身份证认证，02：企业营业执照认证
            bodyMap.put("xm", applyName);//姓名
            bodyMap.put("sfzh", applyCode);//身份证号
            bodyMap.put("picsfzzm", cardZImg);//身份证正面
            bodyMap.put("picsfzfm", cardFImg);//身份证反面
        } else if (applyType == 2) {
            bodyMap.put("rzlx", "02");
            bodyMap.put("qymc", applyName);//企业名称
            bodyMap.put("yyzzbh", applyCode);//营业执照编号
            bodyMap.put("picyyzzfyj", lisenceImg);//营业执照扫描件/照片
            // Permit images depend on the admission code. "03" always sends roadImg1 and sends
            // roadImg2 only when it is not flagged. "02" and "04" both send insureImg, under
            // different keys; for example, with "02" and insureImg "x", the body gets
            // picdlyyxkz="x".
            if ("03".equals(admission)) {
                if (!SomeUtil.isStrNormal(roadImg2))
                    bodyMap.put("picdlfzyyyxkz", roadImg2);//道路危险货物运输经营许可证
                bodyMap.put("piczzrds", roadImg1);//检测机构资质认定书
            } else if ("02".equals(admission)) {
                if (!SomeUtil.isStrNormal(insureImg))
                    bodyMap.put("picdlyyxkz", insureImg);//道路运营许可证
            } else if ("04".equals(admission)) {
                if (!SomeUtil.isStrNormal(insureImg))
                    bodyMap.put("picbxdlywxkz", insureImg);//保险代理业务许可证
            }
        }
        bodyMap.put("province", province);//省份
        bodyMap.put("city", city);//城市
        bodyMap.put("district", area);//区县
        bodyMap.put("streetname", street);//街道
        // DataCenter.getGps receives longitude first, then latitude, each as a string such as
        // "0.0" when no location was picked.
        bodyMap.put("gps", DataCenter.getGps(String.valueOf(longitude), String.valueOf(latitude)));
        bodyMap.put("dpdz", addr);//详细地址
        LogUtils.e("kkk", "...bodyMap:" + new Gson().toJson(bodyMap));
        // The progress dialog opened here is dismissed in every callback below.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.admission_apply, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // The success body is only logged; any server reply counts as accepted.
                dialogDismiss();
                LogUtils.e(TAG, "...入驻result:" + result);
                Intent intent = new Intent(AdmissionStoreActivity.this, MainActivity.class);
                startActivity(intent);
                // The admission flag is cleared after MainActivity is started, and then this
                // screen closes.
                MyApplication.getInstance().setEnterAdmission(false);
                finish();
            }

            @Override
            public void onLogin(String result) {
                // A login response shows its message and leaves this screen for LoginActivity.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(AdmissionStoreActivity.this, LoginActivity.class));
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
     * 经纬度
     */
    private String latAndLon(String lat, String lon) {
        // Returns "" if either part is flagged; otherwise lat and lon joined by a comma, so "30.1"
        // and "120.2" give "30.1,120.2".
        if (SomeUtil.isStrNormal(lat) || SomeUtil.isStrNormal(lon)) {
            return "";
        } else {
            return lat + "," + lon;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with its own result code rather than RESULT_OK, so it is checked
        // first, and only request 2001 is accepted.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {    //返回的图片
            if (data != null && requestCode == 2001) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first selected item is used; the picker was set to single mode in
                // mInit.
                picPath = pics.get(0).path;
                toCompress();
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010://选择地址
                    if (data != null) {
                        // Missing coordinates fall back to 0, and missing strings become null.
                        longitude = data.getDoubleExtra("longitude", 0);
                        latitude = data.getDoubleExtra("latitude", 0);
                        addr = data.getStringExtra("addr");
                        province = data.getStringExtra("province");
                        city = data.getStringExtra("city");
                        area = data.getStringExtra("area");
                        street = data.getStringExtra("street");
                        // The address label is cleared when isStrNull flags addr, so a null
                        // address is never shown.
                        if (!SomeUtil.isStrNull(addr)) {
                            tvAddr.setText(addr);
                        } else {
                            tvAddr.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Luban leaves files of 2048 KB or less uncompressed and writes compressed output to the app's
     * compression cache directory.
     */
    private void toCompress() {
        dialogShow();
        Luban.with(this).load(picPath)
                .ignoreBy(2048)
                .setTargetDir(DataCenter.getCompressionCache(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The dialog is closed here because uploadFile opens its own.
                        dialogDismiss();
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogDismiss();
                        displayMessage(getString(R.string.display_compress_fail));
                    }
                }).launch();
    }

    private void uploadFile(File file) {
        // The upload is multipart: fileType "0", the file under part name "file", and the same
        // token header as the submit.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("fileType", "0");
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        LogUtils.e("kkk", "...file:" + new Gson().toJson(jsonMap));
        dialogShow();
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, jsonMap, "file", fileList, new ResponseProgressListener() {
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...上传图片.result:" + result);
                dialogDismiss();
                JsonUtil.getInstance();
                UpLoadImageBean upLoadImageBean = JsonUtil.jsonObj(result, UpLoadImageBean.class);
                // A reply with null or empty data is reported as no data.
                if (upLoadImageBean.getData() == null || upLoadImageBean.getData().size() == 0) {//返回的图片不能为空
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                LogUtils.e("kkk", "...上传图片.result:" + strMsg);
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(AdmissionStoreActivity.this, LoginActivity.class));
                // A login response ends this screen and opens LoginActivity.
                finish();
            }
        });
    }

    /**
     * Submits to admission_apply_single. It repeats doCommit's name, phone and agreement checks
     * but not the address check, and it sends no identity or licence fields.
     */
    private void doNext() {
        String storeName = editStore.getText().toString().trim();
        if (SomeUtil.isStrNormal(storeName)) {//店铺名称
            displayMessage("请输入店铺名称");
            return;
        }
        String phoneStr = editPhone.getText().toString().trim();
        if (SomeUtil.isStrNormal(phoneStr)) {//联系方式
            displayMessage("请输入联系方式");
            return;
        }
        if (!ivAgree.isSelected()) {//勾选协议
            displayMessage("请勾选同意商家入驻协议");
            return;
        }
        // Code "03" requires roadImg1 before sending; it is then sent as piczzrds, with roadImg2
        // added only when it is not flagged.
        if ("03".equals(admission)) {
            if (SomeUtil.isStrNormal(roadImg1)) {
                displayMessage("请上传检验检测机构资质认定书");
                return;
            }
        }
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("lylx", admission);//入驻类型
        bodyMap.put("dpmc", storeName);//店铺名称
        bodyMap.put("province", province);//省份
        bodyMap.put("city", city);//城市
        bodyMap.put("district", area);//区县
        bodyMap.put("streetname", street);//街道
        bodyMap.put("gps", DataCenter.getGps(String.valueOf(longitude), String.valueOf(latitude)));
        bodyMap.put("dpdz", addr);//详细地址
        bodyMap.put("lxfs", phoneStr);//联系方式
        if ("03".equals(admission)) {
            if (!SomeUtil.isStrNormal(roadImg2))
                bodyMap.put("picdlfzyyyxkz", roadImg2);//道路危险货物运输经营许可证
            bodyMap.put("piczzrds", roadImg1);//检测机构资质认定书
        }
        LogUtils.e("kkk", "...bodyMap:" + new Gson().toJson(bodyMap));
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.admission_apply_single, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...入驻result:" + result);
                Intent intent = new Intent(AdmissionStoreActivity.this, MainActivity.class);
                startActivity(intent);
                MyApplication.getInstance().setEnterAdmission(false);
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(AdmissionStoreActivity.this, LoginActivity.class));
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
