/*
 * Form for applying for an insurance rebate for one shop, whose id arrives as the "shopId" extra.
 * loadSort fetches the shop's insurance goods into goodsSortData, a list shared by a grid adapter
 * and a tag-flow adapter. Either selector stores the chosen index in goodsType and refreshes both
 * highlights. The policy photo goes through ImagePicker, then Luban compression, then uploadFile,
 * which stores the server address in insureImg. doCommit needs all of this in place: the text
 * fields, insureImg and a loaded goods list are checked before the rebate is posted with the
 * selected item's spid and name.
 */
package com.briterel.nchechem.activity.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.ApplyRebateAdapter;
import com.briterel.nchechem.adapter.ApplyRebateTagAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.imageloader.PickerGlideImageLoader;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.MGridView;
import com.briterel.nchechem.vo.ApplyRebateBean;
import com.briterel.nchechem.vo.UpLoadImageBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 保险商城—申请返利
 */

public class ApplyRebateActivity extends BaseActivity {
    /**
     * Log tag used by most of this class's LogUtils calls.
     */
    private String TAG = "applyRebateActivity";
    @BindView(R.id.rv_goods_sort)
    MGridView rvGoodsSort;
    @BindView(R.id.tfl_label)
    TagFlowLayout tflLabel;
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.et_car_brand)
    EditText etCarBrand;
    @BindView(R.id.ll_car_brand)
    LinearLayout llCarBrand;
    @BindView(R.id.et_car_frame)
    EditText etCarFrame;
    @BindView(R.id.ll_car_frame)
    LinearLayout llCarFrame;
    @BindView(R.id.iv_policy)
    ImageView ivPolicy;
    @BindView(R.id.iv_add)
    LinearLayout ivAdd;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.ll_policy)
    LinearLayout llPolicy;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Grid of goods categories; it and the tag adapter hold the same goodsSortData instance, so
     * one clear and addAll feeds both.
     */
    private ApplyRebateAdapter goodsSortAdapter;//gridView
    private List<ApplyRebateBean.DataBean> goodsSortData = new ArrayList<>();
    /**
     * Spid of each loaded item, in the same order as goodsSortData. doCommit uses it only to check
     * that something was loaded.
     */
    private List<String> goodsSortIdData= new ArrayList<>();

    private ApplyRebateTagAdapter applyRebateTagAdapter;
    /**
     * Index into goodsSortData of the selected item. It defaults to 0, so the first item is
     * submitted if the user never taps a selector.
     */
    private int goodsType = 0;
    /**
     * Local path of the first image returned by the picker, used as the input to compression.
     */
    private String picPath = "";
    private ArrayList<ImageItem> pics = null;
    /**
     * Server file address from the last successful upload, sent as "dzbd". It stays empty until an
     * upload succeeds.
     */
    private  String insureImg = "";
    private String shopId = "";
    private String sjId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_rebate;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("申请返利");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initData();
        mListener();
    }




    private void mInit() {
        // shopId is sent as "id" when loading goods and as "dpid" on commit.
        shopId = getIntent().getStringExtra("shopId");
        sjId = getIntent().getStringExtra("sjId");
        goodsSortAdapter = new ApplyRebateAdapter(this, goodsSortData);
        rvGoodsSort.setAdapter(goodsSortAdapter);

        // Receives the same list object as the grid adapter, not a copy.
        applyRebateTagAdapter = new ApplyRebateTagAdapter(goodsSortData,this);
        tflLabel.setAdapter(applyRebateTagAdapter);

        // ImagePicker is a singleton, so these settings stay in place for anything else that opens
        // it later.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);    //单选
        initImagePicker();
    }
    /*图片选择器的相关配置*/
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(1200);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void initData() {
        loadSort();
    }

    private void mListener() {
        // Grid taps go to goodsSortAdapterListener, and tag taps to the inline listener below.
        goodsSortAdapter.setDoActionInterface(goodsSortAdapterListener);
        btnCommit.setOnClickListener(listener);
        ivAdd.setOnClickListener(listener);
        ivReload.setOnClickListener(listener);
        tflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Both selectors write goodsType, and each refreshes both adapters' highlight.
                goodsType = position;
                applyRebateTagAdapter.setSelect(position);
                applyRebateTagAdapter.notifyDataChanged();
                goodsSortAdapter.setSelect(position);
                goodsSortAdapter.notifyDataSetChanged();
                // Returning false reports that the tag click was not handled here.
                return false;
            }
        });
    }



    /*品类选择监听*/
    ApplyRebateAdapter.DoActionInterface goodsSortAdapterListener = new ApplyRebateAdapter.DoActionInterface() {
        @Override
        public void doItemAction(int item) {
            goodsType = item;
            goodsSortAdapter.setSelect(item);
            goodsSortAdapter.notifyDataSetChanged();
            applyRebateTagAdapter.setSelect(item);
            applyRebateTagAdapter.notifyDataChanged();
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_commit:
                    doCommit();
                    break;
                // iv_add is visible before the first upload and iv_reload after it; both open the
                // same picker.
                case R.id.iv_add:
                case R.id.iv_reload:
                    doCamera();
                    break;
            }
        }
    };

    /**
     * Posts {"id": shopId} with the token in an X-Auth-Token header and a progress dialog. On
     * success with a non-empty list, it replaces goodsSortData and goodsSortIdData and refreshes
     * both adapters with isGoodsModify(false). An empty list shows a message and closes the
     * screen, since there is nothing to choose. A result that does not parse shows the no-data
     * message. onLogin shows the message, opens LoginActivity and finishes.
     */
    private void loadSort() {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key","X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", shopId);
        LogUtils.e(TAG,"...body:"+new Gson().toJson(bodyMap));
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.insure_goods_list, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result){
                LogUtils.e(TAG,"...sort..result:"+result);
                dialogDismiss();
                JsonUtil.getInstance();
                ApplyRebateBean commentBean = JsonUtil.jsonObj(result, ApplyRebateBean.class);
                List<ApplyRebateBean.DataBean>  dataBean = commentBean != null ? commentBean.getData() : null;
                if (commentBean!=null){
                    if (dataBean != null && dataBean.size() > 0) {
                        goodsSortData.clear();
                        goodsSortIdData.clear();
                        goodsSortData.addAll(dataBean);
                        if (goodsSortData!=null && goodsSortData.size() > 0){
                            for (int i = 0;i<goodsSortData.size();i++ ){
                                // For example, three items with spids a, b and c give
                                // goodsSortIdData [a, b, c].
                                goodsSortIdData.add(goodsSortData.get(i).getSpid());
                            }
                        }
                        goodsSortAdapter.isGoodsModify(false);
                        goodsSortAdapter.notifyDataSetChanged();
                        applyRebateTagAdapter.isGoodsModify(false);
                        applyRebateTagAdapter.notifyDataChanged();
                    }else {
                        displayMessage("抱歉，您尚未添加商品");
                        finish();
                    }
                }else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyRebateActivity.this, LoginActivity.class));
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
     * Posts sfsj "1" and dpid = shopId to the goods_info endpoint; on success it only logs the
     * result and closes the dialog, and on failure it shows the message and closes the screen.
     */
    private void loadGoods() {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key","X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("sfsj", "1");
        bodyMap.put("dpid", shopId);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.goods_info, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result){
                LogUtils.e(TAG,"...goods..result:"+result);
                dialogDismiss();
            }
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyRebateActivity.this, LoginActivity.class));
                finish();
            }
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                finish();
            }
        });
    }

    /**
     * Checks run in order and only the first failing one shows its prompt. For example, with the
     * person filled and the plate empty, only the plate prompt appears and no request is sent. A
     * field fails when SomeUtil.isStrNormal returns true for it.
     */
    private void doCommit() {
        String personStr = etPerson.getText().toString().trim();
        String carBrandStr = etCarBrand.getText().toString().trim();
        String carFrameStr = etCarFrame.getText().toString().trim();
        if (SomeUtil.isStrNormal(personStr)){
            displayMessage("请填写被保险人姓名");
        }else if(SomeUtil.isStrNormal(carBrandStr)){
            displayMessage("请填写车牌号");
        }else if(SomeUtil.isStrNormal(carFrameStr)){
            displayMessage("请填写车架号");
        }else if(SomeUtil.isStrNormal(insureImg)){
            displayMessage("请上传电子保单");
        }else if (goodsSortIdData != null && goodsSortIdData.size() > 0){
            Map<String, String> headMap = new HashMap<>();
            headMap.put("key","X-Auth-Token");
            headMap.put("value", MyApplication.getInstance().getToken());
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("dpid",shopId);
            // "sjid" is sent only when LoginHelper has user info, and it is that user's id.
            if (LoginHelper.getUserInfo()!=null){
                bodyMap.put("sjid",LoginHelper.getUserInfo().getId());
            }
            // goodsType picks the row: with goodsType 2, the spid and spflmc of the third loaded
            // item are sent as "spid" and "bxpp".
            bodyMap.put("spid",goodsSortData.get(goodsType).getSpid());
            bodyMap.put("bxpp",goodsSortData.get(goodsType).getSpflmc());
            bodyMap.put("bbr",personStr);
            bodyMap.put("cphhm",carBrandStr);
            bodyMap.put("cjh",carFrameStr);
            // insureImg has already passed the check above, so this always adds "dzbd" here.
            if (!SomeUtil.isStrNormal(insureImg)){
                bodyMap.put("dzbd",insureImg);
            }
            LogUtils.e("kkk","...bodyMap:"+new Gson().toJson(bodyMap));
            dialogShow();
            HttpActionImpl.getInstance().do_post_token(this, URLAPI.insure_debate_add, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result){
                    dialogDismiss();
                    LogUtils.e(TAG,"...申请返利result:"+result);
                    // The reply is only logged, and the screen closes without parsing it.
                    finish();
                }
                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                    displayMessage(result);
                    startActivity(new Intent(ApplyRebateActivity.this, LoginActivity.class));
                    finish();
                }
                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }else{
            displayMessage("请选择保险品牌");
        }
    }

    private void doCamera() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 2001 is matched in onActivityResult.
        startActivityForResult(intent, 2001);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 2001) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                picPath = pics.get(0).path;
                toCompress();
            }
        }
    }

    /**
     * Compresses picPath with Luban into the app's compression cache. ignoreBy(2048) leaves files
     * under 2048 KB uncompressed. The dialog is closed in both callbacks before uploading or
     * reporting failure.
     */
    private void toCompress() {
        dialogShow();
        Luban.with(this)
                .load(picPath)
                .ignoreBy(2048)
                .setTargetDir(DataCenter.getCompressionCache(this))
                .setCompressListener(new OnCompressListener() {
                    //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        dialogDismiss();
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                        dialogDismiss();
                        displayMessage(getString(R.string.display_compress_fail));
                    }
                }).launch();
    }
    /**
     * Sends the file as the multipart field "file" with form field fileType "0", plus the token
     * header.
     */
    private void uploadFile(File file) {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("fileType","0");
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key","X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        LogUtils.e("kkk","...file:"+new Gson().toJson(jsonMap));
        dialogShow();
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, jsonMap, "file",fileList, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result){
                LogUtils.e("kkk","...上传图片.result:"+result);
                dialogDismiss();
                JsonUtil.getInstance();
                UpLoadImageBean upLoadImageBean = JsonUtil.jsonObj(result, UpLoadImageBean.class);
                // On a non-empty reply, the preview and reload button are shown and the add button
                // is hidden. fjdz becomes insureImg for submission, and xsdz is loaded into the
                // preview.
                if (upLoadImageBean.getData() != null && upLoadImageBean.getData().size() != 0) {
                    if (ivPolicy.getVisibility() != View.VISIBLE) {
                        ivPolicy.setVisibility(View.VISIBLE);
                    }
                    if (ivReload.getVisibility() != View.VISIBLE) {
                        ivReload.setVisibility(View.VISIBLE);
                    }
                    if (ivAdd.getVisibility() == View.VISIBLE) {
                        ivAdd.setVisibility(View.GONE);
                    }
                    insureImg = upLoadImageBean.getData().get(0).getFjdz();
                    GlideImageLoader.getInstance().displayImage(ApplyRebateActivity.this, upLoadImageBean.getData().get(0).getXsdz(), ivPolicy, false, 0, 0);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }
            @Override
            public void onFailure(String strMsg) {
                // An upload failure is logged and shown, and insureImg keeps its previous value: empty,
                // or the last successful upload.
                dialogDismiss();
                LogUtils.e("kkk","...上传图片.result:"+strMsg);
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ApplyRebateActivity.this, LoginActivity.class));
                finish();
            }

            // Upload progress is not shown.
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
}
}
