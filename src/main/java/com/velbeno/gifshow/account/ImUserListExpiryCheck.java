/*
 * Decides whether the stored IM share-target list is stale, and on the way restores the in-memory
 * target list from storage when that list is empty.
 */
package com.velbeno.gifshow.account;

import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.prefs.PreferencesWrapper;

import org.parceler.Parcels;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class ImUserListExpiryCheck
        implements Callable<Boolean> {
    private final ShareContactsCache cache;

    ImUserListExpiryCheck(ShareContactsCache paramShareContactsCache) {
        this.cache = paramShareContactsCache;
    }

    @Override
    public final Boolean call() {
        ShareContactsCache cache = this.cache;
        // The preference name and bundle key must match the ones ImUserListSaver writes, or
        // nothing is found and a fetch always follows.
        Bundle localBundle = PreferencesWrapper.open(cache.context, new StringBuilder().append("im_user_list_").append(cache.getCacheSuffix()).append(GifshowApplication.currentUser.getId()).toString()).getBundle("bundle_im_share_targes");
        if ((localBundle != null) && (ShareContactsCache.sharedImTargets.isEmpty())) {
            ShareContactsCache.cacheImShareTargets((List) Parcels.unwrap(localBundle.getParcelable("targets")));
        }
        boolean bool;
        if (localBundle == null) {
            bool = true;
        } else {
            long l = localBundle.getLong("imusers_time", 0L);
            // Whole days elapsed, by integer division: stored 30 hours ago gives 108000000 /
            // 86400000 = 1, so stale; 23 hours ago gives 0, so fresh. A missing timestamp reads as
            // 0, which counts as stale.
            bool = (System.currentTimeMillis() - l) / TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS) >= 1L;
        }
        return Boolean.valueOf(bool);
    }
}
