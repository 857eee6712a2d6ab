/*
 * Asks the free-traffic service for carrier details, sending the IMSI and the name of the current
 * ISP type as JSON. On success the service's string map goes back to the page with mResult 1. On
 * failure a KwaiException keeps its own error code and message. Any other throwable becomes code
 * -1 with the localized network-unavailable text.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.webview.jsmodel.component.JsDataResult;
import com.velbeno.retrofit.model.KwaiException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class IspInfoJsHandler extends WebJsHandler<JsCallbackParams> {
  IspInfoJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsCallbackParams serializable) {
    JsCallbackParams params = serializable;
    // A fresh map is built for each call, so nothing from the page's parameters is sent except the
    // callback name used later.
    Map<String, String> mapParams = new HashMap<>();
    mapParams.put("imsi", FreeTrafficManager.getInstance().getImsi());
    mapParams.put("ispType",
        FreeTrafficManager.getIspTypeName(FreeTrafficManager.getInstance().mIspType));
    FreeTrafficManager.getInstance()
        .request(ApiGsonConfig.typeAdaptedGson.toJson(mapParams))
        .subscribe((Map<String, String> response) -> {
          JsDataResult result = new JsDataResult();
          result.mResult = 1;
          // The response is copied into a new map with Object values, so later changes to the
          // response map do not reach the result.
          result.mData = new HashMap<String, Object>(response);
          invokeCallback(params.mCallback, result);
        }, (Throwable throwable) -> {
          // A KwaiException carries a server error code, which the page receives unchanged.
          if (throwable instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) throwable;
            String errorMsg = throwable.getMessage();
            JsErrorResult errorResult = new JsErrorResult(kwaiException.getErrorCode(), errorMsg);
            invokeCallback(params.mCallback, errorResult);
          } else {
            String errorMsg = GifshowApplication.getAppContext().getString(R.string.network_unavailable);
            JsErrorResult errorResult = new JsErrorResult(-1, errorMsg);
            invokeCallback(params.mCallback, errorResult);
          }
        });
  }
}
