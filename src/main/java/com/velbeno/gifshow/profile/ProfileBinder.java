/*
 * Maps a ProfileCallerContext onto an AccessorRegistry. resolve looks up the binder registered for
 * that class and caches it. bindInto then lets that binder add its entries first, and after that
 * adds ten entries by name and one by type, each a small Accessor that reads or writes one field
 * of the same context. Every bindInto call makes new accessors that keep a reference to the
 * context passed in.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;

public final class ProfileBinder implements Binder2 {

    /**
     * Holds the result of BinderRegistry.findOrEmpty, filled on the first resolve and reused
     * afterwards.
     */
    private Binder2 binder;

    @Override
    public final Binder2<ProfileCallerContext> resolve() {
        // Must run before the two-argument bindInto, which uses binder without a null check.
        if (this.binder == null) {
            this.binder = BinderRegistry.findOrEmpty(ProfileCallerContext.class);
        }
        return this;
    }

    @Override
    public final void bindInto(AccessorRegistry registry, Object object) {
        ProfileCallerContext context = (ProfileCallerContext) object;
        // Entries from the looked-up binder are added before the ones below.
        this.binder.resolve().bindInto(registry, context);
        registry.putByName("FRAGMENT", new ProfileBinder$1(this, context));
        registry.putByName("HEADER_CREATE_EVENT", new ProfileBinder$4(this, context));
        registry.putByName("REMOVE_LIVE_STREAM", new ProfileBinder$5(this, context));
        registry.putByName("HEADER_SCROLL_LISTENER", new ProfileBinder$6(this, context));
        registry.putByName("PULL_ZOOM_LISTENER", new ProfileBinder$7(this, context));
        registry.putByName("SCROLL_LISTENER", new ProfileBinder$8(this, context));
        registry.putByName("PROFILE_TAB_CHANGED_LISTENER", new ProfileBinder$9(this, context));
        registry.putByName("PAGE_LIST_OBSERVER", new ProfileBinder$10(this, context));
        registry.putByName("RECYCLER_MODE_EVENT", new ProfileBinder$11(this, context));
        registry.putByName("TAB_CHANGE_EVENT", new ProfileBinder$2(this, context));
        try {
            // An IllegalArgumentException from this typed entry is swallowed, so bindInto returns
            // normally with the ten named entries above already registered.
            registry.putByType(ProfileCallerContext.class, new ProfileBinder$3(this, context));
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final AccessorRegistry toRegistry(Object object) {
        return Bindings.bind(this, object);
    }
}
