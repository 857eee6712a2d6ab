/*
 * Binds the scrollListeners set of one ProfileCallerContext, a separate field from
 * headerScrollListeners, to the SCROLL_LISTENER entry, and get hands back the live field.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.Set;

final class ProfileBinder$8 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$8(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // This raw cast leaves the contents of the set unchecked.
        Set tmp = (Set) object;
        this.context.scrollListeners = tmp;
    }

    @Override
    public final Object get() {
        return this.context.scrollListeners;
    }
}
