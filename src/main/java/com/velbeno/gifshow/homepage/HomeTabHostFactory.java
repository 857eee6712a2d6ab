/*
 * Supplier that builds a new HomeTabHostFragment on every get call.
 */
package com.velbeno.gifshow.homepage;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class HomeTabHostFactory implements Supplier {
    @Override
    public final Object get() {
        return new HomeTabHostFragment();
    }
}
