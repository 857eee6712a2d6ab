/*
 * Cancel handler for RegisterFragment: it first logs the CANCEL_PAGE click with code 824, then
 * finishes the host activity without setting a result.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;

final class RegisterCancelClickListener implements View.OnClickListener {

    private final RegisterFragment fragment;

    RegisterCancelClickListener(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public final void onClick(View view) {
        RegisterFragment fragment = this.fragment;

        fragment.logClick("CANCEL_PAGE", 824);

        fragment.getActivity().finish();
    }
}
