/*
 * Callable that ContactUsersRequest runs on a background scheduler. It makes sure the request
 * holds contact info, then returns the Base64 text of the UTF-8 bytes of the encrypted contacts.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.exception.ContactsEmptyException;
import com.velbeno.gifshow.util.ContactHelper;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

final class ContactEncryptTask implements Callable<String> {
    private final ContactUsersRequest parent;

    ContactEncryptTask(ContactUsersRequest contactUsersRequest) {
        this.parent = contactUsersRequest;
    }

    @Override
    public final String call() throws ContactsEmptyException, UnsupportedEncodingException {
        ContactUsersRequest request = this.parent;
        // The contacts are read once and cached on the request.
        if (request.contactInfo == null) {
            request.contactInfo = ContactHelper.readContactInfo();
        }
        // Any exception thrown here reaches the page flow as onError, because the task runs
        // through Observable.fromCallable.
        return new org.apache.commons.codec.binary.Base64().encodeToString(request.contactInfo.mEncryptedContacts.getBytes("UTF-8"));
    }
}
