package com.zenmeza.ychelpanswer.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

public class LayoutDialogUtil {

    /**
     * Shows a dialog whose content is the given layout and returns it, so the caller can look up
     * its views.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        show(context, dialog);
        return dialog;
    }

    /**
     * A confirm dialog: the sure button answers true, the cancel button (shown when showCancel is
     * true) answers false.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean cancelable,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        show(context, builder.create());
    }

    /**
     * A dialog started from the application context (the float ball's tools) has no activity
     * window to sit on, so it is shown as an overlay window.
     */
    public static void show(Context context, Dialog dialog) {
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean result);
    }
}
