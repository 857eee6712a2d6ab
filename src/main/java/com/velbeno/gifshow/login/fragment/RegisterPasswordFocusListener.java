/*
 * Focus listener that passes the focus state to RegisterFragment.updateCaptchaClearButton: true
 * when the view gains focus, false when it loses it.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;

final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

    private final RegisterFragment fragment;

    RegisterPasswordFocusListener(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        fragment.updateCaptchaClearButton(hasFocus);
    }
}
