package com.velbeno.plugin.live;

import com.velbeno.utility.function.ValueSupplier;

/**
 * Supplies the fragment's isDoubleTapHandled flag.
 */
final class ShopVisibilitySupplier implements ValueSupplier {
    private final LivePlayFragment fragment;

    ShopVisibilitySupplier(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        // Boxed on each call, so it reflects the flag's current value.
        return fragment.isDoubleTapHandled;
    }
}
