/*
 * Lets the registry read and replace the pageListObservers set of one ProfileCallerContext, and
 * get returns whatever set object the context holds at that moment.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.Set;

final class ProfileBinder$10 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$10(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // This is a raw cast, so the element types are not checked.
        Set tmp = (Set) object;
        this.context.pageListObservers = tmp;
    }

    @Override
    public final Object get() {
        return this.context.pageListObservers;
    }
}
