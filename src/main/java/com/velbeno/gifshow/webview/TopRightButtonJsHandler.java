/*
 * Lets the page set up the top-right header control as hidden, as a text label in mRightTv, or as
 * an icon in mRightButton, with an optional click callback. At most one of the two views is
 * visible after a call. Every path except showing with neither icon nor text ends by calling
 * setJsSetTopRightButton(true) on the KwaiWebView.
 */
package com.velbeno.gifshow.webview;

import android.text.TextUtils;
import android.view.View;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;

import java.io.Serializable;

final class TopRightButtonJsHandler extends WebJsHandler<JsPageButtonParams> {
  TopRightButtonJsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  private final WebViewJsBridge bridge;

  @Override public final void handle(JsPageButtonParams serializable) {
    JsPageButtonParams params = serializable;
    // mShow is a Boolean, and a null value is treated the same as false, which hides both views.
    if (params.mShow == null || !params.mShow) {
      bridge.activity.mRightTv.setVisibility(View.INVISIBLE);
      bridge.activity.mRightButton.setVisibility(View.INVISIBLE);
    } else {
      // A null icon or the DEFAULT icon selects text mode, which needs non-empty text.
      if (params.mIcon == null || JsPageButtonParams.Icon.DEFAULT == params.mIcon) {
        if (TextUtils.isEmpty(params.mText)) {
          bridge.activity.mRightTv.setVisibility(View.INVISIBLE);
          bridge.activity.mRightButton.setVisibility(View.INVISIBLE);
          // This early return skips both the click-listener update and the web view flag at the
          // end.
          return;
        } else {
          bridge.activity.mRightButton.setVisibility(View.INVISIBLE);
          bridge.activity.mRightTv.setVisibility(View.VISIBLE);
          bridge.pageHelper.bindTextButton(params, bridge.activity.mRightTv);
        }
      } else {
        bridge.activity.mRightButton.setVisibility(View.VISIBLE);
        bridge.activity.mRightTv.setVisibility(View.INVISIBLE);
        bridge.activity.mRightButton.setImageResource(params.mIcon.mIconId);
      }

      // An empty mOnClick clears any earlier listeners, so a previous page callback no longer
      // fires.
      if (TextUtils.isEmpty(params.mOnClick)) {
        bridge.activity.mRightTv.setOnClickListener(null);
        bridge.activity.mRightButton.setOnClickListener(null);
      } else {
        View.OnClickListener listener = new View.OnClickListener() {
          @Override public void onClick(View view) {
            // A click calls the page function named by mOnClick with no result data. The same
            // listener is set on both views.
            invokeCallback(params.mOnClick, null);
          }
        };
        bridge.activity.mRightTv.setOnClickListener(listener);
        bridge.activity.mRightButton.setOnClickListener(listener);
      }
    }
    ((KwaiWebView) bridge.activity.mWebView).setJsSetTopRightButton(true);
  }
}
