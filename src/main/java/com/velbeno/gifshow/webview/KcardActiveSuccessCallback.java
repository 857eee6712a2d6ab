/*
 * Forwards the Kcard activation state returned by the server, unchanged, to the page callback
 * named at construction, through the FreeTrafficHttpHandler.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.model.response.KcardActiveState;

import io.reactivex.functions.Consumer;

final class KcardActiveSuccessCallback implements Consumer<KcardActiveState> {

    final String callback;

    private final FreeTrafficHttpHandler handler;

    KcardActiveSuccessCallback(FreeTrafficHttpHandler handler, String str) {
        this.handler = handler;
        this.callback = str;
    }

    @Override
    public final void accept(KcardActiveState state) {
        this.handler.invokeCallback(this.callback, state);
    }
}
