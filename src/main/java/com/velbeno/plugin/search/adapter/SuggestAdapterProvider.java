/*
 * Registers accessors for a SuggestAdapter.Holder so that bound code can look up, by type, both
 * the holder's host and the holder itself. resolve looks up the binder registered for the holder
 * class once and caches it. bindInto delegates to that binder and then adds its own accessors.
 * toRegistry hands this binder and a holder to Bindings.bind.
 */
package com.velbeno.plugin.search.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.plugin.search.host.SearchKeywordHost;

public final class SuggestAdapterProvider implements Binder2<com.velbeno.plugin.search.adapter.SuggestAdapter.Holder> {
    /**
     * Cached result of BinderRegistry.findOrEmpty for the holder class.
     */
    private Binder2<com.velbeno.plugin.search.adapter.SuggestAdapter.Holder> provider;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry, com.velbeno.plugin.search.adapter.SuggestAdapter.Holder holder) {
        // resolve() must run before bindInto(), because provider stays null until then. Bindings
        // registered for the holder class run first, then the host accessor is added. set() writes
        // through to the holder's field.
        this.provider.resolve().bindInto(accessorRegistry, holder);
        accessorRegistry.putByType(SearchKeywordHost.class, new Accessor<SearchKeywordHost>() {
            @Override
            public final SearchKeywordHost get() {
                return holder.host;
            }

            @Override
            public final void set(SearchKeywordHost searchKeywordHost) {
                holder.host = searchKeywordHost;
            }
        });
        // An IllegalArgumentException from registering the holder type is swallowed, so bindInto
        // still completes when that registration is refused.
        try {
            accessorRegistry.putByType(com.velbeno.plugin.search.adapter.SuggestAdapter.Holder.class, new Accessor<com.velbeno.plugin.search.adapter.SuggestAdapter.Holder>() {
                @Override
                public final com.velbeno.plugin.search.adapter.SuggestAdapter.Holder get() {
                    return holder;
                }
            });
        } catch (IllegalArgumentException e2) {
        }
    }

    @Override
    public final Binder2<com.velbeno.plugin.search.adapter.SuggestAdapter.Holder> resolve() {
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(com.velbeno.plugin.search.adapter.SuggestAdapter.Holder.class);
        }
        // Returns this provider rather than the binder it found, so callers keep going through
        // this bindInto and its extra accessors.
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(com.velbeno.plugin.search.adapter.SuggestAdapter.Holder holder) {
        return Bindings.bind(this, holder);
    }
}
