package com.velbeno.gifshow.login.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The phone field's keyboard action: handed to the page, which treats Go like tapping next.
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginWithPhoneFragment fragment;

    LoginEditorActionListener(LoginWithPhoneFragment loginWithPhoneFragment) {
        this.fragment = loginWithPhoneFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return fragment.onEditorAction(actionId);
    }
}
