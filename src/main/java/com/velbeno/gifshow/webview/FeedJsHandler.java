/*
 * Handles a web page's request for a feed photo and returns it through the page's callback. If the
 * hosting activity is a PhotoProvider that already holds a photo, that photo is answered at once.
 * Otherwise the photo is fetched by mPhotoId from the API service, and the first returned item is
 * sent back. When the activity is null or is not a PhotoProvider, no callback is made at all.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.response.PhotoResponse;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.webview.jsmodel.component.JsGetFeedParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsGetFeedResult;
import com.velbeno.retrofit.function.ResponseMapper;

import java.io.Serializable;

final class FeedJsHandler extends WebJsHandler<JsGetFeedParams> {
  FeedJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsGetFeedParams serializable) {
    JsGetFeedParams params = serializable;
    WebViewActivity activity = getActivity();
    if (activity != null && activity instanceof PhotoProvider) {
      PhotoProvider fragment = (PhotoProvider) activity;
      QPhoto photo = fragment.getPhoto();
      if (photo != null) {
        invokeCallback(params.mCallback, JsGetFeedResult.successResult(photo));
      } else {
        GifshowApplication.getApiService()
            .getPhotoInfos(params.mPhotoId)
            .map(new ResponseMapper<PhotoResponse>())
            .subscribe((PhotoResponse response) -> {
              // A null or empty item list gets the same 412 error as a failed request, so the page
              // cannot tell "not found" from a network failure.
              if (response.getItems() != null && !response.getItems().isEmpty()) {
                invokeCallback(params.mCallback,
                    JsGetFeedResult.successResult(response.getItems().get(0)));
              } else {
                invokeCallback(params.mCallback, new JsErrorResult(412, null));
              }
            }, (Throwable t) -> {
              invokeCallback(params.mCallback, new JsErrorResult(412, null));
              // The page is answered first. The throwable then goes to ExceptionHandler with the
              // activity looked up again at failure time, which may be null by then.
              ExceptionHandler.handleException(getActivity(), t);
            });
      }
    }
  }
}
