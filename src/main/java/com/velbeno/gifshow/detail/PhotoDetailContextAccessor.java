/*
 * Registered by type for PhotoDetailContext, so a lookup by that class returns the whole context
 * object rather than a single field; only get is overridden here.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class PhotoDetailContextAccessor extends Accessor {
    final PhotoDetailContextProvider provider;
    final PhotoDetailContext context;

    PhotoDetailContextAccessor(PhotoDetailContextProvider photoDetailContextProvider, PhotoDetailContext photoDetailContext) {
        this.provider = photoDetailContextProvider;
        this.context = photoDetailContext;
    }

    @Override
    public final Object get() {
        return this.context;
    }
}
