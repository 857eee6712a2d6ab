package com.velbeno.plugin.live.mvps;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

/**
 * Exposes the live room's LivePlayCallerContext to its presenters: the room's basic context
 * (anchorModel) under "LIVE_BASIC_CONTEXT", and the context itself by type.
 */
public final class LivePlayBinder implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(final AccessorRegistry registry, Object target) {
        final LivePlayCallerContext context = (LivePlayCallerContext) target;
        // resolve() must have been called first, because only resolve() sets delegate.
        this.delegate.resolve().bindInto(registry, context);
        registry.putByName("LIVE_BASIC_CONTEXT", new Accessor() {
            @Override
            public final Object get() {
                return context.anchorModel;
            }

            @Override
            public final void set(Object value) {
                context.anchorModel = (LiveAnchorModel) value;
            }
        });
        // A second registration of the type is refused; the first one stays.
        try {
            registry.putByType(LivePlayCallerContext.class, new Accessor() {
                @Override
                public final Object get() {
                    return context;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final Binder2<LivePlayCallerContext> resolve() {
        // Looked up on the first resolve and cached afterwards.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(LivePlayCallerContext.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
