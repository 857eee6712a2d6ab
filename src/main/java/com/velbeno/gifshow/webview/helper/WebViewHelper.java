package com.velbeno.gifshow.webview.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;

/**
 * Fills the toolbar views a page sets through the bridge.
 */
public final class WebViewHelper {

  /**
   * Shows a text button: its text and, when the page gives a valid one, its colour.
   */
  public final void bindTextButton(JsPageButtonParams params, TextView textView) {
    textView.setText(params.mText);
    if (!TextUtils.isEmpty(params.mTextColor)) {
      try {
        textView.setTextColor(Color.parseColor(params.mTextColor));
      } catch (IllegalArgumentException e) {
        // An unknown colour keeps the default one.
      }
    }
  }
}
