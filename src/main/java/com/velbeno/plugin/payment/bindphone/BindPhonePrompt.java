/*
 * Shows at most one bind-phone dialog at a time per prompt, with dialogShown as the guard;
 * ResetFlagOnDismiss clears the flag when the dialog closes.
 */
package com.velbeno.plugin.payment.bindphone;

import android.app.Dialog;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.dialog.LocalBindPhoneDialog;

public final class BindPhonePrompt {
    public final GifshowActivity activity;
    /**
     * Set after show and cleared on dismiss; while it is true, showBindPhoneDialog does nothing.
     */
    boolean dialogShown = false;

    public BindPhonePrompt(GifshowActivity gifshowActivity) {
        this.activity = gifshowActivity;
    }

    public final void showBindPhoneDialog(GifshowActivity gifshowActivity, boolean finishOnConfirm) {
        // Nothing is shown for an activity that is already finishing.
        if (!this.dialogShown && !gifshowActivity.isFinishing()) {
            LocalBindPhoneDialog.Builder builder = LocalBindPhoneDialog.newBuilder(gifshowActivity)
                    .setMessage(R.string.charge_too_much_need_bind_phone);
            builder.clickListener = new FinishOnClickListener(finishOnConfirm, gifshowActivity);
            Dialog dialog = builder.build();
            dialog.setOnDismissListener(new ResetFlagOnDismiss(this));
            dialog.show();
            this.dialogShown = true;
        }
    }

    public static final class BindSuccessEvent {
    }
}
