/*
 * Supplies Fresco with bitmap memory-cache limits scaled to the heap class that ActivityManager
 * reports for the app. The size is recomputed on every get() call from the current memory class
 * and SDK level.
 */
package com.velbeno.gifshow.image;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.velbeno.gifshow.GifshowApplication;

final public class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private final Context         context;
    private final ActivityManager activityManager;

    public BitmapMemoryCacheParamsSupplier() {
        this.context = GifshowApplication.getAppContext();
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public MemoryCacheParams get() {
        // getMemoryClass() is in megabytes, so it is scaled to bytes before being compared with
        // the thresholds below.
        int maxMemory = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);

        int memoryCacheSizeBytes;
        if (maxMemory < 32 * 1024 * 1024) {
            memoryCacheSizeBytes = 4 * 1024 * 1024;
        } else if (maxMemory < 64 * 1024 * 1024) {
            memoryCacheSizeBytes = 6 * 1024 * 1024;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            memoryCacheSizeBytes = 8 * 1024 * 1024;
        } else {
            // Example: a memory class of 192 gives 201326592 / 10 + 20971520 = 41104179 bytes,
            // about 39 MB.
            memoryCacheSizeBytes = maxMemory / 10 + 20 * 1024 * 1024;
        }

        // Arguments are total cache bytes, at most 256 cached entries, and unbounded
        // eviction-queue size, eviction-queue entries and single-entry size.
        return new MemoryCacheParams(memoryCacheSizeBytes, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
