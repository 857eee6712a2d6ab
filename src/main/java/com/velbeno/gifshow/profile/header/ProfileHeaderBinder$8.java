/*
 * Exposes preInfo of one PhotoItemParams under the QPreInfo type key, so a typed lookup can read
 * or replace that QPreInfo on the params object.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.entity.QPreInfo;

final class ProfileHeaderBinder$8 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$8(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Null is stored, and a value of any other type throws ClassCastException.
        QPreInfo tmp = (QPreInfo) object;
        this.context.preInfo = tmp;
    }

    @Override
    public final Object get() {
        return this.context.preInfo;
    }
}
