/*
 * Shows at most one blocking progress dialog at a time: showLoading first closes any open one
 * through hidepopup, then opens a new one that the back key cannot dismiss.
 */
package com.bribenix.com;

import android.app.ProgressDialog;
import android.content.Context;

public class Utlis {

    private static ProgressDialog progressDialog;

    public static void showLoading(Context context, String message) {
        hidepopup();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hidepopup() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
