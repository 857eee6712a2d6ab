/*
 * Wraps ShareContactsCache.loadFriends as a Callable so it can run on another thread; the result
 * says whether friends were loaded, and the filled list is dropped.
 */
package com.velbeno.gifshow.account;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FriendsLoadTask
        implements Callable<Boolean> {
    private final ShareContactsCache cache;
    private final boolean refresh;

    public FriendsLoadTask(ShareContactsCache paramShareContactsCache, boolean paramBoolean) {
        this.cache = paramShareContactsCache;
        this.refresh = paramBoolean;
    }

    @Override
    public final Boolean call() {
        return Boolean.valueOf(this.cache.loadFriends(new ArrayList(), this.refresh));
    }
}
