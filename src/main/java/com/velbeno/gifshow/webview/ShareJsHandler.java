/*
 * Opens the share dialog for the photo supplied by the page and reports the result. Success sends
 * JsSuccessResult. Cancelling sends code 0 with the user_canceled text. Failure sends code 412
 * with the throwable's string.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.webview.jsmodel.component.JsShareParams;

import java.io.Serializable;

final class ShareJsHandler extends WebJsHandler<JsShareParams> {
  ShareJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsShareParams serializable) {
    JsShareParams params = serializable;
    // The share model is of type PHOTO and wraps the page's mPhoto as given.
    ShareModel shareModel = new ShareModel(ShareModel.ShareType.PHOTO).setPhoto(params.mPhoto);
    KwaiShareHelper kwaiShareHelper = new KwaiShareHelper(shareModel);
    kwaiShareHelper.showShareDialogV1(bridge.activity, new ShareListener() {
      // Starting a share sends nothing, so the page hears only once the outcome is known.
      @Override public void onShareStart(SharePlatform platform) {
      }

      @Override public void onShareSuccess(SharePlatform platform) {
        invokeCallback(params.mCallback, new JsSuccessResult());
      }

      @Override public void onShareCancel(SharePlatform platform) {
        invokeCallback(params.mCallback,
            new JsErrorResult(0, R.string.user_canceled));
      }

      @Override public void onShareFail(SharePlatform platform, Throwable throwable) {
        // The throwable's toString() gives its class name plus its message, which becomes the
        // error text.
        invokeCallback(params.mCallback,
            new JsErrorResult(412, throwable.toString()));
      }
    });
  }
}
