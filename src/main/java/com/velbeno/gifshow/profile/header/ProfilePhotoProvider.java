/*
 * Publishes a ProfilePhotoAdapter's shared values into an accessor registry so other components
 * can look them up by name or by type. resolve lazily finds the binder registered for
 * ProfilePhotoAdapter and must run before bindInto. bindInto first delegates to that binder, then
 * adds read-write accessors for PHOTO_PLAY_EVENT and TAB_ID and a read-only accessor returning the
 * adapter itself.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

import io.reactivex.subjects.PublishSubject;

public final class ProfilePhotoProvider implements Binder2 {
    /**
     * Null until resolve runs; bindInto dereferences it directly.
     */
    private Binder2 provider;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry, Object target) {
        final ProfilePhotoAdapter profilePhotoAdapter = (ProfilePhotoAdapter) target;
        // Entries from the binder found for ProfilePhotoAdapter are added before this class's own.
        this.provider.resolve().bindInto(accessorRegistry, profilePhotoAdapter);
        accessorRegistry.putByName("PHOTO_PLAY_EVENT", new Accessor() {
            @Override
            public final Object get() {
                return profilePhotoAdapter.photoPlaySubject;
            }

            @Override
            public final void set(Object obj) {
                PublishSubject publishSubject = (PublishSubject) obj;
                profilePhotoAdapter.photoPlaySubject = publishSubject;
            }
        });
        accessorRegistry.putByName("TAB_ID", new Accessor() {
            @Override
            public final Object get() {
                return Integer.valueOf(profilePhotoAdapter.tabId);
            }

            @Override
            public final void set(Object obj) {
                Integer num = (Integer) obj;
                // A set with a non-Integer throws ClassCastException, and a null value throws
                // NullPointerException on unboxing.
                profilePhotoAdapter.tabId = num.intValue();
            }
        });
        // An IllegalArgumentException from registering by type is swallowed, so the named
        // accessors above stay in place either way.
        try {
            accessorRegistry.putByType(ProfilePhotoAdapter.class, new Accessor() {
                @Override
                public final Object get() {
                    return profilePhotoAdapter;
                }
            });
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override
    public final Binder2<ProfilePhotoAdapter> resolve() {
        // The lookup runs once and its result is cached; resolve returns this provider, not the
        // found binder.
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(ProfilePhotoAdapter.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }
}
