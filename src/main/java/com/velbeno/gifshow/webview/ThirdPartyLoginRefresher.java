/*
 * Ignores its parameter and injects cookies into the activity's WebView, which it reaches through
 * the login handler's bridge.
 */
package com.velbeno.gifshow.webview;

import java.io.Serializable;

final class ThirdPartyLoginRefresher extends WebJsHandler {

    final ThirdPartyLoginHandler handler;

    ThirdPartyLoginRefresher(ThirdPartyLoginHandler handler, WebViewActivity activity) {
        super(activity);
        this.handler = handler;
    }

    @Override
    public final void handle(Serializable param) {
        CookieInjector.inject(this.handler.bridge.activity.mWebView);
    }
}
