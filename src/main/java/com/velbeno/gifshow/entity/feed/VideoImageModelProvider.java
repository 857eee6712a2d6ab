/*
 * Registers a VideoImageModel in an AccessorRegistry so it can be looked up by type. resolve()
 * looks up the binder that BinderRegistry holds for VideoImageModel, doing this only on its first
 * call. bindInto() runs that binder's bindings first and then adds an accessor that returns the
 * given model. toRegistry() hands the work to Bindings.bind.
 */
package com.velbeno.gifshow.entity.feed;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

/**
 * Binds a VideoImageModel: the bindings found for its ancestors, then the model itself by type
 * (read-only).
 */
public final class VideoImageModelProvider implements Binder2 {
    /**
     * Set only by resolve(), so resolve() has to run before bindInto() uses it.
     */
    private Binder2 provider;

    /**
     * Returns this provider itself, not the binder it looked up; later calls reuse the stored
     * binder.
     */
    @Override
    public Binder2<VideoImageModel> resolve() {
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(VideoImageModel.class);
        }
        return this;
    }

    @Override
    public void bindInto(AccessorRegistry registry, Object target) {
        final VideoImageModel model = (VideoImageModel) target;
        this.provider.resolve().bindInto(registry, model);
        try {
            // The accessor holds the model instance itself, so every lookup sees that object's
            // current field values.
            registry.putByType(VideoImageModel.class, new Accessor<VideoImageModel>() {
                @Override
                public VideoImageModel get() {
                    return model;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
