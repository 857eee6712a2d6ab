/*
 * Backs the "authorId" entry with the userId field of one PhotoItemParams, so the key name differs
 * from the field name and lookups must use the lower-case key.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileHeaderBinder$1 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$1(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // A value that is not a String throws ClassCastException.
        String tmp = (String) object;
        this.context.userId = tmp;
    }

    @Override
    public final Object get() {
        return this.context.userId;
    }
}
