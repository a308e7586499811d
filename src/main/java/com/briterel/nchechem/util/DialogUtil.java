/*
 * Keeps one shared loading dialog in a static field and builds unshared dialogs from a given
 * layout. showDialog creates and shows the loading dialog only when none is held; dismissDialog
 * and a user cancel both clear the field, so the next showDialog builds a new one.
 */
package com.briterel.nchechem.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.briterel.nchechem.R;

/**
 * 创建dialog
 */
public class DialogUtil {
    private static DialogUtil dialogUtil;
    private static Dialog loadingDialog;

    public static synchronized DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    public static void showDialog(Context context){
        // A call while a dialog is already held does nothing, and the context is used only when a
        // new dialog is created.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The identity check keeps a cancelled old dialog from clearing a newer one
                    // held in the field.
                    if (loadingDialog == dialog) {
                        loadingDialog = null;
                    }
                }
            });
            loadingDialog.getWindow().setContentView(R.layout.mydialog_progressbar);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            loadingDialog.show();
        }
    }

    public static void dismissDialog(Context context){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static Dialog createDesignDialog(Context context, int layout) {
        // This local shadows the static field; the dialog is not cancelable and is returned
        // unshown for the caller to show.
        Dialog loadingDialog;
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(layout, null);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}
