package com.velbeno.gifshow.login.fragment;

import android.view.View;

/**
 * Forwards any click to QuickLoginFragment.onSubmitClick(), ignoring which view was actually
 * clicked.
 */
final class QuickLoginSubmitClickListener implements View.OnClickListener {

    private final QuickLoginFragment fragment;

    QuickLoginSubmitClickListener(QuickLoginFragment quickLoginFragment) {
        fragment = quickLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSubmitClick();
    }
}
