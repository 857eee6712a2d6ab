package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbeno.gifshow.login.activity.IntentHolder;

/**
 * The phone verification page shown in a dialog over a web page (LoginPlugin.buildVerifyPhoneDialog):
 * its options come from the fragment arguments instead of the activity's intent, and the result goes
 * to {@link #verifyListener} (RESULT_OK under "result", or 0 when the user backs out) instead of
 * finishing the activity. The dialog is closed through {@link #dismissCallback}.
 */
public class WebViewChangeVerifyFragment extends ChangePhoneVerifyFragment {

    /** Gets the verification result; "result" is Activity.RESULT_OK on success. */
    public interface OnVerifyResultListener {
        void onClick(Intent data);
    }

    public OnVerifyResultListener verifyListener;
    public Runnable dismissCallback;

    /** The web page asked to keep the dialog open after a successful submit. */
    boolean preventPopBackOnSubmit;

    @Override
    protected void initFromIntent() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            intentHolder = new IntentHolder(new Intent().putExtras(arguments));
            confirmText = arguments.getString("submit_text");
            preventPopBackOnSubmit = arguments.getBoolean("pop_back_submit", false);
        }
        super.initFromIntent();
    }

    @Override
    protected void setResultAndFinish(String token, Intent data) {
        if (token != null && !token.isEmpty()) {
            data.putExtra("token", token);
        }
        data.putExtra("result", Activity.RESULT_OK);
        if (verifyListener != null) {
            verifyListener.onClick(data);
        }
        if (!preventPopBackOnSubmit) {
            dismiss();
        }
    }

    @Override
    protected void finishActivity() {
        if (verifyListener != null) {
            verifyListener.onClick(new Intent().putExtra("result", Activity.RESULT_CANCELED));
        }
        dismiss();
    }

    private void dismiss() {
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }
}
