/*
 * Exposes the preloadEvents subject of a PhotoDetailContext as a registry accessor, which
 * PhotoDetailContextProvider registers as DETAIL_PRELOAD_EVENT. get returns the current subject,
 * and set replaces it on the shared context.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import io.reactivex.subjects.PublishSubject;

final class PreloadEventAccessor extends Accessor {
    final PhotoDetailContextProvider provider;
    final PhotoDetailContext context;

    PreloadEventAccessor(PhotoDetailContextProvider photoDetailContextProvider, PhotoDetailContext photoDetailContext) {
        this.provider = photoDetailContextProvider;
        this.context = photoDetailContext;
    }

    @Override
    public final Object get() {
        return this.context.preloadEvents;
    }

    @Override
    public final void set(Object obj) {
        // The cast accepts null; any value that is not a PublishSubject throws ClassCastException.
        this.context.preloadEvents = (PublishSubject) obj;
    }
}
