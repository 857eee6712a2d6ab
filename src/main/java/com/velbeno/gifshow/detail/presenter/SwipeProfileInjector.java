/*
 * Exposes the fields of a profile-swipe params object through an accessor registry, so injected
 * code can read and write them by name or by type. bindInto first lets the delegate binder add its
 * entries, then registers a get/set accessor for each field, each writing straight through to the
 * same params object. resolve must run before bindInto, since the delegate stays null until
 * resolve fills it in. toRegistry hands this binder and an object to Bindings to build the
 * registry.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

import com.kuaishou.session.proto.SessionEnvelope;
import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.detail.presenter.UserProfileSwipePresenter.ProfileSwipeParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.swipe.TouchHandler;
import com.velbeno.gifshow.widget.SwipeLayout;

public final class SwipeProfileInjector implements Binder2 {
    /**
     * Binder for ProfileSwipeParams from BinderRegistry, or its empty fallback; set only by
     * resolve.
     */
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry registry, Object object) {
        final ProfileSwipeParams params = (ProfileSwipeParams) object;
        // Entries from the delegate are registered first, before any of the accessors below.
        delegate.resolve().bindInto(registry, params);
        // Only the fragment manager, touch handler, swipe layout and the params object itself are
        // keyed by type; the rest use string names.
        registry.putByType(android.support.v4.app.FragmentManager.class, new Accessor() {
            @Override
            public final Object get() {
                return params.fragmentManager;
            }

            @Override
            public final void set(Object object) {
                // Setters here and below cast without checking, so storing a value of the wrong
                // type fails with ClassCastException when set is called.
                params.fragmentManager = (android.support.v4.app.FragmentManager) object;
            }
        });
        registry.putByName("DETAIL_SWIPE_PROFILE_HOST_FRAGMENT", new Accessor() {
            @Override
            public final Object get() {
                return params.hostFragment;
            }

            @Override
            public final void set(Object object) {
                params.hostFragment = (BaseRecyclerFragment) object;
            }
        });
        registry.putByName("DETAIL_SWIPE_PROFILE_SWIPE_COMPONENT_INIT_TRIGGER", new Accessor() {
            @Override
            public final Object get() {
                return params.pageVisibleSubject;
            }

            @Override
            public final void set(Object object) {
                params.pageVisibleSubject = (io.reactivex.subjects.PublishSubject) object;
            }
        });
        // This name maps to params.locked; set stores it through a Boolean cast.
        registry.putByName("DETAIL_IS_JUMP_FROM_USER_PROFILE", new Accessor() {
            @Override
            public final Object get() {
                return params.locked;
            }

            @Override
            public final void set(Object object) {
                params.locked = (Boolean) object;
            }
        });
        registry.putByName("DETAIL_SWIPE_PROFILE_IS_MANUAL_DISABLED", new Accessor() {
            @Override
            public final Object get() {
                return params.swipeEnabledSubject;
            }

            @Override
            public final void set(Object object) {
                params.swipeEnabledSubject = (io.reactivex.subjects.PublishSubject) object;
            }
        });
        registry.putByName("DETAIL_SWIPE_PROFILE_ORIGIN_PAGE_URL", new Accessor() {
            @Override
            public final Object get() {
                return params.sourceTag;
            }

            @Override
            public final void set(Object object) {
                params.sourceTag = (String) object;
            }
        });
        registry.putByName("DETAIL_PHOTO_VIEW", new Accessor() {
            @Override
            public final Object get() {
                return params.detailView;
            }

            @Override
            public final void set(Object object) {
                params.detailView = (View) object;
            }
        });
        registry.putByName("DETAIL_SWIPE_PROFILE_ORIGIN_SOURCE_PARAM", new Accessor() {
            @Override
            public final Object get() {
                return params.contentPackage;
            }

            @Override
            public final void set(Object object) {
                params.contentPackage = (SessionEnvelope) object;
            }
        });
        registry.putByType(TouchHandler.class, new Accessor() {
            @Override
            public final Object get() {
                return params.touchHandler;
            }

            @Override
            public final void set(Object object) {
                params.touchHandler = (TouchHandler) object;
            }
        });
        registry.putByType(SwipeLayout.class, new Accessor() {
            @Override
            public final Object get() {
                return params.swipeLayout;
            }

            @Override
            public final void set(Object object) {
                params.swipeLayout = (SwipeLayout) object;
            }
        });
        registry.putByName("DETAIL_RIGHT_PROFILE_CONTAINER", new Accessor() {
            @Override
            public final Object get() {
                return params.profileView;
            }

            @Override
            public final void set(Object object) {
                params.profileView = (View) object;
            }
        });
        // The params object itself is exposed under its own type with only get overridden; if this
        // put throws IllegalArgumentException it is ignored and the entries above stay registered.
        try {
            registry.putByType(ProfileSwipeParams.class, new Accessor() {
                @Override
                public final Object get() {
                    return params;
                }
            });
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override
    public final Binder2<ProfileSwipeParams> resolve() {
        // The lookup runs once; later calls reuse the cached delegate. It returns this binder, not
        // the delegate.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(ProfileSwipeParams.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object object) {
        // Builds the registry by binding this binder into the given object through Bindings.
        return Bindings.bind(this, object);
    }
}
