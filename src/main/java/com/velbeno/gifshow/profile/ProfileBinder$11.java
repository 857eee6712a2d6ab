/*
 * Binds the recyclerModeEvent subject of one ProfileCallerContext to a registry entry, so a
 * subject stored through set is what later get calls return.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileBinder$11 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$11(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // This is a raw cast, so the subject's item type is not checked.
        io.reactivex.subjects.PublishSubject tmp = (io.reactivex.subjects.PublishSubject) object;
        this.context.recyclerModeEvent = tmp;
    }

    @Override
    public final Object get() {
        return this.context.recyclerModeEvent;
    }
}
