/*
 * Reads and replaces the headerScrollListeners set on one ProfileCallerContext, so after a set
 * every caller sharing that context sees the same set object.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.Set;

final class ProfileBinder$6 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$6(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // This is a raw cast, so the contents of the set are not checked.
        Set tmp = (Set) object;
        this.context.headerScrollListeners = tmp;
    }

    @Override
    public final Object get() {
        return this.context.headerScrollListeners;
    }
}
