/*
 * Page source for the users matching the phone's contacts. Each page load encodes the contacts off
 * the main thread, then sends the encoded text to the userContacts endpoint and unwraps the
 * response with ResponseMapper.
 */
package com.velbeno.gifshow.users.loader;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.ContactInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class ContactUsersRequest extends PagedListPresenter<UsersResponse, QUser> {
    /**
     * Filled lazily by ContactEncryptTask and kept, so later loads reuse the contacts read the
     * first time.
     */
    public ContactInfo contactInfo;

    @Override
    public final Observable<UsersResponse> createPageFlowable() {
        return Observable.fromCallable(new ContactEncryptTask(this)).subscribeOn(AsyncSchedulers.ASYNC).observeOn(AsyncSchedulers.MAIN)
                .flatMap(encryptedContacts -> GifshowApplication.getHttpsService().userContacts(encryptedContacts, "0").map(new ResponseMapper<>()));
    }
}
