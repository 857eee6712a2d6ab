/*
 * Success handler for the one-key login request, built with the page and its progress dialog. It
 * closes the dialog, runs the shared after-login step on the response, then ends the hosting
 * activity if the page still has one.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.users.loader.LoginHelper;

import io.reactivex.functions.Consumer;

/**
 * A one-key login went through: the progress closes, the app's after-login work runs and the page
 * closes with RESULT_OK.
 */
final class LoginSuccessAction implements Consumer<LoginUserResponse> {
    private final OneKeyLoginFragment fragment;
    private final ProgressFragment progressFragment;
    private final String platformName;

    LoginSuccessAction(OneKeyLoginFragment fragment, ProgressFragment progressFragment, String platformName) {
        this.fragment = fragment;
        this.progressFragment = progressFragment;
        this.platformName = platformName;
    }

    @Override
    public final void accept(LoginUserResponse response) {
        // The progress is closed before anything else, whether or not the page is still attached.
        OneKeyLoginFragment.dismissProgress(progressFragment);
        LoginHelper.onLoginSuccess(response);
        // The response can arrive after the fragment has left its activity. Then getActivity() is
        // null and only the two steps above have run.
        if (fragment.getActivity() != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
