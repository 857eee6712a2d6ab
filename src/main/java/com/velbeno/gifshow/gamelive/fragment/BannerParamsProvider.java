/*
 * Publishes the fields of a GameLiveHomeFragment.BannerParams into an AccessorRegistry so other
 * code can read and overwrite them by string key or by type. resolve() looks up the registry
 * binder for BannerParams and must run before bindInto. bindInto first applies that binder, then
 * adds one get/set Accessor per field. Each accessor reads and writes the field on the live
 * BannerParams object when it is called. toRegistry hands the whole job to Bindings.bind.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

import java.util.List;

public final class BannerParamsProvider implements Binder2 {

    /**
     * Null until resolve() runs; bindInto dereferences it without a check.
     */
    private Binder2 binder;

    @Override
    public final void bindInto(final AccessorRegistry registry, final Object target) {
        final GameLiveHomeFragment.BannerParams bannerParams = (GameLiveHomeFragment.BannerParams) target;
        // The binder found for BannerParams is resolved and applied to the same registry before
        // the named accessors below are registered.
        binder.resolve().bindInto(registry, bannerParams);

        // Keys must match exactly as written, including the double underscore here; the Integer
        // cast means a null value throws NullPointerException when unboxed into the int field, and
        // a non-Integer value throws ClassCastException.
        registry.putByName("HOME_BANNER__CAROUSEL_INTERVAL", new Accessor() {
            @Override public Object get() {
                return bannerParams.carouselInterval;
            }

            @Override public void set(Object object) {
                Integer value = (Integer) object;
                bannerParams.carouselInterval = value;
            }
        });
        registry.putByName("HOME_BANNER_PAGE_LISTENER", new Accessor() {
            @Override public Object get() {
                return bannerParams.listener;
            }

            @Override public void set(Object object) {
                com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter.OnBannerSelectedListener value = (com.velbeno.gifshow.gamelive.presenter.HomeBannerPresenter.OnBannerSelectedListener) object;
                bannerParams.listener = value;
            }
        });
        registry.putByName("HOME_BANNER_VIEW", new Accessor() {
            @Override public Object get() {
                return bannerParams.bannerView;
            }

            @Override public void set(Object object) {
                View value = (View) object;
                bannerParams.bannerView = value;
            }
        });
        // The key names a base fragment, and the accessor reads and writes the adapter field,
        // which holds the owning BaseRecyclerFragment.
        registry.putByName("HOME_BANNER_BASE_FRAGMENT", new Accessor() {
            @Override public Object get() {
                return bannerParams.adapter;
            }

            @Override public void set(Object object) {
                com.velbeno.gifshow.recycler.page.BaseRecyclerFragment value = (com.velbeno.gifshow.recycler.page.BaseRecyclerFragment) object;
                bannerParams.adapter = value;
            }
        });
        registry.putByName("HOME_LIVE_SELECT_EVENT", new Accessor() {
            @Override public Object get() {
                return bannerParams.selectEvents;
            }

            @Override public void set(Object object) {
                io.reactivex.subjects.Subject value = (io.reactivex.subjects.Subject) object;
                bannerParams.selectEvents = value;
            }
        });
        registry.putByName("GAME_BANNER_DATA", new Accessor() {
            @Override public Object get() {
                return bannerParams.banners;
            }

            @Override public void set(Object object) {
                List value = (List) object;
                bannerParams.banners = value;
            }
        });
        registry.putByName("HOME_BANNER_PAUSE_INTERVAL", new Accessor() {
            @Override public Object get() {
                return bannerParams.pauseInterval;
            }

            @Override public void set(Object object) {
                Integer value = (Integer) object;
                bannerParams.pauseInterval = value;
            }
        });

        // An IllegalArgumentException from the type registration is swallowed, so the named
        // accessors above stay registered and bindInto still returns normally; the type accessor
        // only overrides get.
        try {
            registry.putByType(GameLiveHomeFragment.BannerParams.class, new Accessor() {
                @Override public Object get() {
                    return bannerParams;
                }
            });
        } catch (IllegalArgumentException ignore) {
        }
    }

    @Override
    public final Binder2<GameLiveHomeFragment.BannerParams> resolve() {
        // Looks up the binder once and caches it, so later calls return at once; the method
        // returns this provider, not the binder it found.
        if (binder == null) {
            binder = BinderRegistry.findOrEmpty(GameLiveHomeFragment.BannerParams.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
