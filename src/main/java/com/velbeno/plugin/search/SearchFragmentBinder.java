/*
 * Registers SearchFragment state into an AccessorRegistry. First the binder found for
 * SearchFragment adds its own entries. Then a read-write accessor for showHistoryDirectly goes in
 * under its argument name, and a getter for the fragment itself goes in by type. resolve() must
 * run before bindInto, because only resolve() fills provider.
 */
package com.velbeno.plugin.search;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class SearchFragmentBinder implements Binder2 {
    private Binder2 provider;

    @Override
    public final void bindInto(AccessorRegistry registry, Object target) {
        final SearchFragment searchFragment = (SearchFragment) target;
        // Runs the looked-up binder first, so its entries are registered before the two added
        // below.
        provider.resolve().bindInto(registry, searchFragment);
        registry.putByName("SHOW_HISTORY_DIRECTLY", new Accessor() {
            @Override
            public final Object get() {
                return Boolean.valueOf(searchFragment.showHistoryDirectly);
            }

            @Override
            public final void set(Object value) {
                searchFragment.showHistoryDirectly = ((Boolean) value).booleanValue();
            }
        });
        // An IllegalArgumentException from putByType is ignored, so a failed type entry still
        // leaves the name entry in place.
        try {
            registry.putByType(SearchFragment.class, new Accessor() {
                @Override
                public final Object get() {
                    return searchFragment;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final Binder2<SearchFragment> resolve() {
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(SearchFragment.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
