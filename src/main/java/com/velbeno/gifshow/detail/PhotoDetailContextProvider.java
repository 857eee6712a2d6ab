/*
 * Binds a PhotoDetailContext into an AccessorRegistry. It first delegates to the binder that
 * BinderRegistry finds for the class, then adds five accessors by name, one for each shared field,
 * and one accessor by type for the context itself. Each accessor keeps a reference to the same
 * context object, so a set through one accessor is seen by every other reader of that context.
 * resolve() is the only place binder is assigned, so it must run before bindInto.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class PhotoDetailContextProvider implements Binder2 {
    private Binder2 binder;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry, Object obj) {
        PhotoDetailContext photoDetailContext = (PhotoDetailContext) obj;
        // Calls resolve() on the looked-up binder, not on this provider; if this.binder is still
        // null here, the call throws NullPointerException.
        this.binder.resolve().bindInto(accessorRegistry, photoDetailContext);
        LiveInfoMapAccessor liveInfoMapAccessor = new LiveInfoMapAccessor(this, photoDetailContext);
        accessorRegistry.putByName("DETAIL_LIVE_INFO_MAP", liveInfoMapAccessor);
        PendingPreloadListAccessor pendingPreloadListAccessor = new PendingPreloadListAccessor(this, photoDetailContext);
        accessorRegistry.putByName("DETAIL_PENGING_PRELOAD_LIST", pendingPreloadListAccessor);
        PhotoUpdatedEventAccessor photoUpdatedEventAccessor = new PhotoUpdatedEventAccessor(this, photoDetailContext);
        accessorRegistry.putByName("DETAIL_PHOTO_UPDATED_EVENT", photoUpdatedEventAccessor);
        PreloadEventAccessor preloadEventAccessor = new PreloadEventAccessor(this, photoDetailContext);
        accessorRegistry.putByName("DETAIL_PRELOAD_EVENT", preloadEventAccessor);
        TagCachePoolAccessor tagCachePoolAccessor = new TagCachePoolAccessor(this, photoDetailContext);
        accessorRegistry.putByName("DETAIL_TAG_CACHE_POOL", tagCachePoolAccessor);
        // An IllegalArgumentException from the by-type registration is swallowed, so the five
        // named accessors stay registered even when this step fails.
        try {
            PhotoDetailContextAccessor photoDetailContextAccessor = new PhotoDetailContextAccessor(this, photoDetailContext);
            accessorRegistry.putByType(PhotoDetailContext.class, photoDetailContextAccessor);
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override
    public final Binder2<PhotoDetailContext> resolve() {
        // The lookup runs once; later calls reuse the cached binder. findOrEmpty is used rather
        // than a plain find, and the method returns this provider, not the looked-up binder.
        if (this.binder == null) {
            this.binder = BinderRegistry.findOrEmpty(PhotoDetailContext.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }
}
