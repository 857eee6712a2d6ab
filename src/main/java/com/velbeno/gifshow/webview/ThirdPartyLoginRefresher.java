package com.velbeno.gifshow.webview;

import java.io.Serializable;

final class ThirdPartyLoginRefresher extends WebJsHandler {

    final ThirdPartyLoginHandler handler;

    ThirdPartyLoginRefresher(ThirdPartyLoginHandler handler, WebViewActivity activity) {
        this.handler = handler;
        super(activity);
    }

    @Override
    public final void handle(Serializable param) {
        CookieInjector.inject(this.handler.bridge.activity.mWebView);
    }
}
