package com.velbeno.gifshow.profile.header;

import com.smile.gifshow.annotation.provider.v2.a;
import com.smile.gifshow.annotation.provider.v2.b;
import com.smile.gifshow.annotation.provider.v2.c;
import com.smile.gifshow.annotation.provider.v2.g;
import com.velbeno.gifshow.entity.QPreInfo;

/**
 * Registers the fields of one PhotoItemParams under string keys, plus QPreInfo and PhotoItemParams
 * under class keys.
 */
public final class ProfileHeaderBinder implements a {

    private a provider;

    @Override
    public final a<ProfilePhotoAdapter.PhotoItemParams> a() {
        // Must run before the two-argument a, which uses provider without a null check.
        if (this.provider == null) {
            this.provider = g.c(ProfilePhotoAdapter.PhotoItemParams.class);
        }
        return this;
    }

    @Override
    public final void a(c registry, Object object) {
        ProfilePhotoAdapter.PhotoItemParams params = (ProfilePhotoAdapter.PhotoItemParams) object;
        this.provider.a().a(registry, params);
        // The key authorId maps to the userId field, so the key and field names differ.
        registry.a("authorId", new ProfileHeaderBinder$1(this, params));
        registry.a("PHOTO_CLICK_LOGGER", new ProfileHeaderBinder$2(this, params));
        registry.a("DOUBLE_CLICK_EVENT", new ProfileHeaderBinder$3(this, params));
        registry.a("LIKE_IMAGE_VIEW", new ProfileHeaderBinder$4(this, params));
        registry.a("LIVE_STREAM_CLICK_LISTENER", new ProfileHeaderBinder$5(this, params));
        registry.a("LOG_LISTENER", new ProfileHeaderBinder$6(this, params));
        registry.a("PHOTO_CLICK_LISTENER", new ProfileHeaderBinder$7(this, params));
        registry.a(QPreInfo.class, new ProfileHeaderBinder$8(this, params));
        // Only this registration may fail. The exception is dropped and earlier keys remain.
        try {
            registry.a(ProfilePhotoAdapter.PhotoItemParams.class, new ProfileHeaderBinder$9(this, params));
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public final c a(Object object) {
        return b.a(this, object);
    }
}
