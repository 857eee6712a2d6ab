/*
 * Completes a login request once the login activity returns. It emits true on the stored emitter
 * if the current user is now logged in, or a LoginCancelOrFailedThrowable error otherwise, then
 * logs the state. The request code, result code and intent are not consulted.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

import io.reactivex.ObservableEmitter;

final class LoginResultListener implements ActivityResultCallback {
    private final ObservableEmitter emitter;
    private final TreasureBoxPedantPresenter presenter;

    LoginResultListener(TreasureBoxPedantPresenter treasureBoxPedantPresenter, ObservableEmitter loginEmitter) {
        this.presenter = treasureBoxPedantPresenter;
        this.emitter = loginEmitter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ObservableEmitter loginEmitter = this.emitter;
        // The outcome depends only on the current login state, so a logged-in user yields true
        // even if resultCode reports a cancel.
        if (GifshowApplication.currentUser.isLogined()) {
            loginEmitter.onNext(true);
        } else {
            loginEmitter.onError(new TreasureBoxPedantPresenter.LoginCancelOrFailedThrowable());
        }
        TreasureBoxCommonModel.logDebug("【PedantPresenter】loginCallback--->" + GifshowApplication.currentUser.isLogined());
    }
}
