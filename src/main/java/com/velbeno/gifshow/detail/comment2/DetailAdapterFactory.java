/*
 * Registers injectable values for a presenter context. Before adding its own entries, bindInto()
 * first runs the bindings that resolve() looked up for PresenterContext, so resolve() must be
 * called before bindInto(). The adapter accessor reads and writes the context object itself, so a
 * value injected through it changes context.detailPresenter for every reader.
 */
package com.velbeno.gifshow.detail.comment2;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;

/**
 * Registers the vertical photo adapter and the presenter context for injection. The adapter
 * accessor reads and writes context.detailPresenter directly.
 */
public final class DetailAdapterFactory implements Binder2 {
    /**
     * Filled lazily by resolve() with the registered binder for PresenterContext. It stays null
     * until then, and bindInto() dereferences it.
     */
    private Binder2 binder;

    @Override
    public final void bindInto(AccessorRegistry registry, Object object) {
        final VerticalPhotoDetailFragment.PresenterContext context = (VerticalPhotoDetailFragment.PresenterContext) object;
        this.binder.resolve().bindInto(registry, context);
        registry.putByType(VerticalPhotoAdapter.class, new Accessor() {
            @Override
            public final Object get() {
                return context.detailPresenter;
            }

            @Override
            public final void set(Object value) {
                VerticalPhotoAdapter adapter = (VerticalPhotoAdapter) value;
                context.detailPresenter = adapter;
            }
        });
        // If putByType throws IllegalArgumentException for the context type, it is ignored, and
        // the adapter entry added above stays in the registry.
        try {
            registry.putByType(VerticalPhotoDetailFragment.PresenterContext.class, new Accessor() {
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
    public final Binder2<VerticalPhotoDetailFragment.PresenterContext> resolve() {
        if (this.binder == null) {
            this.binder = BinderRegistry.findOrEmpty(VerticalPhotoDetailFragment.PresenterContext.class);
        }
        // Returns this factory, not the looked-up binder, so callers always bind through this
        // class's bindInto().
        return this;
    }
}
