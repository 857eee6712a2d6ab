/*
 * Backs PHOTO_CLICK_LISTENER with the photoCallback FeedNavigator of one PhotoItemParams, kept
 * apart from stripPhotoCallback even though both fields have the same type.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;

final class ProfileHeaderBinder$7 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$7(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Null is stored, and a value that is not a FeedNavigator throws ClassCastException.
        FeedNavigator tmp = (FeedNavigator) object;
        this.context.photoCallback = tmp;
    }

    @Override
    public final Object get() {
        return this.context.photoCallback;
    }
}
