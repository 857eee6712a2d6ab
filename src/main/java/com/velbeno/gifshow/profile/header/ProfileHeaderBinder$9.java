/*
 * Returns the PhotoItemParams object itself for lookups by its class, so a typed lookup yields the
 * whole params object with all its fields. set is left to the Accessor base class.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileHeaderBinder$9 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$9(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final Object get() {
        return this.context;
    }
}
