/*
 * An image request that also carries a non-null string tag, fixed at construction next to the
 * builder's request settings.
 */
package com.velbeno.gifshow.image;

import android.support.annotation.NonNull;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class TaggedImageRequest extends ImageRequest {

    @NonNull
    public String tag;

    public TaggedImageRequest(ImageRequestBuilder builder, @NonNull String tag) {
        super(builder);
        this.tag = tag;
    }
}
