/*
 * Maps a ProfilePhotoAdapter.PhotoItemParams onto an AccessorRegistry. resolve caches the binder
 * registered for that class, and bindInto lets that binder add its entries first. It then adds
 * seven named accessors and two typed ones, one for QPreInfo and one for the params object itself.
 * Each call creates new accessors, and each one reads or writes one field of the params passed in.
 * Entry names often differ from field names; for example, LIKE_IMAGE_VIEW maps to coverView.
 */
package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QPreInfo;

public final class ProfileHeaderBinder implements Binder2 {

    /**
     * Set on the first resolve from BinderRegistry.findOrEmpty and reused after that.
     */
    private Binder2 provider;

    @Override
    public final Binder2<ProfilePhotoAdapter.PhotoItemParams> resolve() {
        // Must run before the two-argument bindInto, which uses provider without a null check.
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(ProfilePhotoAdapter.PhotoItemParams.class);
        }
        return this;
    }

    @Override
    public final void bindInto(AccessorRegistry registry, Object object) {
        ProfilePhotoAdapter.PhotoItemParams params = (ProfilePhotoAdapter.PhotoItemParams) object;
        this.provider.resolve().bindInto(registry, params);
        // Unlike the other keys, this one is lower-case, and it backs the userId field.
        registry.putByName("authorId", new ProfileHeaderBinder$1(this, params));
        registry.putByName("PHOTO_CLICK_LOGGER", new ProfileHeaderBinder$2(this, params));
        registry.putByName("DOUBLE_CLICK_EVENT", new ProfileHeaderBinder$3(this, params));
        registry.putByName("LIKE_IMAGE_VIEW", new ProfileHeaderBinder$4(this, params));
        registry.putByName("LIVE_STREAM_CLICK_LISTENER", new ProfileHeaderBinder$5(this, params));
        registry.putByName("LOG_LISTENER", new ProfileHeaderBinder$6(this, params));
        registry.putByName("PHOTO_CLICK_LISTENER", new ProfileHeaderBinder$7(this, params));
        registry.putByType(QPreInfo.class, new ProfileHeaderBinder$8(this, params));
        try {
            // An IllegalArgumentException from this typed entry is swallowed, so bindInto returns
            // normally with every entry above already added.
            registry.putByType(ProfilePhotoAdapter.PhotoItemParams.class, new ProfileHeaderBinder$9(this, params));
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final AccessorRegistry toRegistry(Object object) {
        return Bindings.bind(this, object);
    }
}
