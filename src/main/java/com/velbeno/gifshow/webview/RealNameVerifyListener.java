/*
 * Receives real-name verification events from the plugin and reports them to the page. Readiness
 * becomes a success result, and each state change becomes an error result carrying that state as
 * the code, with the message.
 */
package com.velbeno.gifshow.webview;

import android.os.Looper;

import com.velbeno.gifshow.plugin.impl.live.LiveCallback;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifyRealNameInfoParams;

final class RealNameVerifyListener implements LiveCallback {

    final VerifyRealNameInfoHandler handler;
    final JsVerifyRealNameInfoParams params;

    RealNameVerifyListener(VerifyRealNameInfoHandler verifyRealNameInfoHandler, JsVerifyRealNameInfoParams jsVerifyRealNameInfoParams) {
        this.handler = verifyRealNameInfoHandler;
        this.params = jsVerifyRealNameInfoParams;
    }

    @Override
    public final void onReady() {
        this.handler.invokeCallback(this.params.mCallback, new JsSuccessResult());
    }

    @Override
    public final void onStateChanged(int state, String message) {
        // The page callback is always invoked on the main thread: directly if already there,
        // otherwise posted to the activity through a RealNameErrorRunnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.handler.invokeCallback(this.params.mCallback, new JsErrorResult(state, message));
        } else {
            this.handler.bridge.activity.runOnUiThread(new RealNameErrorRunnable(this, state, message));
        }
    }
}
