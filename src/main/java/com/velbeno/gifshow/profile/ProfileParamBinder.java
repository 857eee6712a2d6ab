package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.a;
import com.smile.gifshow.annotation.provider.v2.b;
import com.smile.gifshow.annotation.provider.v2.c;
import com.smile.gifshow.annotation.provider.v2.g;
import com.velbeno.gifshow.entity.QUser;

/**
 * Registers a ProfileParam's sticky-tab param and user under class keys, plus the param itself.
 */
public final class ProfileParamBinder implements a {

    private a binder;

    @Override
    public final a<ProfileParam> a() {
        // Must run before the two-argument a, which uses binder without a null check.
        if (this.binder == null) {
            this.binder = g.c(ProfileParam.class);
        }
        return this;
    }

    @Override
    public final void a(c registry, Object object) {
        ProfileParam param = (ProfileParam) object;
        this.binder.a().a(registry, param);
        registry.a(ProfileParam.StickyTabParam.class, new ProfileParamBinder$1(this, param));
        registry.a(QUser.class, new ProfileParamBinder$2(this, param));
        // A failure to register ProfileParam itself is dropped, and the two earlier registrations
        // stay.
        try {
            registry.a(ProfileParam.class, new ProfileParamBinder$3(this, param));
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final c a(Object object) {
        return b.a(this, object);
    }
}
