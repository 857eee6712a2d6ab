/*
 * Binds a ProfileFragment's fields into an AccessorRegistry. It first delegates to the binder that
 * BinderRegistry holds for ProfileFragment. It then registers read/write accessors for
 * pageListChangedSubject (by the name "PAGE_LIST_CHANGED_EVENT") and stickyHeaderWrapper (by
 * type), and a getter for the fragment itself (by type). resolve must run before bindInto, because
 * bindInto calls resolve on the provider field and that field stays null until resolve sets it.
 */
package com.velbeno.gifshow.profile.avatar;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.widget.recyclerview.StickyHeadersRecyclerViewWrapper;

import io.reactivex.subjects.PublishSubject;

public final class ProfileFragmentProvider implements Binder2 {
    private Binder2 provider;

    @Override
    public final void bindInto(AccessorRegistry registry, Object host) {
        final ProfileFragment fragment = (ProfileFragment) host;

        // The delegated binder's entries are put into the registry before this class adds its own.
        provider.resolve().bindInto(registry, fragment);

        registry.putByName("PAGE_LIST_CHANGED_EVENT", new Accessor() {
            @Override
            public final Object get() {
                return fragment.pageListChangedSubject;
            }

            @Override
            public final void set(Object value) {
                // A value that is not a PublishSubject makes this setter throw ClassCastException.
                fragment.pageListChangedSubject = (PublishSubject) value;
            }
        });

        registry.putByType(StickyHeadersRecyclerViewWrapper.class, new Accessor() {
            @Override
            public final Object get() {
                return fragment.stickyHeaderWrapper;
            }

            @Override
            public final void set(Object value) {
                fragment.stickyHeaderWrapper = (StickyHeadersRecyclerViewWrapper) value;
            }
        });

        // An IllegalArgumentException from this registration is ignored, so bindInto still returns
        // normally.
        try {
            registry.putByType(ProfileFragment.class, new Accessor() {
                @Override
                public final Object get() {
                    return fragment;
                }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final Binder2<ProfileFragment> resolve() {
        if (this.provider == null) {
            // The lookup runs once and is then cached. The method returns this binder, not the one
            // it found.
            this.provider = BinderRegistry.findOrEmpty(ProfileFragment.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object o) {
        return Bindings.bind(this, o);
    }
}
