/*
 * Supplies a new ProfilePluginImpl on each get call, and no instance is reused.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class ProfilePluginFactory implements Supplier {

    @Override
    public final Object get() {
        return new ProfilePluginImpl();
    }
}
