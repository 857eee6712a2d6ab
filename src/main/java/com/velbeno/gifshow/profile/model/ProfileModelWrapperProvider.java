/*
 * Exposes a ProfileModelWrapper's fields through an AccessorRegistry keyed by type. resolve lazily
 * looks up the binder registered for the wrapper class and must run before bindInto. bindInto
 * first lets that binder register its own entries, then adds read-write accessors for the music
 * and photo fields and a read-only accessor for the wrapper itself. toRegistry hands this binder
 * and a target object to Bindings.bind.
 */
package com.velbeno.gifshow.profile.model;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.Music;

/**
 * Registers typed accessors for the music, photo and the wrapper itself.
 */
public final class ProfileModelWrapperProvider implements Binder2 {

    /**
     * Null until resolve runs, which is why bindInto depends on resolve having been called first.
     */
    private Binder2 delegate;

    @Override
    @SuppressWarnings("unchecked")
    public final void bindInto( AccessorRegistry accessorRegistry, Object object) {
        final ProfileModelWrapper wrapper = (ProfileModelWrapper) object;
        // The class-level binder registers first. The accessors added below then read and write
        // the wrapper's package-private fields directly, with no setter call.
        this.delegate.resolve().bindInto(accessorRegistry, wrapper);
        accessorRegistry.putByType(Music.class, new Accessor<Music>() {

            @Override
            public void set(Music __val) {
                 wrapper.mMusic = __val;
            }

            @Override
            public Music get() {
                 return wrapper.mMusic;
            }
        });
        accessorRegistry.putByType(QPhoto.class, new Accessor<QPhoto>() {

            @Override
            public void set(QPhoto __val) {
                 wrapper.mPhoto = __val;
            }

            @Override
            public QPhoto get() {
                 return wrapper.mPhoto;
            }
        });
        try {
            // An IllegalArgumentException from this registration is swallowed. The music and photo
            // accessors stay registered and bindInto returns normally.
            accessorRegistry.putByType(ProfileModelWrapper.class, new Accessor<ProfileModelWrapper>() {

                @Override
                public ProfileModelWrapper get() {
                     return wrapper;
                }
            });
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Binder2<ProfileModelWrapper> resolve() {
        // The lookup result is cached, so later resolve calls reuse it. resolve returns this
        // provider, not the delegate.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(ProfileModelWrapper.class);
        }
        return (Binder2<ProfileModelWrapper>) this;
    }

    @Override
    public AccessorRegistry toRegistry(Object object) {
        return Bindings.bind(this, object);
    }
}
