/*
 * Closes the web page by finishing the bridge's activity when the close button is tapped; the page
 * gets no callback.
 */
package com.velbeno.gifshow.webview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

  private final CloseButtonHandler handler;

  CloseClickListener(CloseButtonHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    handler.bridge.activity.finish();
  }
}
