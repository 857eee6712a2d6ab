package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.a;
import com.smile.gifshow.annotation.provider.v2.b;
import com.smile.gifshow.annotation.provider.v2.c;
import com.smile.gifshow.annotation.provider.v2.g;

/**
 * Registers each field of one ProfileCallerContext under a fixed string key, with one accessor per
 * field.
 */
public final class ProfileBinder implements a {

    private a binder;

    @Override
    public final a<ProfileCallerContext> a() {
        // Must run before the two-argument a, which uses binder without a null check.
        if (this.binder == null) {
            this.binder = g.c(ProfileCallerContext.class);
        }
        return this;
    }

    @Override
    public final void a(c registry, Object object) {
        ProfileCallerContext context = (ProfileCallerContext) object;
        // The delegated registrations run first, before this class's own keys.
        this.binder.a().a(registry, context);
        registry.a("FRAGMENT", new ProfileBinder$1(this, context));
        registry.a("HEADER_CREATE_EVENT", new ProfileBinder$4(this, context));
        registry.a("REMOVE_LIVE_STREAM", new ProfileBinder$5(this, context));
        registry.a("HEADER_SCROLL_LISTENER", new ProfileBinder$6(this, context));
        registry.a("PULL_ZOOM_LISTENER", new ProfileBinder$7(this, context));
        registry.a("SCROLL_LISTENER", new ProfileBinder$8(this, context));
        registry.a("PROFILE_TAB_CHANGED_LISTENER", new ProfileBinder$9(this, context));
        registry.a("PAGE_LIST_OBSERVER", new ProfileBinder$10(this, context));
        registry.a("RECYCLER_MODE_EVENT", new ProfileBinder$11(this, context));
        registry.a("TAB_CHANGE_EVENT", new ProfileBinder$2(this, context));
        // Only this last registration may fail. The exception is dropped and the earlier keys stay
        // registered.
        try {
            registry.a(ProfileCallerContext.class, new ProfileBinder$3(this, context));
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final c a(Object object) {
        return b.a(this, object);
    }
}
