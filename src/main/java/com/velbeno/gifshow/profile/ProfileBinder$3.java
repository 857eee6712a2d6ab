/*
 * Returns the ProfileCallerContext itself, so a lookup by that class yields the whole context.
 * Only get is overridden, which leaves set to the Accessor base class.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileBinder$3 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$3(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final Object get() {
        return this.context;
    }
}
