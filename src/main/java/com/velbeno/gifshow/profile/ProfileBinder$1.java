/*
 * Wraps the fragment field of one ProfileCallerContext in an Accessor, so reads and writes through
 * the registry reach that context object itself.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;

final class ProfileBinder$1 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$1(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // A value of any other type fails here with ClassCastException, and null is stored.
        ProfileFragment tmp = (ProfileFragment) object;
        this.context.fragment = tmp;
    }

    @Override
    public final Object get() {
        return this.context.fragment;
    }
}
