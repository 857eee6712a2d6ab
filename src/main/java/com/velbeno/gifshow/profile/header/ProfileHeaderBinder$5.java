/*
 * Gives registry access to the stripPhotoCallback FeedNavigator of one PhotoItemParams. This field
 * is separate from photoCallback, which PHOTO_CLICK_LISTENER uses, although both hold a
 * FeedNavigator.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;

/**
 * Backs LIVE_STREAM_CLICK_LISTENER with context.stripPhotoCallback.
 */
final class ProfileHeaderBinder$5 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$5(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Replacing this callback leaves photoCallback untouched, and null is stored.
        FeedNavigator tmp = (FeedNavigator) object;
        this.context.stripPhotoCallback = tmp;
    }

    @Override
    public final Object get() {
        return this.context.stripPhotoCallback;
    }
}
