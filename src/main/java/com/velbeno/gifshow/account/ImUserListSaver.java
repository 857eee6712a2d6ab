/*
 * Handles each IM user list response: it replaces the in-memory share targets and stores the items
 * with the current time, which ImUserListExpiryCheck later reads to judge staleness.
 */
package com.velbeno.gifshow.account;

import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.IMUsersListResponse;
import com.velbeno.utility.prefs.PreferencesWrapper;

import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

import java.util.ArrayList;

final class ImUserListSaver
        implements Consumer<IMUsersListResponse> {
    private final ShareContactsCache cache;

    ImUserListSaver(ShareContactsCache paramShareContactsCache) {
        this.cache = paramShareContactsCache;
    }

    @Override
    public final void accept(IMUsersListResponse paramIMUsersListResponse) {
        ShareContactsCache cache = this.cache;
        IMUsersListResponse r = paramIMUsersListResponse;
        ShareContactsCache.cacheImShareTargets(r.getItems());
        PreferencesWrapper localPreferencesWrapper = PreferencesWrapper.open(cache.context, new StringBuilder().append("im_user_list_").append(cache.getCacheSuffix()).append(GifshowApplication.currentUser.getId()).toString());
        Bundle localBundle = new Bundle();
        // The items go into a new ArrayList before wrapping, under the "targets" key that the
        // expiry check unwraps.
        localBundle.putParcelable("targets", Parcels.wrap(new ArrayList(r.getItems())));
        // This timestamp restarts the one-day window.
        localBundle.putLong("imusers_time", System.currentTimeMillis());
        localPreferencesWrapper.newEditor().putBundle("bundle_im_share_targes", localBundle).apply();
    }
}
