/*
 * Error handler for RegisterFragment's registration call that picks a reaction by KwaiException
 * error code. For code 503 it shows the message, returns the account with RESULT_CANCELED and
 * closes the activity. Code 127 updates the captcha area. Every other error, including any that is
 * not a KwaiException, goes to ExceptionHandler.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class RegisterErrorConsumer implements Consumer {

    private final RegisterFragment fragment;

    RegisterErrorConsumer(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public final void accept(Object obj) {
        RegisterFragment fragment = this.fragment;
        // The cast expects the stream to deliver Throwables, as RxJava error consumers receive.
        Throwable throwable = (Throwable) obj;
        if (throwable instanceof KwaiException) {
            if ((((KwaiException) throwable).getErrorCode()) == 503) {
                // The toast gets null as its activity argument and is issued before the activity
                // finishes.
                ToastUtil.infoInPendingActivity(null, throwable.getMessage());

                Intent intent = new Intent();
                // RegisterFragment.account goes back to the caller under the repeat_register
                // extra, alongside RESULT_CANCELED.
                intent.putExtra("repeat_register", fragment.account);
                fragment.getActivity().setResult(Activity.RESULT_CANCELED, intent);
                fragment.getActivity().finish();

            } else if (((KwaiException) throwable).getErrorCode() == 127) {
                // For 127 the message goes into the captcha prompt, which is made VISIBLE, and
                // the captcha title is set to GONE.
                String msg = throwable.getMessage();
                fragment.mCaptchaPromptTv.setText(msg);
                fragment.mCaptchaPromptTv.setVisibility(View.VISIBLE);
                fragment.mCaptchaTitle.setVisibility(View.GONE);

            } else {
                ExceptionHandler.handleException(fragment.getContext(), throwable);
            }
        } else {
            ExceptionHandler.handleException(fragment.getContext(), throwable);
        }
    }
}
