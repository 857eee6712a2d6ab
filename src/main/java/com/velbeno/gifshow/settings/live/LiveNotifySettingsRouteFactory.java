/*
 * Supplies a new LiveNotifySettingsRouteBuilderImpl on each get call.
 */
package com.velbeno.gifshow.settings.live;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LiveNotifySettingsRouteFactory implements Supplier {
    @Override
    public final Object get() {
        return new LiveNotifySettingsRouteBuilderImpl();
    }
}
