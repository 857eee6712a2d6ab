/*
 * Sends a contacts string to the HTTPS upload endpoint and maps the raw response through
 * ResponseMapper. The outcome goes to a success or an error callback, and each reads this object's
 * three fields to close the dialog and reply to the page.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

final class ContactsUploadConsumer implements Consumer<String> {

    final ProgressFragment progressFragment;
    final UploadContactsHandler handler;
    final JsCallbackParams params;

    ContactsUploadConsumer(UploadContactsHandler uploadContactsHandler, ProgressFragment progressFragment, JsCallbackParams jsCallbackParams) {
        this.handler = uploadContactsHandler;
        this.progressFragment = progressFragment;
        this.params = jsCallbackParams;
    }

    @Override
    public final void accept(String contacts) {
        // The second upload argument is passed as false. Both callbacks dismiss the same progress
        // fragment, so the dialog closes whether the request succeeds or fails.
        GifshowApplication.getHttpsService().uploadContacts(contacts, false).map(new ResponseMapper<>()).subscribe(new ContactsUploadSuccessCallback(this), new ContactsUploadErrorCallback(this));
    }
}
