/*
 * Reports a failed Kcard activation request to the page callback whose name was given at
 * construction.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class KcardActiveErrorCallback implements Consumer<Throwable> {

    final String callback;

    private final FreeTrafficHttpHandler handler;

    KcardActiveErrorCallback(FreeTrafficHttpHandler handler, String str) {
        this.handler = handler;
        this.callback = str;
    }

    @Override
    public final void accept(Throwable e) {
        // A server exception passes its own error code and message through, and returns early.
        // Every other throwable becomes code -1 with the localized network-unavailable text, where
        // the payment callbacks use 412.
        if (e instanceof KwaiException) {
            this.handler.invokeCallback(this.callback, new JsErrorResult(((KwaiException) e).getErrorCode(), e.getMessage()));
            return;
        }
        String string = GifshowApplication.getAppContext().getString(R.string.network_unavailable);
        this.handler.invokeCallback(this.callback, new JsErrorResult(-1, string));
    }
}
