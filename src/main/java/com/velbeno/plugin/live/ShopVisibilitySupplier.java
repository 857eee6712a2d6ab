/*
 * Exposes the fragment's double-tap flag through a Supplier, reading it on each get() call.
 */
package com.velbeno.plugin.live;

import com.smile.gifshow.annotation.supplier.Supplier;

/**
 * Supplies the fragment's isDoubleTapHandled flag.
 */
final class ShopVisibilitySupplier implements Supplier {
    private final LivePlayFragment fragment;

    ShopVisibilitySupplier(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        // The boolean is autoboxed to a Boolean for the Object return.
        return fragment.isDoubleTapHandled;
    }
}
