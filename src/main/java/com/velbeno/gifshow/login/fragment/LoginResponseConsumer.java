package com.velbeno.gifshow.login.fragment;

import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.functions.Consumer;

/**
 * The account answer to a third-party login from the login dialog: handed to the dialog with the
 * id of the button the login started from.
 */
final class LoginResponseConsumer implements Consumer<LoginUserResponse> {
    private final LoginDialogFragment dialog;
    private final String platformName;
    private final int viewId;

    LoginResponseConsumer(LoginDialogFragment loginDialogFragment, String platformName, int viewId) {
        this.dialog = loginDialogFragment;
        this.platformName = platformName;
        this.viewId = viewId;
    }

    @Override
    public final void accept(LoginUserResponse loginUserResponse) {
        dialog.onLoginResponse(viewId, loginUserResponse);
    }
}
