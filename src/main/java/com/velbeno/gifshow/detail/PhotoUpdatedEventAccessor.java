/*
 * Exposes the photoUpdatedEvents subject of a PhotoDetailContext as a registry accessor, which
 * PhotoDetailContextProvider registers as DETAIL_PHOTO_UPDATED_EVENT. get returns the current
 * subject, and set replaces it for every later reader of the shared context.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import io.reactivex.subjects.PublishSubject;

final class PhotoUpdatedEventAccessor extends Accessor {
    final PhotoDetailContextProvider provider;
    final PhotoDetailContext context;

    PhotoUpdatedEventAccessor(PhotoDetailContextProvider photoDetailContextProvider, PhotoDetailContext photoDetailContext) {
        this.provider = photoDetailContextProvider;
        this.context = photoDetailContext;
    }

    @Override
    public final Object get() {
        return this.context.photoUpdatedEvents;
    }

    @Override
    public final void set(Object obj) {
        // The cast accepts null and throws ClassCastException for anything that is not a
        // PublishSubject.
        this.context.photoUpdatedEvents = (PublishSubject) obj;
    }
}
