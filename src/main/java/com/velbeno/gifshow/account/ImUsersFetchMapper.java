/*
 * Turns the staleness flag into the next step: true starts the IM user fetch, and false emits one
 * empty string so the stream completes without a request.
 */
package com.velbeno.gifshow.account;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ImUsersFetchMapper
        implements Function<Boolean, Observable<?>> {
    private final ShareContactsCache cache;

    ImUsersFetchMapper(ShareContactsCache paramShareContactsCache) {
        this.cache = paramShareContactsCache;
    }

    @Override
    public final Observable<?> apply(Boolean paramBoolean) {
        return paramBoolean.booleanValue() ? this.cache.fetchImUsers() : Observable.just("");
    }
}
