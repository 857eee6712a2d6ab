/*
 * Backs PROFILE_TAB_CHANGED_LISTENER with the profileTabChangedListener field of one
 * ProfileCallerContext. This is a single listener, not a set like the scroll listeners.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.profile.listener.ProfileTabChangeListener;

final class ProfileBinder$9 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$9(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Each set replaces the previous listener, and a value that is not a listener throws
        // ClassCastException.
        ProfileTabChangeListener tmp = (ProfileTabChangeListener) object;
        this.context.profileTabChangedListener = tmp;
    }

    @Override
    public final Object get() {
        return this.context.profileTabChangedListener;
    }
}
