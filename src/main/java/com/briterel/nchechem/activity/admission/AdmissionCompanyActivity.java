/*
 * Collects a company's name, business-license number and certificate images, then passes them to
 * AdmissionStoreActivity. The "admission" extra decides which extra image section is shown, and
 * whether it is required. Each tap on an add or reload icon records a slot number in roadSelect
 * and opens the image picker. The chosen image is then compressed with Luban and uploaded. The
 * returned address is stored in that slot's field, and a preview is loaded into the slot's cover
 * view. roadSelect is read only when the upload answers, so it is the one link between the tap and
 * the slot being filled.
 */
package com.briterel.nchechem.activity.admission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.imageloader.PickerGlideImageLoader;
import com.briterel.nchechem.myhttp.HttpActionImpl;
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

public class AdmissionCompanyActivity extends BaseActivity {

    @BindView(R.id.edit_company)
    EditText editCompany;
    @BindView(R.id.edit_license)
    EditText editLicense;
    @BindView(R.id.iv_upload_add)
    ImageView ivUploadAdd;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_upload_license)
    RelativeLayout llUploadLicense;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_license_reload)
    ImageView ivLicenseReload;
    @BindView(R.id.iv_cogniza_add)
    ImageView ivCognizaAdd;
    @BindView(R.id.iv_cogniza_cover)
    ImageView ivCognizaCover;
    @BindView(R.id.iv_cogniza_reload)
    ImageView ivCognizaReload;
    @BindView(R.id.ll_upload_cogniza)
    RelativeLayout llUploadCogniza;
    @BindView(R.id.iv_license_add)
    ImageView ivLicenseAdd;
    @BindView(R.id.iv_license_cover)
    ImageView ivLicenseCover;
    @BindView(R.id.ll_detection)
    LinearLayout llDetection;
    @BindView(R.id.tv_insure_tips)
    TextView tvInsureTips;
    @BindView(R.id.iv_insure_add)
    ImageView ivInsureAdd;
    @BindView(R.id.iv_insure_cover)
    ImageView ivInsureCover;
    @BindView(R.id.iv_insure_reload)
    ImageView ivInsureReload;
    @BindView(R.id.ll_upload_insure)
    RelativeLayout llUploadInsure;
    @BindView(R.id.ll_insure)
    LinearLayout llInsure;
    @BindView(R.id.iv_license_reload_2)
    ImageView ivLicenseReload2;
    @BindView(R.id.ll_upload_license_2)
    RelativeLayout llUploadLicense2;
    /**
     * Passed on unchanged to the next screen. It is 1 when the launching intent has no "type"
     * extra.
     */
    private int type = 1;
    /**
     * Path of the picked image. onActivityResult sets it and toCompress reads it.
     */
    private String picPath = "";
    private ArrayList<ImageItem> pics = null;
    /**
     * Server address of the uploaded business license (slot 0). It stays empty until an upload for
     * slot 0 succeeds, and doCommit checks it before going on.
     */
    private String companyLisenceImg = "";
    /**
     * Admission code from the intent. "02", "03" and "04" choose extra sections, and any other
     * value, null included, hides both.
     */
    private String admission = "";
    private String TAG = "admissionCompanyActivity";
    /**
     * Slot the next upload fills: 0 is the business license, 1 is ivCognizaCover (roadImg1), 2 is
     * ivLicenseCover (roadImg2) and 3 is ivInsureCover (insureImg). It is set on click and read
     * when the upload callback returns.
     */
    private int roadSelect = 0;
    /**
     * roadImg1 and roadImg2 are only filled when admission is "03", and insureImg only when it is
     * "02" or "04". All three start empty and are forwarded as they stand.
     */
    private String roadImg1 = "";
    private String roadImg2 = "";
    private String insureImg = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_admission_company;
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
        // Visibility and picker settings are done before clicks are wired, so no picker can open
        // before the singleton is configured.
        mInit();
        mListener();
    }

    private void mInit() {
        type = getIntent().getIntExtra("type", 1);
        admission = getIntent().getStringExtra("admission");
        // Example: admission "02" hides llDetection and shows llInsure with one label. "04" shows
        // the same section with another label, and only "04" makes that image required in
        // doCommit.
        if ("02".equals(admission)) {//道路运输经营许可证
            llDetection.setVisibility(View.GONE);
            llInsure.setVisibility(View.VISIBLE);
            tvInsureTips.setText("道路运输经营许可证");
        } else if ("03".equals(admission)) {//检验检测机构资质认定书
            llDetection.setVisibility(View.VISIBLE);
            llInsure.setVisibility(View.GONE);
        } else if ("04".equals(admission)) {//经营保险代理业务许可证
            llDetection.setVisibility(View.GONE);
            llInsure.setVisibility(View.VISIBLE);
            tvInsureTips.setText("经营保险代理业务许可证  *");
        } else {//其他
            llDetection.setVisibility(View.GONE);
            llInsure.setVisibility(View.GONE);
        }

        // 图片选择
        ImagePicker.getInstance().setMultiMode(false);
        // setMultiMode(false) above means each pick returns one image, and onActivityResult relies
        // on this by reading only index 0.
        initImagePicker();

    }

    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings stay in effect for any later
        // use of the picker. With cropping off, the focus and output sizes do not shape the result
        // here, and the limit of 9 has no effect in single-pick mode.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                            //显示拍照按钮
        imagePicker.setCrop(false);                                  //不允许裁剪
        imagePicker.setSaveRectangle(true);                         //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);        //裁剪框的形状
        imagePicker.setFocusWidth(1200);                            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                           //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                               //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                              //保存文件的高度。单位像素
    }

    private void mListener() {
        // One shared listener handles every icon and the commit button, dispatching by view id.
        btnCommit.setOnClickListener(listener);
        ivUploadAdd.setOnClickListener(listener);
        ivLicenseReload.setOnClickListener(listener);
        ivCognizaAdd.setOnClickListener(listener);
        ivLicenseAdd.setOnClickListener(listener);
        ivCognizaReload.setOnClickListener(listener);
        ivLicenseReload2.setOnClickListener(listener);
        ivInsureAdd.setOnClickListener(listener);
        ivInsureReload.setOnClickListener(listener);
    }

    /**
     * Each add icon and its reload icon set the same slot. Re-picking therefore replaces that
     * slot's image, but only once the next upload succeeds.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.iv_upload_add:
                    roadSelect = 0;
                    openCamera();
                    break;
                case R.id.iv_license_reload:
                    roadSelect = 0;
                    openCamera();
                    break;
                case R.id.iv_cogniza_add:
                    roadSelect = 1;
                    openCamera();
                    break;
                case R.id.iv_cogniza_reload:
                    roadSelect = 1;
                    openCamera();
                    break;
                case R.id.iv_license_add:
                    roadSelect = 2;
                    openCamera();
                    break;
                case R.id.iv_license_reload_2:
                    roadSelect = 2;
                    openCamera();
                    break;
                case R.id.iv_insure_add:
                    roadSelect = 3;
                    openCamera();
                    break;
                case R.id.iv_insure_reload:
                    roadSelect = 3;
                    openCamera();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order and stop at the first one that fails: name, license number, license
     * image, then the image tied to the admission code. Example: with admission "04" and insureImg
     * still empty, the insurance-permit prompt is shown and the method returns before any Intent
     * is built. Code "02" has no required image here, even though its section is visible.
     */
    private void doCommit() {
        String companyName = editCompany.getText().toString().trim();
        String companyCode = editLicense.getText().toString().trim();

        if (SomeUtil.isStrNormal(companyName)) {
            displayMessage("请输入企业名称");
        } else if (SomeUtil.isStrNormal(companyCode)) {
            displayMessage("请输入营业执照编号");
        } else if (SomeUtil.isStrNormal(companyLisenceImg)) {
            displayMessage("请上传营业执照复印件");
        } else {
            if ("03".equals(admission)) {//检测机构 需要检测证书
                if (SomeUtil.isStrNormal(roadImg1)) {
                    displayMessage("请上传检验检测机构资质认定书");
                    return;
                }
            } else if ("04".equals(admission)) {
                if (SomeUtil.isStrNormal(insureImg)) {
                    displayMessage("请上传经营保险代理业务许可证");
                    return;
                }
            }
            // applyType "2" and applyTypeStr "02" are fixed for this company path. Every image
            // field is forwarded, even when it is empty.
            Intent intent = new Intent(this, AdmissionStoreActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("applyType", "2");
            intent.putExtra("applyTypeStr", "02");
            intent.putExtra("name", companyName);
            intent.putExtra("code", companyCode);
            intent.putExtra("lisence", companyLisenceImg);
            intent.putExtra("admission", admission);
            intent.putExtra("roadImg1", roadImg1);
            intent.putExtra("roadImg2", roadImg2);
            intent.putExtra("insureImg", insureImg);
            startActivity(intent);
        }
    }


    /**
     * Request code 2001 must match the check in onActivityResult, or the picked image is ignored.
     */
    private void openCamera() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives a different result code, so nothing changes and roadSelect
        // keeps its last value.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 2001) {// 选择图片
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                picPath = pics.get(0).path;
                toCompress();
            }
        }
    }

    private void toCompress() {
        // Luban passes files of 2048 KB or less through without compressing them, and writes its
        // output to the cache directory from DataCenter. The dialog shown here is closed by both
        // the success and the error callback.
        dialogShow();
        //压缩图片
        Luban.with(this)
                .load(picPath)                         // 传人要压缩的图片
                .ignoreBy(2048)                                  // 忽略不压缩图片的大小
                .setTargetDir(DataCenter.getCompressionCache(this))
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        dialogDismiss();
                        // uploadFile shows its own dialog, so closing this one just before does
                        // not leave the upload without one.
                        uploadFile(file);
                    }

                    // On failure the dialog closes with a message and no slot changes, so the
                    // user has to pick again.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dialogDismiss();
                        displayMessage(getString(R.string.display_compress_fail));
                    }
                }).launch();
    }

    /**
     * Sends the file as multipart part "file" with form field fileType "0", and adds the login
     * token as X-Auth-Token. headMap holds the header as two entries, "key" and "value", rather
     * than as a name-to-value pair. The success callback writes the result into the slot chosen by
     * roadSelect.
     */
    private void uploadFile(File file) {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("fileType", "0");

        List<File> fileList = new ArrayList<>();
        fileList.add(file);

        //加入请求头参数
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
                UpLoadImageBean upLoadImageBean = JsonUtil.getInstance().jsonObj(result, UpLoadImageBean.class);
                // A response with no data items shows the no-data message and leaves every slot
                // unchanged.
                if (upLoadImageBean.getData() == null || upLoadImageBean.getData().size() == 0) {
                    displayMessage(getString(R.string.display_no_data));
                } else {
                    // Slot 0 is applied whatever the admission code is. For each slot, the first
                    // data item gives both the stored address (getFjdz) and the preview address
                    // (getXsdz).
                    if (roadSelect == 0) {
                        companyLisenceImg = upLoadImageBean.getData().get(0).getFjdz();
                        ivLicenseReload.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(AdmissionCompanyActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivCover, false, 0, 0);
                    }
                    // Slots 1 and 2 are only stored under "03". An upload for them under any other
                    // code changes no field.
                    if ("03".equals(admission)) {
                        if (roadSelect == 1) {
                            if (ivCognizaReload.getVisibility() != View.VISIBLE) {
                                ivCognizaReload.setVisibility(View.VISIBLE);
                            }
                            roadImg1 = upLoadImageBean.getData().get(0).getFjdz();
                            ivCognizaReload.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance().displayImage(AdmissionCompanyActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivCognizaCover, false, 0, 0);
                        } else if (roadSelect == 2) {
                            if (ivLicenseReload2.getVisibility() != View.VISIBLE) {
                                ivLicenseReload2.setVisibility(View.VISIBLE);
                            }
                            roadImg2 = upLoadImageBean.getData().get(0).getFjdz();
                            ivLicenseReload2.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance().displayImage(AdmissionCompanyActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivLicenseCover, false, 0, 0);
                        }
                    } else if ("02".equals(admission) || "04".equals(admission)) {//道路运输经营许可证/经营保险代理业务许可证
                        // Slot 3 is only stored under "02" or "04", which are the codes where the
                        // insure section is shown.
                        if (roadSelect == 3) {
                            if (ivInsureReload.getVisibility() != View.VISIBLE) {
                                ivInsureReload.setVisibility(View.VISIBLE);
                            }
                            insureImg = upLoadImageBean.getData().get(0).getFjdz();
                            GlideImageLoader.getInstance().displayImage(AdmissionCompanyActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivInsureCover, false, 0, 0);
                        }
                    }
                }
            }

            // A failure is logged and shown. The dialog closes and the slot keeps its previous image.
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                LogUtils.e("kkk", "...上传图片.result:" + strMsg);
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                // When login is required, the message is shown, LoginActivity opens and this
                // screen closes, so anything entered here is lost.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(AdmissionCompanyActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

}
