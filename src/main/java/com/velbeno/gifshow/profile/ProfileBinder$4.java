/*
 * Connects the headerCreateEvent field of a single ProfileCallerContext to the registry under the
 * name ProfileBinder gives it. Both methods go straight to the context field and cache nothing.
 */
package com.velbeno.gifshow.profile;

import io.reactivex.subjects.PublishSubject;
import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileBinder$4 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$4(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // Values not of type PublishSubject throw ClassCastException, while null is stored as is.
        PublishSubject tmp = (PublishSubject) object;
        // This overwrites the earlier subject without completing it.
        this.context.headerCreateEvent = tmp;
    }

    @Override
    public final Object get() {
        return this.context.headerCreateEvent;
    }
}
