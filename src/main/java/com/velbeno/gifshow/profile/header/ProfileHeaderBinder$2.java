/*
 * Binds PHOTO_CLICK_LOGGER to the clickLogger field of one PhotoItemParams, typed
 * PhotoLogCallbacks.PhotoLogListener. get reads the field on every call, so it reflects the latest
 * set.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

final class ProfileHeaderBinder$2 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$2(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Each set replaces the listener, and null is stored.
        PhotoLogCallbacks.PhotoLogListener tmp = (PhotoLogCallbacks.PhotoLogListener) object;
        this.context.clickLogger = tmp;
    }

    @Override
    public final Object get() {
        return this.context.clickLogger;
    }
}
