/*
 * Runs the actions attached to a dialog's negative button, in list order, when it is clicked.
 * JS_CALLBACK actions call a page function, WEB actions load a URL in the activity's WebView, and
 * every other type goes to the shared ActionHandler.
 */
package com.velbeno.gifshow.webview;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velbeno.gifshow.model.Action;
import com.velbeno.gifshow.model.ActionType;
import com.velbeno.gifshow.util.ActionHandler;
import com.velbeno.gifshow.webview.jsmodel.ui.JsDialogParams;

final class NegativeButtonClickListener implements DialogInterface.OnClickListener {

    final JsDialogParams params;

    final ShowDialogHandler handler;

    NegativeButtonClickListener(ShowDialogHandler handler, JsDialogParams jsDialogParams) {
        this.handler = handler;
        this.params = jsDialogParams;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null action list makes the click do nothing here.
        if (this.params.mNegativeButton.mActions != null) {
            for (Action action : this.params.mNegativeButton.mActions) {
                // Actions with an empty URL or a null type are skipped. For JS_CALLBACK, the URL
                // field holds the page function name, not an address.
                if (!(TextUtils.isEmpty(action.mUrl) || action.mActionType == null)) {
                    if (action.mActionType == ActionType.JS_CALLBACK) {
                        if (!TextUtils.isEmpty(action.mUrl)) {
                            this.handler.invokeCallback(action.mUrl, null);
                        }
                    } else if (action.mActionType == ActionType.WEB) {
                        this.handler.bridge.activity.mWebView.loadUrl(action.mUrl);
                    } else {
                        ActionHandler.handleAction(this.handler.bridge.activity, action);
                    }
                }
            }
        }
    }
}
