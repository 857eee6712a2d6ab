/*
 * Supplies a new AuthorizePluginImpl on each get call, so callers never share one instance.
 */
package com.velbeno.plugin.authorize;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class AuthorizePluginFactory implements Supplier {
    @Override
    public final Object get() {
        return new AuthorizePluginImpl();
    }
}
