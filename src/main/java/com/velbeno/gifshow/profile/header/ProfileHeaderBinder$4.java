/*
 * Backs LIKE_IMAGE_VIEW with the coverView field of one PhotoItemParams, so a lookup by that name
 * reads or replaces the ImageView stored there.
 */
package com.velbeno.gifshow.profile.header;

import android.widget.ImageView;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileHeaderBinder$4 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$4(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Any value that is not an ImageView throws ClassCastException.
        ImageView tmp = (ImageView) object;
        this.context.coverView = tmp;
    }

    @Override
    public final Object get() {
        return this.context.coverView;
    }
}
