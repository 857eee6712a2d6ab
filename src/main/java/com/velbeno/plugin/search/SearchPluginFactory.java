/*
 * Supplies a new SearchPluginImpl instance on every call to get.
 */
package com.velbeno.plugin.search;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class SearchPluginFactory implements Supplier {
    @Override
    public final Object get() {
        return new SearchPluginImpl();
    }
}
