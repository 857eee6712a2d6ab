/*
 * Starts a contacts upload for the page. It shows a loading progress dialog, reads the contacts,
 * and passes the result to a ContactsUploadConsumer, which uploads it and later dismisses the
 * dialog.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.util.ContactHelper;

import io.reactivex.internal.functions.Functions;

import java.io.Serializable;

final class UploadContactsHandler extends WebJsHandler<JsCallbackParams> {

    final WebViewJsBridge bridge;

    UploadContactsHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsCallbackParams param) {
        JsCallbackParams jsCallbackParams = param;
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setTitle(this.bridge.activity.getString(R.string.model_loading));
        // The dialog is added to the activity's fragment manager under the tag "runner".
        progressFragment.show(this.bridge.activity.getSupportFragmentManager(), "runner");
        // Errors from reading contacts go to an empty consumer and produce no page callback.
        ContactHelper.readContacts().subscribe(new ContactsUploadConsumer(this, progressFragment, jsCallbackParams), Functions.emptyConsumer());
    }
}
