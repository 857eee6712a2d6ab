/*
 * Publishes a ModelHolder to an AccessorRegistry. The delegate found for ModelHolder binds its own
 * entries first. Then the holder's settingInfo is exposed under the name MODEL, which
 * PresenterBinder reads, and the holder itself is exposed by type. resolve must run before
 * bindInto, because bindInto calls delegate.resolve().
 */
package com.velbeno.gifshow.settings.live;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;

public final class HeaderControllerProvider implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry registry, Object target) {
        final LiveNotifyHeaderController.ModelHolder result = (LiveNotifyHeaderController.ModelHolder) target;
        delegate.resolve().bindInto(registry, result);
        // The accessor reads and writes the holder's field at call time, so a later change to
        // settingInfo is visible through MODEL.
        registry.putByName("MODEL", new Accessor() {
            @Override
            public final Object get() {
                return result.settingInfo;
            }

            @Override
            public final void set(Object value) {
                result.settingInfo = (GlobalLiveNoticeSettingInfo) value;
            }
        });
        // An IllegalArgumentException from putByType is ignored, and the MODEL entry stays in
        // place.
        try {
            registry.putByType(LiveNotifyHeaderController.ModelHolder.class, new Accessor() {
                @Override
                public final Object get() {
                    return result;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final Binder2<LiveNotifyHeaderController.ModelHolder> resolve() {
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(LiveNotifyHeaderController.ModelHolder.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
