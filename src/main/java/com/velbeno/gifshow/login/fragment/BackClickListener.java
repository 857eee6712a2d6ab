package com.velbeno.gifshow.login.fragment;

import android.view.View;

/**
 * Back button that calls finish() on l().
 */
final class BackClickListener implements View.OnClickListener {

    private final BindPhoneInputPhoneFragment fragment;

    BackClickListener(BindPhoneInputPhoneFragment bindPhoneInputPhoneFragment) {
        this.fragment = bindPhoneInputPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        BindPhoneInputPhoneFragment fragment = this.fragment;
        // When l() yields null, the click is ignored instead of throwing.
        if (fragment.l() != null) {
            fragment.l().finish();
        }
    }
}
