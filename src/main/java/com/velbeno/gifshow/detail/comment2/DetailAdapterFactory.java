package com.velbeno.gifshow.detail.comment2;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;

/**
 * Registers the vertical photo adapter and the presenter context for injection. The adapter
 * accessor reads and writes context.adapter directly.
 */
public final class DetailAdapterFactory implements Binder2 {
    private Binder2 binder;

    @Override
    public final void bindInto(AccessorRegistry registry, Object object) {
        final VerticalPhotoPresenter.PresenterContext context = (VerticalPhotoPresenter.PresenterContext) object;
        // binder is set only in resolve(), so resolve() must run before bindInto(). The found
        // binder fills the registry first.
        this.binder.resolve().bindInto(registry, context);
        registry.putByType(VerticalPhotoAdapter.class, new Accessor() {
            @Override
            public final Object get() {
                return context.adapter;
            }

            @Override
            public final void set(Object value) {
                VerticalPhotoAdapter adapter = (VerticalPhotoAdapter) value;
                context.adapter = adapter;
            }
        });
        // If the registry rejects the context with IllegalArgumentException, the error is ignored
        // and the adapter registration above remains.
        try {
            registry.putByType(VerticalPhotoPresenter.PresenterContext.class, new Accessor() {
                @Override
                public final Object get() {
                    return context;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final AccessorRegistry toRegistry(Object object) {
        return Bindings.bind(this, object);
    }

    @Override
    public final Binder2<VerticalPhotoPresenter.PresenterContext> resolve() {
        // The binder is looked up once and cached. resolve() returns this factory, not the found
        // binder.
        if (this.binder == null) {
            this.binder = BinderRegistry.findOrEmpty(VerticalPhotoPresenter.PresenterContext.class);
        }
        return this;
    }
}
