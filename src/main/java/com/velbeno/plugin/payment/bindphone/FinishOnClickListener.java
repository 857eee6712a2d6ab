/*
 * Dialog click handler that finishes the given activity when finishOnConfirm is true and otherwise
 * does nothing; it ignores which button was pressed.
 */
package com.velbeno.plugin.payment.bindphone;

import android.content.DialogInterface;

import com.velbeno.gifshow.activity.GifshowActivity;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction from the argument passed to showBindPhoneDialog.
     */
    private final boolean finishOnConfirm;
    private final GifshowActivity activity;

    FinishOnClickListener(boolean finishOnConfirm, GifshowActivity gifshowActivity) {
        this.finishOnConfirm = finishOnConfirm;
        this.activity = gifshowActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean finish = this.finishOnConfirm;
        GifshowActivity gifshowActivity = this.activity;
        if (finish) {
            gifshowActivity.finish();
        }
    }
}
