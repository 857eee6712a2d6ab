/*
 * Applies a JS request to show, hide or change the second top-right toolbar button of
 * WebViewActivity. An image button and a text view share that slot, and at most one is made
 * visible. Both get the same click listener, so whichever one shows calls the page's mOnClick
 * function.
 */
package com.velbeno.gifshow.webview;

import android.text.TextUtils;
import android.view.View;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;

final class PageButtonHandler extends WebJsHandler<JsPageButtonParams> {

  final WebViewJsBridge bridge;

  PageButtonHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  @Override
  public final void handle(JsPageButtonParams params) {
    // mShow is a Boolean, so null counts as hide, the same as false.
    if (params.mShow != null && params.mShow) {
      // An icon takes priority over text when both are set.
      if (params.mIcon != null) {
        bridge.activity.mRightSecondButton.setVisibility(View.VISIBLE);
        bridge.activity.mRightSecondTv.setVisibility(View.INVISIBLE);
        bridge.activity.mRightSecondButton.setImageResource(params.mIcon.mIconId);
      } else if (!TextUtils.isEmpty(params.mText)) {
        bridge.activity.mRightSecondButton.setVisibility(View.INVISIBLE);
        bridge.activity.mRightSecondTv.setVisibility(View.VISIBLE);
        bridge.pageHelper.bindTextButton(params, bridge.activity.mRightSecondTv);
      } else {
        bridge.activity.mRightSecondTv.setVisibility(View.INVISIBLE);
        bridge.activity.mRightSecondButton.setVisibility(View.INVISIBLE);
        // With neither icon nor text, both views are hidden. This early return also skips the
        // listener setup and the setJsSetTopRightSecondButton flag below.
        return;
      }

      final String onClick = params.mOnClick;
      if (!TextUtils.isEmpty(onClick)) {
        View.OnClickListener listener = new PageButtonClickListener(this, params);
        bridge.activity.mRightSecondTv.setOnClickListener(listener);
        bridge.activity.mRightSecondButton.setOnClickListener(listener);
      } else {
        // Clearing the listeners stops an earlier call's callback from firing after the page no
        // longer names one.
        bridge.activity.mRightSecondTv.setOnClickListener(null);
        bridge.activity.mRightSecondButton.setOnClickListener(null);
      }
    } else {
      bridge.activity.mRightSecondTv.setVisibility(View.INVISIBLE);
      bridge.activity.mRightSecondButton.setVisibility(View.INVISIBLE);
    }
    ((KwaiWebView) bridge.activity.mWebView).setJsSetTopRightSecondButton(true);
  }
}
