/*
 * Handles a successful contacts upload. It closes the progress dialog, stores the current time as
 * the last upload time in app preferences, then reports a success result to the page callback.
 */
package com.velbeno.gifshow.webview;

import com.smile.gifshow.AppPreferences;

import io.reactivex.functions.Consumer;

final class ContactsUploadSuccessCallback implements Consumer<Object> {

    final ContactsUploadConsumer consumer;

    ContactsUploadSuccessCallback(ContactsUploadConsumer contactsUploadConsumer) {
        this.consumer = contactsUploadConsumer;
    }

    @Override
    public final void accept(Object obj) {
        this.consumer.progressFragment.dismiss();
        AppPreferences.setLastUploadContactsTime(System.currentTimeMillis());
        this.consumer.handler.invokeCallback(this.consumer.params.mCallback, new JsSuccessResult());
    }
}
