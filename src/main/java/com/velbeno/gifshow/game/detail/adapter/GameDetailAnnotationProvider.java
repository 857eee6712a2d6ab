/*
 * Exposes the fields of a GameDetailPhotoAdapter.GamePhotoHolder through an AccessorRegistry, by
 * name and by type. resolve() lazily looks up the registered binder for the holder class and must
 * run before bindInto. bindInto first lets that binder register its own entries, then adds four
 * named accessors and one by-type accessor over the same holder. toRegistry hands the whole job to
 * Bindings.bind.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

import io.reactivex.subjects.PublishSubject;

public final class GameDetailAnnotationProvider implements Binder2 {
    /**
     * The binder found through BinderRegistry on the first resolve(); it stays null until then.
     */
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry, Object obj) {
        final GameDetailPhotoAdapter.GamePhotoHolder gamePhotoHolder = (GameDetailPhotoAdapter.GamePhotoHolder) obj;
        // The delegate's entries go in first, and the named accessors below are added to the same
        // registry afterwards.
        this.delegate.resolve().bindInto(accessorRegistry, gamePhotoHolder);
        // Each accessor reads and writes the holder field directly; set casts, so a value of the
        // wrong type fails with ClassCastException.
        accessorRegistry.putByName("PHOTO_CLICK_LOGGER", new Accessor() {
            @Override
            public final Object get() {
                return gamePhotoHolder.clickLogger;
            }

            @Override
            public final void set(Object value) {
                gamePhotoHolder.clickLogger = (PhotoLogCallbacks.PhotoLogListener) value;
            }
        });
        // Registry names differ from field names: COVER_SET maps to photoSubject,
        // LIVE_STREAM_CLICK_LISTENER to detailListener and PHOTO_CLICK_LISTENER to
        // exposureListener.
        accessorRegistry.putByName("COVER_SET", new Accessor() {
            @Override
            public final Object get() {
                return gamePhotoHolder.photoSubject;
            }

            @Override
            public final void set(Object value) {
                gamePhotoHolder.photoSubject = (PublishSubject) value;
            }
        });
        accessorRegistry.putByName("LIVE_STREAM_CLICK_LISTENER", new Accessor() {
            @Override
            public final Object get() {
                return gamePhotoHolder.detailListener;
            }

            @Override
            public final void set(Object value) {
                gamePhotoHolder.detailListener = (FeedNavigator) value;
            }
        });
        accessorRegistry.putByName("PHOTO_CLICK_LISTENER", new Accessor() {
            @Override
            public final Object get() {
                return gamePhotoHolder.exposureListener;
            }

            @Override
            public final void set(Object value) {
                gamePhotoHolder.exposureListener = (FeedNavigator) value;
            }
        });
        try {
            // A read-only accessor that returns the holder itself; an IllegalArgumentException
            // from the registry is ignored, and the named entries stay in place.
            accessorRegistry.putByType(GameDetailPhotoAdapter.GamePhotoHolder.class, new Accessor() {
                @Override
                public final Object get() {
                    return gamePhotoHolder;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final Binder2<GameDetailPhotoAdapter.GamePhotoHolder> resolve() {
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(GameDetailPhotoAdapter.GamePhotoHolder.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }
}
