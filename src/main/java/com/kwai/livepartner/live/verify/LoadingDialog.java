/*
 * Builds a non-cancelable, indeterminate spinner dialog with a wait message for the given
 * activity. CloudFaceLoginCallback dismisses it and uses the stored activity to start the
 * verification screens.
 */
package com.kwai.livepartner.live.verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

public final class LoadingDialog {
    public Activity activity;
    public ProgressDialog progressDialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Both branches create the same dialog; below API 14 it also forces an inverse background.
        if (Build.VERSION.SDK_INT >= 14) {
            this.progressDialog = new ProgressDialog(this.activity);
        } else {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setInverseBackgroundForced(true);
        }
        this.progressDialog.setMessage(GifshowApplication.getAppContext().getString(R.string.processing_and_wait));
        this.progressDialog.setIndeterminate(true);
        // Style 0 is ProgressDialog.STYLE_SPINNER. The two cancel settings stop touches outside
        // and the back key from closing the dialog, so only an explicit dismiss does.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }
}
