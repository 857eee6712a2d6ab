/*
 * Exposes a BaseRefreshRecyclerFragment's list fields to an AccessorRegistry by name or by type.
 * resolve() looks up the binder registered for BaseRefreshRecyclerFragment.class and caches it,
 * and bindInto runs that binder before adding its own entries, so resolve() must be called before
 * bindInto. Each accessor reads or writes the fragment field at the moment it is used, so a value
 * assigned later, such as in onViewCreated, is still seen.
 */
package com.velbeno.gifshow.recycler;

import android.support.v7.widget.RecyclerView;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.widget.refresh.RefreshLayout;

public final class BaseRefreshRecyclerFragmentInjector implements Binder2 {
    private Binder2<BaseRefreshRecyclerFragment> injector;

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }

    @Override
    public final void bindInto(AccessorRegistry registry, Object target) {
        // A target that is not a BaseRefreshRecyclerFragment fails here with ClassCastException.
        final BaseRefreshRecyclerFragment fragment = (BaseRefreshRecyclerFragment)target;
        injector.resolve().bindInto(registry, fragment);
        // Setters cast the raw value, so a value of the wrong type throws ClassCastException,
        // while null is stored as it is.
        registry.putByName("ADAPTER", new Accessor() {
            @Override
            public final Object get() {
                return fragment.modelAdapter;
            }

            @Override
            public final void set(Object value) {
                fragment.modelAdapter = (RecyclerAdapter)value;
            }
        });
        registry.putByName("PAGE_LIST", new Accessor() {
            @Override
            public final Object get() {
                return fragment.dataSource;
            }

            @Override
            public final void set(Object value) {
                fragment.dataSource = (PagedList)value;
            }
        });
        registry.putByType(RecyclerView.class, new Accessor() {
            @Override
            public final Object get() {
                return fragment.recyclerView;
            }

            @Override
            public final void set(Object value) {
                fragment.recyclerView = (RecyclerView)value;
            }
        });
        registry.putByType(RefreshLayout.class, new Accessor() {
            @Override
            public final Object get() {
                return fragment.refreshLayout;
            }

            @Override
            public final void set(Object value) {
                fragment.refreshLayout = (RefreshLayout)value;
            }
        });
        registry.putByType(RecyclerLoadListener.class, new Accessor() {
            @Override
            public final Object get() {
                return fragment.pageList;
            }

            @Override
            public final void set(Object value) {
                fragment.pageList = (RecyclerLoadListener)value;
            }
        });

        // If putByType throws IllegalArgumentException, only this entry for the fragment itself is
        // dropped; the entries above stay registered.
        try {
            registry.putByType(BaseRefreshRecyclerFragment.class, new Accessor() {
                @Override
                public final Object get() {
                    return fragment;
                }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final Binder2<BaseRefreshRecyclerFragment> resolve() {
        // Looked up once; later calls reuse the cached binder and return this injector, not the
        // binder.
        if (injector == null) {
            injector = BinderRegistry.findOrEmpty(BaseRefreshRecyclerFragment.class);
        }

        return this;
    }
}
