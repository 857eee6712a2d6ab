/*
 * Registers values for a search-result ListenerHolder host in an accessor registry. It first
 * applies the binder found for ListenerHolder, then adds a read-write accessor for the
 * SearchCallback held in holder.listener and a read-only accessor for the holder itself.
 */
package com.velbeno.plugin.search.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.plugin.search.host.SearchCallback;

public final class SearchBindingProvider implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry registry, @SuppressWarnings("SameParameterValue") final Object host) {
        final SearchResultFragment.ListenerHolder holder = (SearchResultFragment.ListenerHolder) host;
        // delegate is set only by resolve, so resolve must run before bindInto or this line fails
        // on null.
        delegate.resolve().bindInto(registry, host);
        registry.putByType(SearchCallback.class, new Accessor() {
            @Override public Object get() { return holder.listener; }
            @Override public void set(Object object) { holder.listener = (SearchCallback) object; }
        });
        // An IllegalArgumentException from this registration is ignored, so the bindings made
        // above still stay in place.
        try {
            registry.putByType(SearchResultFragment.ListenerHolder.class, new Accessor() {
                @Override public Object get() { return holder; }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final Binder2<SearchResultFragment.ListenerHolder> resolve() {
        // The lookup happens once and is reused, and the method returns this binder rather than
        // the delegate.
        if (delegate == null) {
            delegate = BinderRegistry.findOrEmpty(SearchResultFragment.ListenerHolder.class);
        }
        return SearchBindingProvider.this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object host) {
        return Bindings.bind(this, host);
    }
}
