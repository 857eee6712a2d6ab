/*
 * Forwards a parameter map built by the page to the free-traffic service with the device IMSI
 * added. The reply is passed through KcardSmsActivateMapper, and the success and error callbacks
 * report back to the page's callback name.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.webview.jsmodel.component.JsHttpCallParams;

import java.io.Serializable;
import java.util.Map;

final class FreeTrafficHttpHandler extends WebJsHandler<JsHttpCallParams> {
  FreeTrafficHttpHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsHttpCallParams serializable) {
    JsHttpCallParams params = serializable;
    final Map<String, String> mParams = params.mParams;
    final String mCallback = params.mCallback;
    // This writes into the page's own map, so any "imsi" entry sent by the page is overwritten.
    // The map must be non-null.
    mParams.put("imsi", FreeTrafficManager.getInstance().getImsi());
    // The map is serialized to a JSON string with typeAdaptedGson and sent as the request body.
    FreeTrafficManager.getInstance().request(ApiGsonConfig.typeAdaptedGson.toJson(mParams))
        .flatMap(new KcardSmsActivateMapper(this))
        .subscribe(new KcardActiveSuccessCallback(this, mCallback),
            new KcardActiveErrorCallback(this, mCallback));
  }
}
