package com.velbeno.gifshow.login.fragment;

import android.view.View;

/**
 * Back button that calls finish() on getActivity().
 */
final class BackClickListener implements View.OnClickListener {

    private final BindPhoneInputPhoneFragment fragment;

    BackClickListener(BindPhoneInputPhoneFragment bindPhoneInputPhoneFragment) {
        this.fragment = bindPhoneInputPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        BindPhoneInputPhoneFragment fragment = this.fragment;
        // When getActivity() yields null, the click is ignored instead of throwing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
