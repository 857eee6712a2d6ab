/*
 * Handles a JS page-share request. It builds a page ShareModel from the nested share fields and
 * opens the share dialog, and PageShareCallback reports the outcome to the page.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.jsmodel.component.JsPageShareParams;

final class PageShareHandler extends WebJsHandler<JsPageShareParams> {

  final WebViewJsBridge bridge;

  PageShareHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  @Override
  public final void handle(JsPageShareParams params) {
    final WebViewActivity activity = getActivity();
    // getActivity can return null; in that case no dialog is shown and no callback is sent.
    if (activity == null) {
      return;
    }

    try {
      if (params.mParams == null) {
        // Without the nested params there is nothing to share, so the page gets code 412 with an
        // empty message.
        invokeCallback(params.mCallback, new JsErrorResult(412, ""));
      } else {
        ShareModel model = new ShareModel(ShareModel.ShareType.PAGE)
            .setTitle(params.mParams.mCaption)
            .setSubTitle(params.mParams.mDesc)
            .setUserName(GifshowApplication.currentUser.getName())
            .setCoverUrl(params.mParams.mImageUrl)
            .setShareUrl(params.mParams.mSiteUrl)
            .setFilterSharePlatforms(params.mParams.mPlatforms);
        KwaiShareHelper helper = new KwaiShareHelper(model);
        helper.showShareDialogV1(bridge.activity, new PageShareCallback(this, params));
      }
    } catch (Exception e) {
      // If building the model or showing the dialog throws any exception, the user gets a
      // share-error toast and the page gets no callback.
      ToastUtil.alert(GifshowApplication.getAppContext().getString(R.string.share_err));
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }
}
