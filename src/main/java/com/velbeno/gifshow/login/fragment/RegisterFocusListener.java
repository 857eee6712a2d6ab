/*
 * Focus listener that passes the focus state to RegisterFragment.updatePasswordClearButton: true
 * when the view gains focus, false when it loses it.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;

final class RegisterFocusListener implements View.OnFocusChangeListener {

    private final RegisterFragment fragment;

    RegisterFocusListener(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        fragment.updatePasswordClearButton(hasFocus);
    }
}
