/*
 * Exposes the pendingPreloadList field of a PhotoDetailContext as a registry accessor, which
 * PhotoDetailContextProvider registers as DETAIL_PENGING_PRELOAD_LIST. get returns the live list
 * object, and set swaps in another list on the shared context.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.List;

final class PendingPreloadListAccessor extends Accessor {
    final PhotoDetailContextProvider provider;
    final PhotoDetailContext context;

    PendingPreloadListAccessor(PhotoDetailContextProvider photoDetailContextProvider, PhotoDetailContext photoDetailContext) {
        this.provider = photoDetailContextProvider;
        this.context = photoDetailContext;
    }

    @Override
    public final Object get() {
        return this.context.pendingPreloadList;
    }

    @Override
    public final void set(Object obj) {
        // The cast accepts null; any value that is not a List throws ClassCastException.
        this.context.pendingPreloadList = (List) obj;
    }
}
