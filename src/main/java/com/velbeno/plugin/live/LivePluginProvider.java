/*
 * Supplies a new LivePluginImpl instance on every get() call.
 */
package com.velbeno.plugin.live;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LivePluginProvider implements Supplier {
    @Override
    public final Object get() {
        return new LivePluginImpl();
    }
}
