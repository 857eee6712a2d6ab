/*
 * Supplies a new LaunchTimeMonitor from each get call as the LaunchMonitor implementation.
 */
package com.velbeno.gifshow;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LaunchMonitorFactory implements Supplier {
    @Override
    public final Object get() {
        return new LaunchTimeMonitor();
    }
}
