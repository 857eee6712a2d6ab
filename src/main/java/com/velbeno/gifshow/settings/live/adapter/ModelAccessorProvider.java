/*
 * Exposes a NoticeModel to the annotation registry, so presenters can read its settingInfo by the
 * name GLOBAL_PUSH_SETTING_MODEL and the model itself by its type. bindInto first lets the
 * delegate register its own accessors and then adds these two. resolve must run before bindInto,
 * because resolve is what sets delegate; otherwise bindInto throws NullPointerException.
 */
package com.velbeno.gifshow.settings.live.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;

public final class ModelAccessorProvider implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry registry, Object obj) {
        final LiveNotifyUserAdapter.NoticeModel model = (LiveNotifyUserAdapter.NoticeModel) obj;
        this.delegate.resolve().bindInto(registry, model);
        // The accessor reads and writes the model's field at call time, so it always reflects the
        // current settingInfo rather than a copy taken at bind time.
        registry.putByName("GLOBAL_PUSH_SETTING_MODEL", new Accessor() {
            @Override
            public final Object get() {
                return model.settingInfo;
            }

            @Override
            public final void set(Object fieldValue) {
                model.settingInfo = (GlobalLiveNoticeSettingInfo) fieldValue;
            }
        });
        // An IllegalArgumentException from registering the type is caught and dropped, so bindInto
        // still completes with the named accessor already in place.
        try {
            registry.putByType(LiveNotifyUserAdapter.NoticeModel.class, new Accessor() {
                @Override
                public final Object get() {
                    return model;
                }
            });
        } catch (IllegalArgumentException exception) {
        }
    }

    @Override
    public final Binder2<LiveNotifyUserAdapter.NoticeModel> resolve() {
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(LiveNotifyUserAdapter.NoticeModel.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
