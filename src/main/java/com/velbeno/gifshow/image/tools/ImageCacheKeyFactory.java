/*
 * Builds Fresco cache keys from a request's tag when it is a TaggedImageRequest and from its
 * source URI otherwise. As a result, tagged requests that point at different URLs but share one
 * tag hit the same encoded and decoded cache entries. Bitmap keys also carry resize, rotation and
 * decode options. The postprocessed key adds the postprocessor's key and class name, and the
 * encoded key is a KpgCacheKey built from the key string alone.
 */
package com.velbeno.gifshow.image.tools;

import android.net.Uri;

import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.kwai.sdk.libkpg.cache.KpgCacheKey;
import com.velbeno.gifshow.image.TaggedImageRequest;

public final class ImageCacheKeyFactory implements CacheKeyFactory {

    @Override
    public final com.facebook.cache.common.CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        // The postprocessor fields are left null, so this key describes an unprocessed bitmap.
        return new com.facebook.imagepipeline.cache.BitmapMemoryCacheKey(cacheKeyOf(imageRequest), imageRequest.getResizeOptions(), imageRequest.getRotationOptions(), imageRequest.getImageDecodeOptions(), null, null, callerContext);
    }

    @Override
    public final com.facebook.cache.common.CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        com.facebook.cache.common.CacheKey postProcessorCacheKey = null;
        String postProcessorName = null;
        Postprocessor postprocessor = imageRequest.getPostprocessor();

        if (postprocessor != null) {
            postProcessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postProcessorName = postprocessor.getClass().getName();
        }
        return new com.facebook.imagepipeline.cache.BitmapMemoryCacheKey(cacheKeyOf(imageRequest), imageRequest.getResizeOptions(), imageRequest.getRotationOptions(), imageRequest.getImageDecodeOptions(), postProcessorCacheKey, postProcessorName, callerContext);
    }

    @Override
    public final com.facebook.cache.common.CacheKey getEncodedCacheKey(ImageRequest imageRequest, Object callerContext) {
        return getEncodedCacheKey(imageRequest,imageRequest.getSourceUri(), callerContext);
    }

    @Override
    public final com.facebook.cache.common.CacheKey getEncodedCacheKey(ImageRequest imageRequest, Uri actualUri, Object callerContext) {
        // actualUri is not used: the key comes from the request alone, so every URL a tagged
        // request resolves to shares one encoded entry.
        return new KpgCacheKey(cacheKeyOf(imageRequest), callerContext);
    }

    private static String cacheKeyOf(ImageRequest imageRequest) {
        // Example: two mirror URLs of one photo carrying the same tag produce the same key string,
        // while an untagged request uses its full URI text, query included.
        return imageRequest instanceof TaggedImageRequest ? ((TaggedImageRequest) imageRequest).tag : imageRequest.getSourceUri().toString();
    }
}
