/*
 * Click listener shared by the top-left icon button and text view. It calls the page function
 * named in the params' mOnClick, with a null result.
 */
package com.velbeno.gifshow.webview;

import android.view.View;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;

final class LeftButtonClickListener implements View.OnClickListener {

    final JsPageButtonParams params;


    final SetTopLeftButtonHandler handler;

    LeftButtonClickListener(SetTopLeftButtonHandler handler, JsPageButtonParams jsPageButtonParams) {
        this.handler = handler;
        this.params = jsPageButtonParams;
    }

    @Override
    public final void onClick(View v) {
        this.handler.invokeCallback(this.params.mOnClick, null);
    }
}
