/*
 * Exposes a FollowLiveHolder's fields through an AccessorRegistry so they can be read or replaced
 * by name or type. resolve lazily looks up the registered binder for FollowLiveHolder. bindInto
 * first lets that binder register its own entries, then adds get/set accessors for four named
 * subjects, the live controller, the player manager and the TabState, and finally a read-only
 * accessor returning the holder itself. toRegistry passes this binder and the object to
 * Bindings.bind.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerManager;

import io.reactivex.subjects.Subject;

public final class FollowLiveProvider implements Binder2 {
    /**
     * Starts null and is set only by resolve; bindInto dereferences it, so resolve must have run
     * before bindInto.
     */
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry registry, Object obj) {
        FollowLiveHolder holder = (FollowLiveHolder) obj;
        // The delegate's entries are registered before any of this holder's own accessors.
        delegate.resolve().bindInto(registry, holder);
        final FollowLiveHolder holder2 = holder;
        // Each accessor reads and writes the live holder field, so a set through the registry is
        // seen by every later get. These key names are the same ones AutoPlayPresenterBinder
        // reads.
        registry.putByName("HOME_FOLLOW_LIVE_TAB_SELECT", new Accessor() {
            @Override
            public final Object get() {
                return holder2.tabSelectSubject;
            }

            @Override
            public final void set(Object obj) {
                holder2.tabSelectSubject = (Subject) obj;
            }
        });
        final FollowLiveHolder holder3 = holder;
        registry.putByName("HOME_FOLLOW_PAGE_SELECT", new Accessor() {
            @Override
            public final Object get() {
                return holder3.pageSelectSubject;
            }

            @Override
            public final void set(Object obj) {
                holder3.pageSelectSubject = (Subject) obj;
            }
        });
        final FollowLiveHolder holder4 = holder;
        registry.putByName("HOME_VIDEO_AUTO_PLAY_EVENT", new Accessor() {
            @Override
            public final Object get() {
                return holder4.autoPlayEvent;
            }

            @Override
            public final void set(Object obj) {
                holder4.autoPlayEvent = (Subject) obj;
            }
        });
        final FollowLiveHolder holder5 = holder;
        // Typed entries are keyed by class rather than by name; set casts the value, so an object
        // of another type fails with ClassCastException.
        registry.putByType(LiveController.class, new Accessor() {
            @Override
            public final Object get() {
                return holder5.liveController;
            }

            @Override
            public final void set(Object obj) {
                holder5.liveController = (LiveController) obj;
            }
        });
        final FollowLiveHolder holder6 = holder;
        registry.putByType(PlayerManager.class, new Accessor() {
            @Override
            public final Object get() {
                return holder6.liveHelper;
            }

            @Override
            public final void set(Object obj) {
                holder6.liveHelper = (PlayerManager) obj;
            }
        });
        final FollowLiveHolder holder7 = holder;
        registry.putByType(TabState.class, new Accessor() {
            @Override
            public final Object get() {
                return holder7.positionTracker;
            }

            @Override
            public final void set(Object obj) {
                holder7.positionTracker = (TabState) obj;
            }
        });
        final FollowLiveHolder holder8 = holder;
        registry.putByName("HOME_VIDEO_SCROLL_TOP_EVENT", new Accessor() {
            @Override
            public final Object get() {
                return holder8.scrollTopSubject;
            }

            @Override
            public final void set(Object obj) {
                holder8.scrollTopSubject = (Subject) obj;
            }
        });
        // The self accessor defines only get, and an IllegalArgumentException from this
        // registration is swallowed, leaving every accessor registered above in place.
        try {
            final FollowLiveHolder holder9 = holder;
            registry.putByType(FollowLiveHolder.class, new Accessor() {
                @Override
                public final Object get() {
                    return holder9;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final Binder2<FollowLiveHolder> resolve() {
        // The lookup runs once; later calls reuse the stored binder, and the method always returns
        // this instance, not the delegate.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(FollowLiveHolder.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }
}
