/*
 * Publishes the fields of a LiveStreamItemParams object in an AccessorRegistry under string keys
 * and under its own class, after first running the binder that BinderRegistry returns for that
 * class. resolve has to be called before bindInto, because only resolve fills the delegate that
 * bindInto uses; toRegistry hands this binder and the argument to Bindings.bind.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter.LiveStreamConfig;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter.LiveStreamItemParams;
import com.velbeno.gifshow.gamelive.model.QGameTag;

public final class LiveStreamItemParamsBinder implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry_, Object arg_) {
        final LiveStreamItemParams params_ = (LiveStreamItemParams) arg_;
        this.delegate.resolve().bindInto(accessorRegistry_, params_);
        // Each accessor reads and writes params_ directly, so a set through the registry changes
        // the params object the caller passed in, and later gets see the new value.
        accessorRegistry_.putByName("LIVE_STREAM_ITEM_TAG", new Accessor() {
            @Override
            public Object get() {
                return params_.tag;
            }

            @Override
            public void set(Object arg) {
                params_.tag = (QGameTag) arg;
            }
        });
        accessorRegistry_.putByName("LIVE_STREAM_ITEM_HERO", new Accessor() {
            @Override
            public Object get() {
                return params_.title;
            }

            @Override
            public void set(Object arg) {
                params_.title = (String) arg;
            }
        });
        // This key maps to layoutType; its setter casts to Integer, so a value of any other type
        // throws ClassCastException.
        accessorRegistry_.putByName("ITEM_WIDTH", new Accessor() {
            @Override
            public Object get() {
                return params_.layoutType;
            }

            @Override
            public void set(Object arg) {
                params_.layoutType = (Integer) arg;
            }
        });
        accessorRegistry_.putByName("LIVE_STREAM_ITEM_STYLE", new Accessor() {
            @Override
            public Object get() {
                return params_.config;
            }

            @Override
            public void set(Object arg) {
                params_.config = (LiveStreamConfig) arg;
            }
        });
        // An IllegalArgumentException from putByType is swallowed, which leaves the named
        // accessors in place without the by-type one.
        try {
            accessorRegistry_.putByType(LiveStreamItemParams.class, new Accessor() {
                @Override
                public Object get() {
                    return params_;
                }
            });
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    public final Binder2<LiveStreamItemParams> resolve() {
        // The lookup happens only on the first call; later calls reuse the cached binder.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(LiveStreamItemParams.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object arg_) {
        return Bindings.bind(this, arg_);
    }
}
