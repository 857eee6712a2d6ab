/*
 * Exposes the liveInfoMap field of a PhotoDetailContext as a registry accessor, which
 * PhotoDetailContextProvider registers as DETAIL_LIVE_INFO_MAP. get reads the context's current
 * map and set replaces it on that same shared context.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.Map;

final class LiveInfoMapAccessor extends Accessor {
    final PhotoDetailContextProvider provider;
    final PhotoDetailContext context;

    LiveInfoMapAccessor(PhotoDetailContextProvider photoDetailContextProvider, PhotoDetailContext photoDetailContext) {
        this.provider = photoDetailContextProvider;
        this.context = photoDetailContext;
    }

    @Override
    public final Object get() {
        return this.context.liveInfoMap;
    }

    @Override
    public final void set(Object obj) {
        // The cast accepts null and throws ClassCastException for any value that is not a Map.
        this.context.liveInfoMap = (Map) obj;
    }
}
