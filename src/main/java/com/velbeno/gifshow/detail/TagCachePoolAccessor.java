/*
 * Exposes the tagCachePool list of a PhotoDetailContext as a registry accessor, which
 * PhotoDetailContextProvider registers as DETAIL_TAG_CACHE_POOL. get returns the live list, and
 * set replaces it on the shared context.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.List;

final class TagCachePoolAccessor extends Accessor {
    final PhotoDetailContextProvider provider;
    final PhotoDetailContext context;

    TagCachePoolAccessor(PhotoDetailContextProvider photoDetailContextProvider, PhotoDetailContext photoDetailContext) {
        this.provider = photoDetailContextProvider;
        this.context = photoDetailContext;
    }

    @Override
    public final Object get() {
        return this.context.tagCachePool;
    }

    @Override
    public final void set(Object obj) {
        // The cast accepts null and throws ClassCastException for any value that is not a List.
        this.context.tagCachePool = (List) obj;
    }
}
