/*
 * Reports a cancelled bottom sheet, shown for a JS call, to the page's mCallback with a default
 * JsBottomSheetResult. The call goes through the handler's invokeCallback, which drops it when the
 * activity is gone or finishing.
 */
package com.velbeno.gifshow.webview;

import android.content.DialogInterface;

import com.velbeno.gifshow.webview.jsmodel.component.JsBottomSheetResult;
import com.velbeno.gifshow.webview.jsmodel.ui.JsBottomSheetParams;

final class BottomSheetCancelListener implements DialogInterface.OnCancelListener {

  private final BottomSheetHandler handler;
  private final JsBottomSheetParams params;

  BottomSheetCancelListener(BottomSheetHandler handler, JsBottomSheetParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    final BottomSheetHandler holder = this.handler;
    final JsBottomSheetParams params = this.params;
    holder.invokeCallback(params.mCallback, new JsBottomSheetResult());
  }
}
