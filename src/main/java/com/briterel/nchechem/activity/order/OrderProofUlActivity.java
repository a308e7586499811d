/*
 * Lets the user pick up to 9 images, compresses and uploads each one, and then either hands the
 * collected image records back to the caller or posts them against an order. Two lists hold the
 * images: imagePhotosDataS keeps the display addresses the grid adapter draws, and imageUploadData
 * keeps the beans whose getFjdz values are submitted. A picker result starts a batch: qiYaSuoImg
 * compresses the images, each compressed file goes to uploadFile, and every outcome advances index
 * until the whole batch is counted and the progress dialog closes. The "from" extra chooses
 * between returning a result and calling the proof-upload API directly.
 */
package com.briterel.nchechem.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.adapter.ImagePhotosAdapter;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.AppConfig;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.ImagePopupWindow;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 凭证上传
 */
public class OrderProofUlActivity extends BaseActivity {
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.rv_release_image)
    RecyclerView rvReleaseImage;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    //图片上传
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int RESULT_CODE = 102;
    private Intent intentselect;
    private ImagePopupWindow imagePopupWindow;
    /**
     * Upper bound on images in the grid; the picker's selection limit is this minus the images
     * already shown.
     */
    private static final int IMGSELECTLIMIT = 9;
    /**
     * The adapter is built on this same list object, so any change here needs a notify call to
     * redraw the grid.
     */
    private List<String> imagePhotosDataS = new ArrayList<>();
    private ImagePhotosAdapter imagePhotosAdapter;
    /**
     * Number of images in the current batch that have finished, whether by compress failure or by
     * any upload callback; compared against picsResult.size() to know when the batch is over.
     */
    private int index = 0;
    private String orderId = "";
    private int from = 1;//1 把图片带回上一页，其他直接提交

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_proof_ul;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("凭证上传");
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
     * Reads the order id and mode, and restores images from an earlier visit: "imgValues" is the
     * JSON that doCommit returns, so a caller can pass it back to reopen the screen with the same
     * images.
     */
    private void mInit() {
        orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getIntExtra("from", 1);
        String imgValues = getIntent().getStringExtra("imgValues");
        // Parses only when SomeUtil.isStrNormal reports false; the restored beans fill both lists
        // in the same order, so position i in the grid matches bean i.
        if (!SomeUtil.isStrNormal(imgValues)) {
            List<UpLoadImageBean.DataBean> list = new Gson().fromJson(imgValues, new TypeToken<List<UpLoadImageBean.DataBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                imageUploadData.clear();
                imageUploadData.addAll(list);
                imagePhotosDataS.clear();
                for (int i = 0; i < list.size(); i++) {
                    imagePhotosDataS.add(list.get(i).getXsdz());
                }

            }
        }
        // Each cell is a square one fifth of the screen width, in a grid of 4 columns.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvReleaseImage.setLayoutManager(gridLayoutManager);
        imagePhotosAdapter = new ImagePhotosAdapter(this, imagePhotosDataS, layoutParams);
        rvReleaseImage.setAdapter(imagePhotosAdapter);
        // The picker is shared through getInstance, so multi-select is set here on every launch of
        // this screen.
        ImagePicker.getInstance().setMultiMode(true);
    }

    private void mListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
        imagePhotosAdapter.setOnItemClickListener(new ImagePhotosAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports -1 for the add tile; any other position is an index into
                // imagePhotosDataS and opens a full-size preview.
                switch (position) {
                    case -1:
                        if (imagePhotosDataS != null) {
                            // With 3 images already shown, the picker allows 9 - 3 = 6 more.
                            ImagePicker.getInstance().setSelectLimit(IMGSELECTLIMIT - imagePhotosDataS.size());
                        }
                        // The picker intent is built once and reused for later taps.
                        if (intentselect == null) {
                            intentselect = new Intent(OrderProofUlActivity.this, ImageGridActivity.class);
                        }
                        OrderProofUlActivity.this.startActivityForResult(intentselect, REQUEST_CODE_SELECT);
                        break;
                    default:
                        imagePopupWindow = new ImagePopupWindow(OrderProofUlActivity.this, getWindow(), imagePhotosDataS.get(position));
                        imagePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        break;
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes the same position from both lists so the displayed image and the
                // submitted record go away together.
                if (imagePhotosDataS != null && imagePhotosDataS.size() > position) {
                    imagePhotosDataS.remove(position);
                    imagePhotosAdapter.notifyItemRemoved(position);
                    imagePhotosAdapter.notifyDataSetChanged();
                    imageUploadData.remove(position);
                }
            }
        });
    }

    /**
     * 提交 保存
     */
    private void doCommit() {
        // An empty imageUploadData shows a prompt and does nothing else.
        if (imageUploadData != null && imageUploadData.size() > 0) {
            if (from == 1) {//提交到订单里
                Intent intent = new Intent();
                // "proofImg" carries the semicolon-joined addresses and "imgValues" the full bean
                // list as JSON, which mInit can parse back.
                intent.putExtra("proofImg", toImageStr(imageUploadData));
                intent.putExtra("imgValues", new Gson().toJson(imageUploadData));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                doFinish();
            }
        } else {
            displayMessage("请添加图片");
        }
    }

    /**
     * 完成
     */
    private void doFinish() {
        // Posts the joined addresses as "picsscpz" and the order id as "ddid".
        if (imageUploadData != null && imageUploadData.size() > 0) {
            Map<String, String> headMap = new HashMap<>();
            // HttpActionImpl receives the auth header as a key/value pair in one map, not as a
            // header-name map.
            headMap.put("key", "X-Auth-Token");
            headMap.put("value", MyApplication.getInstance().getToken());
            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("picsscpz", toImageStr(imageUploadData));
            bodyMap.put("ddid", orderId);
            dialogShow();
            HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_proof_upload, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e("kkk", "...提交图片result:" + result);
                    // Sets the shared AppConfig.isOrderRefresh flag before closing.
                    AppConfig.isOrderRefresh = true;
                    finish();
                }

                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                    displayMessage(result);
                    startActivity(new Intent(OrderProofUlActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        } else {
            displayMessage("请添加图片");
        }
    }

    /**
     * Joins each bean's getFjdz with ";", for example "a", "b", "c" becomes "a;b;c"; a null or
     * empty list yields "".
     */
    private String toImageStr(List<UpLoadImageBean.DataBean> imageData) {
        String imgAll = "";
        if (imageData != null && imageData.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < imageData.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(imageData.get(i).getFjdz());
                } else {
                    stringBuilder.append(";").append(imageData.get(i).getFjdz());
                }

            }
            imgAll = stringBuilder.toString();
        }
        return imgAll;
    }

    //上传图片
    private ArrayList<ImageItem> picsResult = new ArrayList<>();
    /**
     * Beans returned by the upload API; doCommit and doFinish read their getFjdz values.
     */
    private List<UpLoadImageBean.DataBean> imageUploadData = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ImagePicker.RESULT_CODE_ITEMS is handled, not RESULT_OK; any other result, such as
        // a cancel, leaves the grid unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_SELECT:
                        picsResult = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        qiYaSuoImg();
                        break;
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private void qiYaSuoImg() {
        dialogShow();
        // Resets the counter so each new batch is counted from zero.
        index = 0;
        if (picsResult != null && picsResult.size() > 0) {
            List<String> compressImgPathList = new ArrayList<>();
            for (int i = 0; i < picsResult.size(); i++) {
                compressImgPathList.add(picsResult.get(i).path);
            }
            // Luban calls onSuccess once for each compressed file, written into the compression
            // cache; 2048 is the threshold passed to ignoreBy.
            Luban.with(this)
                    .load(compressImgPathList)
                    .ignoreBy(2048)
                    .setTargetDir(DataCenter.getCompressionCache(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compress failure still counts toward index, so the dialog closes
                            // even when some images never reach uploadFile.
                            displayMessage(getString(R.string.display_compress_fail));
                            index++;
                            if (index == picsResult.size()) {
                                dialogDismiss();
                            }
                        }
                    }).launch();
        }
    }

    /**
     * Uploads one file as the multipart part "file" with an empty "imgSize" field and the auth
     * header.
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
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(String result) {
                // getInstance is called before the static jsonObj.
                JsonUtil.getInstance();
                UpLoadImageBean upLoadResult = JsonUtil.jsonObj(result, UpLoadImageBean.class);
                // Only the first returned display address is added to the grid, while every
                // returned bean is appended to imageUploadData.
                if (upLoadResult.getData() != null && upLoadResult.getData().size() > 0) {
                    imagePhotosDataS.add(upLoadResult.getData().get(0).getXsdz());
                    imageUploadData.addAll(upLoadResult.getData());
                    imagePhotosAdapter.notifyDataSetChanged();
                }
                // Example: 3 picked images, one failed compress and two uploads done give index 3
                // = picsResult.size(), so the dialog closes.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    // The retry message appears only when the grid is still empty after the whole
                    // batch.
                    if (imagePhotosDataS.size() == 0) {
                        displayMessage("图片上传失败,请重试！");
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Upload failures are reported once, at the last item of the batch, not for each
                // file.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    displayMessage("图片过大，上传失败");
                }
            }

            @Override
            public void onLogin(String result) {
                // A login response also counts as finished; the login screen opens only when the
                // last item completes.
                index++;
                if (index == picsResult.size()) {
                    dialogDismiss();
                    startActivity(new Intent(OrderProofUlActivity.this, LoginActivity.class));
                }
            }
        });
    }

}
