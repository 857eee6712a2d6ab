/*
 * Fills the contacts cache with the users the current user can mention, kept apart by an extra
 * cache suffix; fetchFollowUsers blocks its thread until the first response arrives.
 */
package com.velbeno.gifshow.account;

import android.content.Context;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.Collection;

public final class AtFriendsHelper extends ShareContactsCache {
    public AtFriendsHelper(Context context) {
        super(context);
    }

    @Override
    public final String getCacheSuffix() {
        return super.getCacheSuffix() + "_at_user";
    }

    @Override
    protected final boolean fetchFollowUsers(Collection<QUser> output) {
        try {
            // Users are marked platform 0 before being added; any error, or a stream that ends
            // with no item, makes the method return false.
            output.addAll(GameLiveServices.liveService().fetchAtList(GifshowApplication.currentUser.getId()).map(new ResponseMapper<>()).doOnNext(response -> {
                for (QUser user : response.mUsers) {
                    user.setPlatform(0);
                }
            }).blockingFirst().getItems());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
