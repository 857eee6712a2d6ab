/*
 * Backs DOUBLE_CLICK_EVENT with the cardHolder field of one PhotoItemParams, which holds a
 * ClickHandler.ViewClickCallback, so code looking up that name gets this callback object.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.utility.ClickHandler;

final class ProfileHeaderBinder$3 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$3(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // A value that is not a ViewClickCallback throws ClassCastException.
        ClickHandler.ViewClickCallback tmp = (ClickHandler.ViewClickCallback) object;
        this.context.cardHolder = tmp;
    }

    @Override
    public final Object get() {
        return this.context.cardHolder;
    }
}
