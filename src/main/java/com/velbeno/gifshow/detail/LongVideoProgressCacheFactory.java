/*
 * Supplier that builds a new LongVideoProgressCache, starting a fresh background load, on each
 * call.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LongVideoProgressCacheFactory implements Supplier {
    @Override
    public final Object get() {
        return new LongVideoProgressCache();
    }
}
