/*
 * Turns a tap on a bottom-sheet option into a JS callback that carries that option's value, using
 * the tapped index to pick from the params' option list.
 */
package com.velbeno.gifshow.webview;

import android.content.DialogInterface;

import com.velbeno.gifshow.webview.jsmodel.component.JsBottomSheetResult;
import com.velbeno.gifshow.webview.jsmodel.ui.JsBottomSheetParams;

final class BottomSheetClickListener implements DialogInterface.OnClickListener {

  private final BottomSheetHandler handler;
  private final JsBottomSheetParams params;

  BottomSheetClickListener(BottomSheetHandler handler, JsBottomSheetParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final BottomSheetHandler holder = this.handler;
    final JsBottomSheetParams params = this.params;

    // Only an index inside the option list picks a value. Negative values, which the dialog's
    // button constants are, and indexes past the end get the default result, as a cancel does. For
    // example, with 3 options, which = 2 sends option 2's mValue.
    if (which >= 0 && which < params.mOptions.size()) {
      holder.invokeCallback(
          params.mCallback,
          new JsBottomSheetResult(1, "", params.mOptions.get(which).mValue));
    } else {
      holder.invokeCallback(params.mCallback, new JsBottomSheetResult());
    }
  }
}
