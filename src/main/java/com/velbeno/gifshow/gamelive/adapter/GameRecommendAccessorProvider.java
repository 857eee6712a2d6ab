/*
 * Exposes a RecommendBindState to presenters through an accessor registry. resolve() must run
 * before bindInto, because it looks up and caches the base BindState binder that bindInto calls
 * first. bindInto then adds a readable and writable "ITEM_WIDTH" entry backed by the state's
 * width, and registers the state itself by its type.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class GameRecommendAccessorProvider implements Binder2 {
    /**
     * Null until resolve() runs; bindInto dereferences it without a check.
     */
    private Binder2 delegate;

    public GameRecommendAccessorProvider() {
    }

    @Override
    public final void bindInto(final AccessorRegistry registry, final Object params$$sub) {
        final GameRecommendListAdapter.RecommendBindState params = (GameRecommendListAdapter.RecommendBindState) params$$sub;
        delegate.resolve().bindInto(registry, params);

        // GameRecommendItemBinder reads this name to fill the presenter's itemWidth; the setter
        // writes straight through to params.width and throws ClassCastException for a non-Integer
        // value.
        registry.putByName("ITEM_WIDTH", new Accessor() {
            @Override
            public final Object get() {
                return params.width;
            }

            @Override
            public final void set(Object value) {
                Integer _mWidth = (Integer) value;
                params.width = _mWidth;
            }
        });
        // The by-type registration comes last, and an IllegalArgumentException from it is dropped,
        // leaving the accessors added above in place.
        try {
            registry.putByType(GameRecommendListAdapter.RecommendBindState.class, new Accessor() {
                @Override
                public final Object get() {
                    return params;
                }

            });
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final Binder2<GameRecommendListAdapter.RecommendBindState> resolve() {
        // The lookup happens once; later calls reuse the cached binder.
        if (delegate == null) {
            delegate = BinderRegistry.findOrEmpty(com.velbeno.gifshow.recycler.PresenterViewHolder.BindState.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object params) {
        return Bindings.bind(this, params);
    }
}
