/*
 * Blurs each decoded image-pipeline bitmap in place, passing QEffect.applyBlur the full bitmap
 * bounds and the radius fixed at construction.
 */
package com.velbeno.gifshow.util.blur;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.velbeno.gifshow.media.util.QEffect;

public final class BlurPostprocessor extends BasePostprocessor {
    private final int radius;

    public BlurPostprocessor(int radius) {
        this.radius = radius;
    }

    @Override
    public final void process(Bitmap bitmap) {
        QEffect.applyBlur(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, this.radius);
    }

    @Override
    public final String getName() {
        return "blur";
    }

    @Override
    public final CacheKey getPostprocessorCacheKey() {
        // The key is the radius alone, so results with different radii are cached separately while
        // processors with equal radii share entries.
        return new SimpleCacheKey(String.valueOf(this.radius));
    }
}
