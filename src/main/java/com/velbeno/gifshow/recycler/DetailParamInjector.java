/*
 * Exposes a PresenterViewHolder.BindState's extra params, host, page list and adapter position to
 * an AccessorRegistry by name, and the state itself by type. resolve() caches the binder found for
 * the BindState class, and bindInto runs it first, so resolve() must be called before bindInto.
 * When extraParams is set, the binder found for the map's runtime class also binds into the same
 * registry. The accessors read and write the state's fields when they are used.
 */
package com.velbeno.gifshow.recycler;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.pagelist.PagedList;

import java.util.Map;

public final class DetailParamInjector implements Binder2 {
    private Binder2<PresenterViewHolder.BindState> injector;

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }

    @Override
    public final void bindInto(AccessorRegistry registry, Object target) {
        final PresenterViewHolder.BindState bindState = (PresenterViewHolder.BindState)target;
        injector.resolve().bindInto(registry, bindState);
        registry.putByName("EXTRAS", new Accessor() {
            @Override
            public final Object get() {
                return bindState.extraParams;
            }

            @Override
            public final void set(Object value) {
                bindState.extraParams = (Map)value;
            }
        });
        // Checked once at bind time: a null map binds nothing, and a map set later through the
        // EXTRAS accessor is not bound.
        if (bindState.extraParams != null) {
            BinderRegistry.findOrDefault(bindState.extraParams.getClass()).bindInto(registry, bindState.extraParams);
        }

        // The FRAGMENT name maps to adapterModel, and its setter requires a RecyclerFragmentHost.
        registry.putByName("FRAGMENT", new Accessor() {
            @Override
            public final Object get() {
                return bindState.adapterModel;
            }

            @Override
            public final void set(Object value) {
                bindState.adapterModel = (RecyclerFragmentHost)value;
            }
        });
        registry.putByName("DETAIL_PAGE_LIST", new Accessor() {
            @Override
            public final Object get() {
                return bindState.pageList;
            }

            @Override
            public final void set(Object value) {
                bindState.pageList = (PagedList)value;
            }
        });
        registry.putByName("ADAPTER_POSITION", new Accessor() {
            @Override
            public final Object get() {
                return bindState.position;
            }

            @Override
            public final void set(Object value) {
                // The setter requires an Integer; any other type throws ClassCastException.
                bindState.position = (Integer)value;
            }
        });

        // If putByType throws IllegalArgumentException, only the entry for the state itself is
        // dropped, and the named entries stay.
        try {
            registry.putByType(PresenterViewHolder.BindState.class, new Accessor() {
                @Override
                public final Object get() {
                    return bindState;
                }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final Binder2<PresenterViewHolder.BindState> resolve() {
        // Looked up once and cached; every call returns this injector.
        if (injector == null) {
            injector = BinderRegistry.findOrEmpty(PresenterViewHolder.BindState.class);
        }

        return this;
    }
}
