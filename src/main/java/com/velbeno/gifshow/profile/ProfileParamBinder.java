/*
 * Maps a ProfileParam onto an AccessorRegistry. resolve caches the binder found for ProfileParam,
 * and bindInto lets that binder register first. It then adds accessors keyed by type for the
 * sticky-tab param, for the user and for the ProfileParam itself. Nothing here is keyed by name.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QUser;

public final class ProfileParamBinder implements Binder2 {

    /**
     * Filled once by resolve from BinderRegistry.findOrEmpty and reused afterwards.
     */
    private Binder2 binder;

    @Override
    public final Binder2<ProfileParam> resolve() {
        // Must run before the two-argument bindInto, which uses binder without a null check.
        if (this.binder == null) {
            this.binder = BinderRegistry.findOrEmpty(ProfileParam.class);
        }
        return this;
    }

    @Override
    public final void bindInto(AccessorRegistry registry, Object object) {
        ProfileParam param = (ProfileParam) object;
        this.binder.resolve().bindInto(registry, param);
        registry.putByType(ProfileParam.StickyTabParam.class, new ProfileParamBinder$1(this, param));
        registry.putByType(QUser.class, new ProfileParamBinder$2(this, param));
        try {
            // An IllegalArgumentException here is swallowed, so bindInto returns normally with the
            // two typed entries above already added.
            registry.putByType(ProfileParam.class, new ProfileParamBinder$3(this, param));
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final AccessorRegistry toRegistry(Object object) {
        return Bindings.bind(this, object);
    }
}
