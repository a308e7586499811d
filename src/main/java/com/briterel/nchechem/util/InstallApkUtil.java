package com.briterel.nchechem.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseFileListener;

import java.io.File;
import java.util.Arrays;

/**
 * Downloads a new APK and hands it to the installer; the same steps as SettingsActivity's update
 * dialog (downloadFile, installApk, isSignedLikeInstalledApp).
 */
public class InstallApkUtil {

    private static final String FILE_NAME = "nchechem_update.apk";

    /**
     * Downloads url into the app's cache folder, showing size, progress text and bar while it
     * runs, then installs it. A failed download shows a message and exits the app.
     */
    public static void downloadFile(final Activity activity, String url, final ProgressBar progressBar,
                                    final TextView tvFileSize, final TextView tvFileProgress) {
        final String fileDir = AppInfoHelper.getDiskCacheDir(activity);
        HttpActionImpl.getInstance().downloadFile(activity, url, false, fileDir, FILE_NAME, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                installApk(activity, new File(fileDir, FILE_NAME));
            }

            @Override
            public void onFailure(String strMsg) {
                ToastUtil.showShortToast(activity, "更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                tvFileSize.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tvFileProgress.setText("已下载:" + currentSize / 1000 + "kb");
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    /** Starts the installer; a file not signed like this app is deleted instead. */
    private static void installApk(Activity activity, File file) {
        if (!file.exists()) {
            return;
        }
        if (!isSignedLikeInstalledApp(activity, file)) {
            file.delete();
            ToastUtil.showShortToast(activity, "更新失败，稍后再试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file),
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Same package name and the same signatures, in the same order, as the installed app. */
    private static boolean isSignedLikeInstalledApp(Activity activity, File file) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed;
        try {
            installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || installed.signatures == null || installed.signatures.length == 0) {
            return false;
        }
        return activity.getPackageName().equals(archive.packageName)
                && Arrays.equals(archive.signatures, installed.signatures);
    }
}
