package com.velbeno.gifshow.login.presenter;

import com.velbeno.gifshow.operations.CountryCodeFetcher;

/**
 * The device's dialling code, found off the main thread, becomes the login page's country code.
 */
final class CountryOperationCallback implements CountryCodeFetcher.OnCountryCodeListener {
    private final LoginAccountEditPresenter presenter;

    CountryOperationCallback(LoginAccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCountryCodeFound(String countryCode) {
        if (presenter.loginParams != null) {
            presenter.loginParams.mCountryCode = countryCode;
        }
        presenter.applyCountryCode(countryCode);
    }
}
