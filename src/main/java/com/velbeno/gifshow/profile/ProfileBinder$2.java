/*
 * Uses the same accessor shape for tabChangeEvent: set stores the given PublishSubject in the
 * shared ProfileCallerContext, and get reads it back from that same field.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileBinder$2 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$2(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // The raw cast does not check what item type the subject carries.
        io.reactivex.subjects.PublishSubject tmp = (io.reactivex.subjects.PublishSubject) object;
        this.context.tabChangeEvent = tmp;
    }

    @Override
    public final Object get() {
        return this.context.tabChangeEvent;
    }
}
