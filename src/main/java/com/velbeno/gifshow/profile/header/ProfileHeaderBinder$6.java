/*
 * Backs LOG_LISTENER with the detailCallback field of one PhotoItemParams, which holds a
 * CommentActionListener. Both get and set go straight to that field of the shared params object.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.detail.callback.CommentActionListener;

final class ProfileHeaderBinder$6 extends Accessor {
    final ProfileHeaderBinder outer;
    final ProfilePhotoAdapter.PhotoItemParams context;

    ProfileHeaderBinder$6(ProfileHeaderBinder outer, ProfilePhotoAdapter.PhotoItemParams context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Each set replaces the previous listener, and a value of the wrong type throws
        // ClassCastException.
        CommentActionListener tmp = (CommentActionListener) object;
        this.context.detailCallback = tmp;
    }

    @Override
    public final Object get() {
        return this.context.detailCallback;
    }
}
