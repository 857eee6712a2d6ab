package com.velbeno.gifshow.image.tools;

import android.net.Uri;

import com.facebook.imagepipeline.b.f;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.b;
import com.kwai.sdk.libkpg.cache.KpgCacheKey;
import com.velbeno.gifshow.image.TaggedImageRequest;

public final class ImageCacheKeyFactory implements f {

    @Override
    public final com.facebook.cache.common.a a(ImageRequest imageRequest, Object callerContext) {
        return new com.facebook.imagepipeline.b.c(cacheKeyOf(imageRequest), imageRequest.g, imageRequest.h, imageRequest.f_3, null, null, callerContext);
    }

    @Override
    public final com.facebook.cache.common.a b(ImageRequest imageRequest, Object callerContext) {
        com.facebook.cache.common.a postProcessorCacheKey = null;
        String postProcessorName = null;
        b postprocessor = imageRequest.n;

        if (postprocessor != null) {
            postProcessorCacheKey = postprocessor.b();
            postProcessorName = postprocessor.getClass().getName();
        }
        return new com.facebook.imagepipeline.b.c(cacheKeyOf(imageRequest), imageRequest.g, imageRequest.h, imageRequest.f_3, postProcessorCacheKey, postProcessorName, callerContext);
    }

    @Override
    public final com.facebook.cache.common.a c(ImageRequest imageRequest, Object callerContext) {
        return a(imageRequest,imageRequest.b, callerContext);
    }

    @Override
    public final com.facebook.cache.common.a a(ImageRequest imageRequest, Uri actualUri, Object callerContext) {
        return new KpgCacheKey(cacheKeyOf(imageRequest), callerContext);
    }

    private static String cacheKeyOf(ImageRequest imageRequest) {
        return imageRequest instanceof TaggedImageRequest ? ((TaggedImageRequest) imageRequest).tag : imageRequest.b.toString();
    }
}
