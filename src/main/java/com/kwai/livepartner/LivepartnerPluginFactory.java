/*
 * Supplier whose get call returns a new LivepartnerPluginImpl each time, so no instance is reused.
 */
package com.kwai.livepartner;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LivepartnerPluginFactory implements Supplier {
    @Override // com.smile.gifshow.annotation.supplier.Supplier
    public final Object get() {
        return new LivepartnerPluginImpl();
    }
}
