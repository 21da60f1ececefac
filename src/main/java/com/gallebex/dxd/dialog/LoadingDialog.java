/*
 * Builds a message-only ProgressDialog that only the back key can close, and only when cancelable
 * is true.
 */
package com.gallebex.dxd.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class LoadingDialog {

    public static ProgressDialog create(Activity activity, int messageRes, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setCancelable(cancelable);
        // Touching outside never closes it, whatever cancelable says.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
