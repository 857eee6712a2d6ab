/*
 * Registers accessors into an AccessorRegistry for a BaseRecyclerListFragment's adapter, data
 * source, RecyclerView, refresh layout, load listener and the fragment itself. The binder found
 * for BaseRecyclerListFragment registers its own entries first. resolve() fills provider and must
 * run before bindInto. toRegistry hands this binder and a target to Bindings.bind.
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

public final class RecyclerBinder implements Binder2 {

    /**
     * Binder looked up for BaseRecyclerListFragment; null until resolve() is first called.
     */
    private Binder2 provider;

    @Override
    public final void bindInto(AccessorRegistry registry, Object source) {
        final BaseRecyclerListFragment fragment = (BaseRecyclerListFragment) source;
        // Runs the looked-up binder before adding the entries below; throws NullPointerException
        // if resolve() has not yet run.
        provider.resolve().bindInto(registry, fragment);

        // Each accessor reads or writes the fragment field at the time of the call rather than
        // holding a copy, so later assignments on the fragment show through get().
        registry.putByName("ADAPTER", new Accessor() {

            @Override
            public final Object get() {
                return fragment.modelAdapter;
            }

            @Override
            public final void set(Object value) {
                fragment.modelAdapter = (RecyclerAdapter) value;
            }
        });
        // The name "PAGE_LIST" maps to fragment.dataSource; set() throws ClassCastException for
        // anything that is not a PagedList.
        registry.putByName("PAGE_LIST", new Accessor() {

            @Override
            public final Object get() {
                return fragment.dataSource;
            }

            @Override
            public final void set(Object value) {
                fragment.dataSource = (PagedList) value;
            }
        });
        registry.putByType(RecyclerView.class, new Accessor() {

            @Override
            public final Object get() {
                return fragment.recyclerView;
            }

            @Override
            public final void set(Object value) {
                fragment.recyclerView = (RecyclerView) value;
            }
        });
        registry.putByType(RefreshLayout.class, new Accessor() {

            @Override
            public final Object get() {
                return fragment.refreshLayout;
            }

            @Override
            public final void set(Object value) {
                fragment.refreshLayout = (RefreshLayout) value;
            }
        });
        // The RecyclerLoadListener type key maps to fragment.pageList.
        registry.putByType(RecyclerLoadListener.class, new Accessor() {

            @Override
            public final Object get() {
                return fragment.pageList;
            }

            @Override
            public final void set(Object value) {
                fragment.pageList = (RecyclerLoadListener) value;
            }
        });
        // An IllegalArgumentException from registering this type key is swallowed, so bindInto
        // still completes. This accessor overrides only get().
        try {
            registry.putByType(BaseRecyclerListFragment.class, new Accessor() {
                @Override
                public final Object get() {
                    return fragment;
                }
            });
        } catch (IllegalArgumentException e) {
            // Ignore exception.
        }
    }

    @Override
    public final Binder2<BaseRecyclerListFragment> resolve() {
        // The lookup happens once and later calls reuse it; the method returns this binder, not
        // the looked-up one.
        if (provider == null) {
            provider = BinderRegistry.findOrEmpty(BaseRecyclerListFragment.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
