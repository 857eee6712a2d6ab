/*
 * Hides the error prompt again whenever the code input is cleared.
 */
package com.velbeno.gifshow.login.fragment;

import com.velbeno.gifshow.widget.VerificationCodeView;

import com.velbeno.utility.StringUtils;

final class CaptchaTextWatcher implements VerificationCodeView.OnTextChangeListener {
    private final CaptchaLoginFragment captchaFragment;

    CaptchaTextWatcher(CaptchaLoginFragment captchaLoginFragment) {
        this.captchaFragment = captchaLoginFragment;
    }

    @Override
    public final void onCodeChanged(String str) {
        CaptchaLoginFragment captchaLoginFragment = captchaFragment;
        // Only empty input resets; a partly edited code leaves the error visible.
        if (StringUtils.isEmpty(str)) {
            captchaLoginFragment.resetErrorView();
        }
    }
}
