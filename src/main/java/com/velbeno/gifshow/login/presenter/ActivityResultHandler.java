/*
 * Applies the country code returned by the country picker to the login params and to the
 * presenter's view.
 */
package com.velbeno.gifshow.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

/**
 * The country picker's answer: the picked code ("COUNTRY_CODE") becomes the login's country code.
 */
final class ActivityResultHandler implements ActivityResultCallback {
    private final LoginAccountEditPresenter presenter;

    ActivityResultHandler(LoginAccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null COUNTRY_CODE extra changes anything; any other answer,
        // such as backing out of the picker, keeps the old code.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("COUNTRY_CODE") != null) {
            String countryCode = data.getStringExtra("COUNTRY_CODE");
            // Without loginParams the code is still passed to applyCountryCode, but the input mode
            // is not updated.
            if (presenter.loginParams != null) {
                presenter.loginParams.mCountryCode = countryCode;
                // The code is stored before this call, so updateInputMode sees the new value in
                // loginParams.
                presenter.updateInputMode();
            }
            presenter.applyCountryCode(countryCode);
        }
    }
}
