/*
 * Gives registry access to removeLiveStream, a ValueHolder kept on one ProfileCallerContext.
 * Calling set swaps the holder object itself, not the value inside it.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.holder.ValueHolder;

final class ProfileBinder$5 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$5(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // This is a raw cast, so the type of the held value is not checked.
        ValueHolder tmp = (ValueHolder) object;
        this.context.removeLiveStream = tmp;
    }

    @Override
    public final Object get() {
        return this.context.removeLiveStream;
    }
}
