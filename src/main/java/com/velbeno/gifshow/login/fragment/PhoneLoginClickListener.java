/*
 * Forwards any click to QuickLoginFragment.onClick with mPhoneLogin as the view, whichever view
 * was actually clicked.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;

final class PhoneLoginClickListener implements View.OnClickListener {

    private final QuickLoginFragment fragment;

    PhoneLoginClickListener(QuickLoginFragment quickLoginFragment) {
        fragment = quickLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClick(fragment.mPhoneLogin);
    }
}
