package com.velbeno.gifshow.login.fragment;

import android.view.View;

/** "Other ways to log in" on the one-key login page. */
final class OtherLoginClickListener implements View.OnClickListener {
    private final OneKeyLoginFragment fragment;

    OtherLoginClickListener(OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openMoreLogin();
    }
}
