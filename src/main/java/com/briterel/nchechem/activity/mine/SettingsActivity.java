/*
 * Settings screen that shows the image cache size and app version, and lets the user change the
 * avatar, open the app's market page, download and install a newer build, clear the image cache,
 * or log out. onCreate runs mInit, then initHead, mListener and loadVersion; loadVersion's reply
 * fills the shared fields newVersionUrl, isUpdate, isNewVersion and fileName, which the version
 * row, updateDialog, downloadFile and installApk later read. A new avatar goes from the popup's
 * doChoseAction to the picker (request 2001), then onActivityResult, toCompress, uploadFile and
 * postRelease, with imageData carried between the last two. Before the installer starts, the
 * downloaded package must have the same package name and signatures as the installed app.
 */
package com.briterel.nchechem.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.imageloader.PickerGlideImageLoader;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseFileListener;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.util.GlideCacheUtil;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.view.SelectPhotoPopupWindow;
import com.briterel.nchechem.vo.LoginVipInfoBean;
import com.briterel.nchechem.vo.NewVersionBean;
import com.briterel.nchechem.vo.UpLoadImageBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements SelectPhotoPopupWindow.DoActionInterface so the avatar popup can report the user's
 * choice back through doChoseAction.
 */
public class SettingsActivity extends BaseActivity implements SelectPhotoPopupWindow.DoActionInterface {

    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /**
     * Size text from GlideCacheUtil, refreshed each time mInit runs; shown as "0M" when
     * SomeUtil.isStrNull reports it empty.
     */
    private String cache = "0";
    private SelectPhotoPopupWindow selectPhotoPopupWindow;
    private String picPath = "";
    /**
     * Picker result list; only its first item is used, because the picker is put in single-select
     * mode.
     */
    private ArrayList<ImageItem> pics = null;
    /**
     * Set in uploadFile's success callback and read by postRelease and its callback, so
     * postRelease must only run after a successful upload.
     */
    private UpLoadImageBean.DataBean imageData;
    private String TAG = "settingsActivity";
    /**
     * Stays false until loadVersion succeeds with sfzxbb other than "1"; the version row opens
     * updateDialog only when it is true.
     */
    private boolean isNewVersion = false;
    /**
     * Full download address, built in loadVersion; empty until then.
     */
    private String newVersionUrl = "";
    private String newVersion = "";
    /**
     * Holds sfqzgx; the value "1" turns the dialog's cancel button into an exit-app button.
     */
    private String isUpdate = "";
    /**
     * downloadFile writes to fileDir/fileName and installApk reads the same pair, so both must be
     * unchanged between download and install.
     */
    private String fileDir = "";
    private String fileName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("设置");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run before loadVersion: loadVersion's success overwrites tvVersion and
        // fileName, and running mInit afterwards would reset them to the local values.
        mInit();
        initHead();
        mListener();
        loadVersion();
    }

    private void loadVersion() {
        Map<String, String> headMap = new HashMap<>();
        // The token header is passed as two entries, "key" holding the header name and "value"
        // holding the token, not as one name-to-value entry.
        headMap.put("key", "x-auth-token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        // xtlx is sent as the fixed string "2" and bbh as the local versionName, which is "" if it
        // cannot be read.
        bodyMap.put("xtlx", "2");
        bodyMap.put("bbh", getLocalVersion());

        // Every callback below dismisses this progress dialog, so none of the three paths leaves
        // it showing.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.setting_version, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {

            //请求版本的后续的操作
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...version..result:" + result);
                dialogDismiss();
                NewVersionBean newVersionBean = JsonUtil.getInstance().jsonObj(result, NewVersionBean.class);
                NewVersionBean.DataBean dataBean = newVersionBean.getData();
                if (dataBean != null) {
                    // The base comes from the system property nchechem.downloads, with a fixed
                    // default when it is unset, and gjdz is appended unchanged, so gjdz has to be
                    // a path relative to that base.
                    newVersionUrl = System.getProperty("nchechem.downloads", "http://downloads.example/") + dataBean.getGjdz();
                    newVersion = dataBean.getBbh();
                    isUpdate = dataBean.getSfqzgx();
                    // The server's bbh replaces the local version name that mInit put in this
                    // view.
                    tvVersion.setText(newVersion);

                    // Only sfzxbb "1" means the installed build is current; any other value, null
                    // included, marks an update as available. Example: bbh "2.1.0" gives fileName
                    // "nchechem_2.1.0.apk".
                    if ("1".equals(dataBean.getSfzxbb())) {
                        isNewVersion = false;
                    } else {
                        isNewVersion = true;
                        fileName = "nchechem_" + newVersion + ".apk";
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    private void initHead() {
        // Single-select mode is set before the other picker options, so a single image comes back
        // and the crop step can apply.
        ImagePicker.getInstance().setMultiMode(false);
        if (LoginHelper.getUserInfo() != null) {
            // The stored picydz is shown only when a yhtx object exists and
            // SomeUtil.isStrNormal(picslt) returns false; in every other case, including no
            // logged-in user, the default head image is used.
            if (LoginHelper.getUserInfo().getYhtx() != null && !SomeUtil.isStrNormal(LoginHelper.getUserInfo().getYhtx().getPicslt())) {
                GlideImageLoader.getInstance().displayImage(this, LoginHelper.getUserInfo().getYhtx().getPicydz(), ivHead, true, 1, 1);
            } else {
                ivHead.setImageResource(R.mipmap.ic_default_head);
            }
        } else {
            ivHead.setImageResource(R.mipmap.ic_default_head);
        }
        initImagePicker();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Also re-run by MyHandler after the cache is cleared, which refreshes the size text and
     * resets tvVersion and fileName to their local defaults.
     */
    private void mInit() {
        cache = GlideCacheUtil.getInstance().getCacheSize(this);
        tvCache.setText(SomeUtil.isStrNull(cache) ? "0M" : cache);
        tvVersion.setText(getLocalVersion());
        // Downloaded packages go to the app's disk cache directory that AppInfoHelper reports.
        fileDir = AppInfoHelper.getDiskCacheDir(this);
        // Fallback name, replaced in loadVersion when the server reports a newer build.
        fileName = "nchechem_2131559034.apk";
    }

    private void mListener() {
        btnCommit.setOnClickListener(listener);
        llHead.setOnClickListener(listener);
        llScore.setOnClickListener(listener);
        llVersion.setOnClickListener(listener);
        llClear.setOnClickListener(listener);
    }

    /**
     * 获取当前版本
     */
    private String getLocalVersion() {
        // Any exception, such as the package not being found, leaves the result as the empty
        // string.
        PackageManager pm = getPackageManager();
        String s = "";
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            s = info.versionName;
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 获取当前版本号
     */
    private String getLocalVersionCode() {
        PackageManager pm = getPackageManager();
        String s = "";
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            // The integer versionCode as a decimal string, or "" on failure.
            s = String.valueOf(info.versionCode);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * One shared listener for all clickable rows, dispatched by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_head: {
                    selectPhotoPopupWindow = new SelectPhotoPopupWindow(SettingsActivity.this, getWindow());
                    selectPhotoPopupWindow.setDoActionInterface(SettingsActivity.this);
                    // The popup is anchored to the root view with Gravity.RIGHT and a y offset
                    // equal to the root view's width.
                    selectPhotoPopupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, rootView.getWidth());
                }
                break;

                case R.id.ll_score: {
                    goAppMarket();
                }
                break;

                case R.id.ll_version:
                    // isNewVersion can only be true after loadVersion has succeeded, so before
                    // that this row always reports the latest version.
                    if (isNewVersion) {
                        updateDialog();
                    } else {
                        displayMessage("当前已是最新版本");
                    }
                    break;

                case R.id.ll_clear:
                    clearCacheDialog();
                    break;

                case R.id.btn_commit: {
                    exitDialog();
                }
                break;
            }
        }
    };

    private void goAppMarket() {
        try {
            Uri urr = Uri.parse("market://details?id=com.briterel.nchechem");
            Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, urr));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            displayMessage("您没有安装任何应用市场");
        }
    }

    private void doCommit() {
        // Both token copies are cleared and MainActivity is finished before the chat logout, so
        // the old session cannot be reused and back navigation cannot return to the main screen.
        MyApplication.getInstance().setToken("");
        LoginHelper.setToken("");
        MyApplication.getInstance().finishActivity(MainActivity.class);
        // The success and error callbacks do the same thing, so the user reaches the login screen
        // even when the chat server logout fails.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                // Removes the JPush alias with sequence number 1 so this device stops receiving
                // pushes for the old account.
                JPushInterface.deleteAlias(SettingsActivity.this, 1);
                finish();
            }

            @Override
            public void onError(int i, String s) {
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                JPushInterface.deleteAlias(SettingsActivity.this, 1);
                finish();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Reuses the clear-cache dialog layout: md_tv1 holds the question, md_tv2 cancels and md_tv3
     * confirms. Unlike the clear-cache dialog, it can be dismissed by back or by touching outside.
     */
    private void exitDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        // The content view is set after show(), and the findViewById lookups below must come after
        // this line, because the views only exist once it has run.
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确认退出账号？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                doCommit();
            }
        });
    }

    private void clearCacheDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // Not cancelable, so only the two buttons close it.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确定清除本地缓存？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayMessage("正在清理中...");
                //glide 内置数据清理
                GlideCacheUtil.getInstance().clearImageDiskCache(SettingsActivity.this);
                // A fresh handler replaces the static one; myRunnable reads the static field when
                // it runs, so it posts to the most recent handler.
                myHandler = new MyHandler(SettingsActivity.this);
                // The refresh waits 1800 ms so that mInit reads the cache size after the clearing
                // call has had time to take effect.
                myHandler.postDelayed(myRunnable, 1800);
                myDialog.dismiss();
            }
        });
    }

    /**
     * Static so that the static myRunnable can reach it.
     */
    private static MyHandler myHandler;
    private static final Runnable myRunnable = new Runnable() {
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    /**
     * Holds the activity only through a WeakReference; if the activity has been collected when the
     * message arrives, nothing is shown or refreshed.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingsActivity> mActivty;

        public MyHandler(SettingsActivity activity) {
            mActivty = new WeakReference<>(activity);//创建弱引用
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsActivity activity = mActivty.get();//获取弱引用
            super.handleMessage(msg);
            if (activity != null) {
                //执行业务逻辑
                activity.displayMessage("清理完毕");
                // Re-reads the cache size; this also resets tvVersion and fileName to their local
                // defaults, as mInit does.
                activity.mInit();
            }
        }
    }

    @Override
    public void doChoseAction(String type) {
        // "1" opens the picker straight into the camera and "2" opens the gallery grid; both use
        // request code 2001, and any other value does nothing.
        switch (type) {
            case "1":
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent, 2001);
                break;

            case "2":
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, 2001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned by the picker with request 2001 and non-null data are handled; the
        // first selected item's path becomes picPath.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 2001) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                picPath = pics.get(0).path;
                toCompress();
            }
        }
    }

    private void toCompress() {
        dialogShow();
        // Luban compresses picPath into the compression cache directory; ignoreBy(2048) sets the
        // size threshold below which Luban leaves the image as it is.
        Luban.with(this).load(picPath).ignoreBy(2048).setTargetDir(DataCenter.getCompressionCache(this)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The compression dialog is dismissed here; uploadFile shows none of its own, but
                // each of its callbacks still dismisses.
                dialogDismiss();
                uploadFile(file);//执行上传操作
            }

            @Override
            public void onError(Throwable e) {
                dialogDismiss();
                displayMessage(getString(R.string.display_compress_fail));
            }
        }).launch();
    }

    private void uploadFile(File file) {
        Map<String, String> jsonMap = new HashMap();
        // imgSize is sent as an empty form field next to the file part named "file".
        jsonMap.put("imgSize", "");
        List<File> fileList = new ArrayList<>();
        fileList.add(file);

        Map<String, String> headMap = new HashMap<>();
        // The header name differs in case from the one in loadVersion; HTTP header names are
        // case-insensitive.
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        LogUtils.e("kkk", "...file:" + new Gson().toJson(jsonMap));
        HttpActionImpl.getInstance().postImage(this, URLAPI.upload_file, headMap, jsonMap, "file", fileList, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...上传图片.result:" + result);
                dialogDismiss();
                UpLoadImageBean upLoadImageBean = JsonUtil.getInstance().jsonObj(result, UpLoadImageBean.class);

                // A null or empty data list shows a no-data message and leaves the profile
                // unchanged.
                if (upLoadImageBean.getData() == null || upLoadImageBean.getData().size() == 0) {
                    displayMessage(getString(R.string.display_no_data));
                } else {
                    // Only the first uploaded entry is kept; postRelease sends its fjdz as the new
                    // avatar.
                    imageData = (UpLoadImageBean.DataBean) upLoadImageBean.getData().get(0);
                    postRelease();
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
                displayMessage(result);
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    private void postRelease() {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("tx", imageData.getFjdz());

        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.mine_modify_info, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            //请求头像地址的后续操作
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...提交头像result:" + result);

                // The cached user object is updated in place and written back with
                // LoginHelper.updateUserInfo, so later reads of the stored user see the new
                // avatar.
                LoginVipInfoBean.DataBean dataBeanZ = LoginHelper.getUserInfo();
                if (dataBeanZ != null) {
                    LoginVipInfoBean.DataBean.YhtxBean dataBean = LoginHelper.getUserInfo().getYhtx();
                    // An existing yhtx has only picydz replaced; a new one gets xsdz for both
                    // picydz and picslt and fjdz as fileId, and initHead checks picslt before
                    // showing picydz.
                    if (dataBean != null) {
                        dataBean.setPicydz(imageData.getXsdz());
                        dataBeanZ.setYhtx(dataBean);
                    } else {
                        LoginVipInfoBean.DataBean.YhtxBean newYhBean = new LoginVipInfoBean.DataBean.YhtxBean();
                        newYhBean.setPicydz(imageData.getXsdz());
                        newYhBean.setPicslt(imageData.getXsdz());
                        newYhBean.setFileId(imageData.getFjdz());
                        dataBeanZ.setYhtx(newYhBean);
                    }
                    LoginHelper.updateUserInfo(dataBeanZ);
                }

                // The new image is shown whether or not a cached user existed.
                GlideImageLoader.getInstance().displayImage(SettingsActivity.this, imageData.getXsdz(), ivHead, true ,1, 1);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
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
     * Not cancelable; when isUpdate is "1" the cancel button instead reads as exit and closes the
     * whole app, so the update cannot be skipped.
     */
    private void updateDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_update);
        final TextView tv_content = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
        final RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        final LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);
        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);

        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv_content.setText(getResources().getString(R.string.find_new_version));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.download_new_app));

        if ("1".equals(isUpdate)) {
            md_tv2.setText(getResources().getString(R.string.download_exit));
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                }
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the buttons stops a second download from starting and swaps the dialog to
                // its progress view.
                ll_btn.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                downloadFile(progress, tv_file_size, tv_file_pro);//执行下载
            }
        });
    }

    /**
     * Downloads newVersionUrl into fileDir/fileName. Success goes to installApk; failure shows a
     * message and exits the app whether or not the update is forced.
     */
    private void downloadFile(final ProgressBar progressBar, final TextView tv_file_size, final TextView tv_file_pro) {
        HttpActionImpl.getInstance().downloadFile(this, newVersionUrl, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                installApk();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Integer division: a totalSize of 15,000,000 bytes gives 15000, then 14, shown as
                // "14M"; currentSize 500,000 gives "500kb". A progress fraction of 0.42 becomes 42
                // on the bar.
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + currentSize / 1000 + "kb");
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    /**
     * Same download and install flow without a progress display.
     */
    private void downloadFile() {
        HttpActionImpl.getInstance().downloadFile(this, newVersionUrl, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                installApk();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Uses the same directory and name as the download; if no file is there, nothing happens.
        File file = new File(fileDir, fileName);
        if (file.exists()) {
            // A package that fails the check is deleted so it cannot be installed later.
            if (!isSignedLikeInstalledApp(file)) {
                file.delete();
                displayMessage("更新失败，稍后再试");
                return;
            }
            Intent intent = new Intent();
            //执行动作
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // NEW_TASK is added only on this older-API branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);//启动意图
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager pm = getPackageManager();
        // Reads the package name and signatures from the downloaded package file without
        // installing it; the result is null if the file cannot be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed;
        try {
            installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // A missing archive, or an empty or missing signature array on either side, fails the
        // check.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || installed.signatures == null || installed.signatures.length == 0) {
            return false;
        }
        // Arrays.equals compares the signatures pair by pair in order, and Signature.equals
        // compares their bytes, so both sets must match exactly.
        return getPackageName().equals(archive.packageName)
                && Arrays.equals(archive.signatures, installed.signatures);
    }
}
