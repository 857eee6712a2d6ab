/*
 * Click listener for the page's second top-right button; it calls the JS function named by
 * mOnClick with a null result.
 */
package com.velbeno.gifshow.webview;

import android.view.View;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;

final class PageButtonClickListener implements View.OnClickListener {

  final PageButtonHandler handler;
  final JsPageButtonParams params;

  PageButtonClickListener(PageButtonHandler handler, JsPageButtonParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onClick(View view) {
    handler.invokeCallback(params.mOnClick, null);
  }
}
