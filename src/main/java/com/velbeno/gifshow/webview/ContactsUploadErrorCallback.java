/*
 * Handles a failed contacts upload. It closes the progress dialog, then reports code 412 with the
 * operation-failed string to the page callback, whatever the throwable was.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;

import io.reactivex.functions.Consumer;

final class ContactsUploadErrorCallback implements Consumer<Throwable> {

    final ContactsUploadConsumer consumer;

    ContactsUploadErrorCallback(ContactsUploadConsumer contactsUploadConsumer) {
        this.consumer = contactsUploadConsumer;
    }

    @Override
    public final void accept(Throwable th) {
        this.consumer.progressFragment.dismiss();
        this.consumer.handler.invokeCallback(this.consumer.params.mCallback, new JsErrorResult(412, R.string.operation_failed));
    }
}
