/*
 * On a click of the dialog's neutral button, walks that button's action list in order. Each action
 * is sent by type: JS_CALLBACK invokes the named page function, WEB loads the URL into the
 * activity's WebView, and the rest are handed to ActionHandler with the activity.
 */
package com.velbeno.gifshow.webview;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velbeno.gifshow.model.Action;
import com.velbeno.gifshow.model.ActionType;
import com.velbeno.gifshow.util.ActionHandler;
import com.velbeno.gifshow.webview.jsmodel.ui.JsDialogParams;

final class NeutralButtonClickListener implements DialogInterface.OnClickListener {

    final JsDialogParams params;

    final ShowDialogHandler handler;

    NeutralButtonClickListener(ShowDialogHandler handler, JsDialogParams jsDialogParams) {
        this.handler = handler;
        this.params = jsDialogParams;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no action list, nothing runs for this button.
        if (this.params.mNeutralButton.mActions != null) {
            for (Action action : this.params.mNeutralButton.mActions) {
                // Entries lacking a URL or a type are ignored. For callback actions, mUrl is used
                // as the page function name.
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
