/*
 * Collects who is applying for admission, either as a person (name, ID number, front and back ID
 * card photos) or as a company (name, licence number, licence photo), and then opens
 * AdmissionStoreActivity with those values as extras. Tapping an image slot opens the image
 * picker. The picked picture is compressed with Luban and uploaded with the login token. The
 * returned value is stored in one of three image fields, chosen by applyType and cardFace as they
 * stand when the upload answers, not when the picture was picked. doCommit checks only the fields
 * of the active mode before it builds the intent.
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
import com.briterel.nchechem.util.IDCard;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 入住申请
 */

public class AdmissionPersonActivity extends BaseActivity {

    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_company)
    TextView tvCompany;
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
    @BindView(R.id.edit_person)
    EditText editPerson;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.iv_card_z_add)
    ImageView ivCardZAdd;
    @BindView(R.id.iv_card_z_cover)
    ImageView ivCardZCover;
    @BindView(R.id.ll_upload_card_z)
    RelativeLayout llUploadCardZ;
    @BindView(R.id.iv_card_f_add)
    ImageView ivCardFAdd;
    @BindView(R.id.iv_card_f_cover)
    ImageView ivCardFCover;
    @BindView(R.id.ll_upload_card_f)
    RelativeLayout llUploadCardF;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.iv_card_z_reload)
    ImageView ivCardZReload;
    @BindView(R.id.iv_card_f_reload)
    ImageView ivCardFReload;
    @BindView(R.id.iv_license_reload)
    ImageView ivLicenseReload;

    /**
     * Three things follow from this value: which panel is visible, which inputs doCommit checks,
     * and which image field a finished upload fills.
     */
    private int applyType = 1;  //1-个人 2-企业

    /**
     * Read from the incoming "type" extra (default 1) and passed on unchanged to
     * AdmissionStoreActivity.
     */
    private int type = 1;

    /**
     * Read from the incoming "admission" extra. getStringExtra gives null when the extra is
     * absent, and that null is forwarded as is.
     */
    private String admission = "";

    /**
     * Path of the first picked image; toCompress reads it as its input.
     */
    private String picPath = "";
    private ArrayList<ImageItem> pics = null;

    /**
     * Filled from the upload answer while in company mode; doCommit refuses to continue in company
     * mode while it still reports as unset.
     */
    private String companyLisenceImg = "";

    /**
     * Front and back card values from the upload answers; they are sent as the "cardZ" and "cardF"
     * extras in person mode.
     */
    private String personCardZImg = "";
    private String personCardFImg = "";

    /**
     * The ID card slots set this just before opening the picker, and the upload callback reads it.
     * The licence slots leave it unchanged.
     */
    private int cardFace = 1;  // 1-正面  2-反面

    private String TAG = "admissionPersonActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_admission_person;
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

    private void mInit() {
        // Marks the person tab as selected so the UI matches the default applyType of 1.
        tvPerson.setSelected(true);
        type = getIntent().getIntExtra("type", 1);
        admission = getIntent().getStringExtra("admission");
        // Single selection, so the picker result holds one item and onActivityResult reads only
        // index 0.
        ImagePicker.getInstance().setMultiMode(false);
        initImagePicker();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                            //显示拍照按钮
        imagePicker.setCrop(false);                                  //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                         //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);        //裁剪框的形状
        imagePicker.setFocusWidth(1200);                            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                           //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                              //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                              //保存文件的高度。单位像素
    }

    private void mListener() {
        btnCommit.setOnClickListener(listener);
        tvPerson.setOnClickListener(listener);
        tvCompany.setOnClickListener(listener);
        ivUploadAdd.setOnClickListener(listener);
        ivCardZCover.setOnClickListener(listener);
        ivCardFCover.setOnClickListener(listener);
        ivCardZReload.setOnClickListener(listener);
        ivCardFReload.setOnClickListener(listener);
        ivLicenseReload.setOnClickListener(listener);
    }

    /**
     * Validates the inputs of the active mode in order and stops at the first failing check with a
     * message. If all checks pass, it builds the intent for the next step.
     */
    private void doCommit() {
        String personName = "";
        String cardCode = "";

        String companyName = "";
        String companyCode = "";
        if (applyType == 1) {
            personName = editPerson.getText().toString().trim();
            cardCode = editCard.getText().toString().trim();

            // Whenever SomeUtil.isStrNormal reports true for the trimmed text, the prompt is shown
            // and nothing is submitted; the same pattern guards every field below.
            if (SomeUtil.isStrNormal(personName)) {
                displayMessage("请输入姓名");
                return;
            }
            if (SomeUtil.isStrNormal(cardCode)) {
                displayMessage("请输入身份证号码");
                return;
            }
            //身份证校验
            try {
                // A false result and a ParseException both end in the same format message, so
                // either way the user stays on this screen.
                boolean passCard = IDCard.IDCardValidate(cardCode);
                if (!passCard) {
                    displayMessage("请输入正确格式的身份证号码");
                    return;
                }
            } catch (ParseException e) {
                displayMessage("请输入正确格式的身份证号码");
                return;
            }
        } else if (applyType == 2) {
            companyName = editCompany.getText().toString().trim();
            companyCode = editLicense.getText().toString().trim();
            if (SomeUtil.isStrNormal(companyName)) {
                displayMessage("请输入企业名称");
                return;
            }
            if (SomeUtil.isStrNormal(companyCode)) {
                displayMessage("请输入营业执照编号");
                return;
            }
            if (SomeUtil.isStrNormal(companyLisenceImg)) {
                displayMessage("请上传营业执照复印件");
                return;
            }
        }
        // Both modes use the keys "name" and "code", so the receiver must read "applyType" to know
        // what they mean. For example, company mode with name "A" and code "B" sends name=A,
        // code=B plus "lisence".
        Intent intent = new Intent(this, AdmissionStoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("applyType", applyType);
        intent.putExtra("admission", admission);
        if (applyType == 1) {
            intent.putExtra("name", personName);
            intent.putExtra("code", cardCode);
            intent.putExtra("cardZ", personCardZImg);
            intent.putExtra("cardF", personCardFImg);
        } else if (applyType == 2) {
            intent.putExtra("name", companyName);
            intent.putExtra("code", companyCode);
            intent.putExtra("lisence", companyLisenceImg);
        }
        startActivity(intent);
    }


    // 拍照
    private void openCamara() {
        // Request code 2001 ties the result back to the check in onActivityResult.
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker item result for request 2001 starts compression. Any other result leaves
        // all image state unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 2001) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first item is used, which fits the single-select mode set in mInit.
                picPath = pics.get(0).path;
                toCompress();
            }
        }
    }

    /**
     * One handler serves every clickable view. Switching tabs only flips applyType and panel
     * visibility, so text typed in the hidden panel is kept.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_commit:
                    doCommit();
                    break;
                case R.id.tv_person:
                    // After this, doCommit and any upload that answers later both follow person
                    // mode.
                    applyType = 1;
                    tvPerson.setSelected(true);
                    tvCompany.setSelected(false);
                    llPerson.setVisibility(View.VISIBLE);
                    llCompany.setVisibility(View.GONE);
                    break;
                case R.id.tv_company:
                    applyType = 2;
                    tvPerson.setSelected(false);
                    tvCompany.setSelected(true);
                    llPerson.setVisibility(View.GONE);
                    llCompany.setVisibility(View.VISIBLE);
                    break;
                // The licence slots do not touch cardFace. The upload callback reaches the licence
                // branch only through applyType being 2.
                case R.id.iv_upload_add:
                    openCamara();
                    break;
                // The cover and reload icons of one side set the same cardFace, so picking again
                // replaces that side's earlier value.
                case R.id.iv_card_z_cover:
                    //身份证正面
                    cardFace = 1;
                    openCamara();
                    break;
                case R.id.iv_card_f_cover:
                    //身份证反面
                    cardFace = 2;
                    openCamara();
                    break;
                case R.id.iv_card_z_reload:
                    //身份证正面
                    cardFace = 1;
                    openCamara();
                    break;
                case R.id.iv_card_f_reload:
                    //身份证反面
                    cardFace = 2;
                    openCamara();
                    break;
                case R.id.iv_license_reload:
                    // 营业执照
                    openCamara();
                    break;
            }
        }
    };

    /**
     * @Description 压缩图片
     */
    private void toCompress() {
        // The progress dialog is shown before compression and dismissed on both success and error.
        // uploadFile then shows its own dialog.
        dialogShow();
        Luban.with(this)
                //传人要压缩的图片路径
                .load(picPath)
                .ignoreBy(2048)//不压缩的阈值，单位为K
                .setTargetDir(DataCenter.getCompressionCache(this))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        dialogDismiss();
                        // Upload starts only after compression succeeds. On a compression error
                        // the user sees a message and no upload happens.
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dialogDismiss();
                        displayMessage(getString(R.string.display_compress_fail));
                    }
                }).launch();    //启动压缩
    }

    /**
     * @Description 上传图片
     */
    private void uploadFile(File file) {
        // Builds a multipart upload: a form field "fileType" set to "0", one file under the part
        // name "file", and the token header.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("fileType", "0");
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> headMap = new HashMap<>();
        // The header is given as two entries, "key" holding the header name and "value" holding
        // the token, rather than as a single name-to-value entry.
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
                // A null or empty data list shows the no-data message and stores nothing, so every
                // earlier image value stays in place.
                if (upLoadImageBean.getData() == null || upLoadImageBean.getData().size() == 0) {
                    displayMessage(getString(R.string.display_no_data));
                } else {
                    // The target field is chosen from the current applyType and cardFace. With
                    // applyType 1 and cardFace 2, the answer fills personCardFImg and the back
                    // cover image.
                    if (applyType == 1) {
                        if (cardFace == 1) {
                            //显示图片-身份证 正面
                            personCardZImg = upLoadImageBean.getData().get(0).getFjdz();
                            ivCardZReload.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance().displayImage(AdmissionPersonActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivCardZCover, false, 0, 0);
                        } else if (cardFace == 2) {
                            //显示图片-身份证 反面
                            personCardFImg = upLoadImageBean.getData().get(0).getFjdz();
                            ivCardFReload.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance().displayImage(AdmissionPersonActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivCardFCover, false, 0, 0);
                        }
                    } else if (applyType == 2) {
                        // In company mode the answer always goes to the licence field, whatever
                        // cardFace holds.
                        companyLisenceImg = upLoadImageBean.getData().get(0).getFjdz();
                        // 显示图片-营业执照
                        ivLicenseReload.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(AdmissionPersonActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivCover, false, 0, 0);
                    }

                }
            }

            @Override
            public void onFailure(String strMsg) {
                // The server message is shown as is, and the stored image fields are left
                // unchanged.
                dialogDismiss();
                LogUtils.e("kkk", "...上传图片.result:" + strMsg);
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                // Shows the message, opens LoginActivity and finishes this screen, so the entered
                // form data is dropped.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(AdmissionPersonActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
