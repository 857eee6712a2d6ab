package com.velbeno.gifshow.login.presenter;

import android.view.View;

/**
 * The account field's clear button shows only while the field has focus and text.
 */
final class FocusChangeHandler implements View.OnFocusChangeListener {
    private final LoginAccountEditPresenter presenter;

    FocusChangeHandler(LoginAccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            presenter.updateClearButton(true);
        } else {
            presenter.mLoginNameClearView.setVisibility(View.GONE);
        }
    }
}
