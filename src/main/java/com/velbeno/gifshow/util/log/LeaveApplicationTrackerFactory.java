/*
 * Supplies a new LeaveApplicationTracker on every get call, through the Supplier interface.
 */
package com.velbeno.gifshow.util.log;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LeaveApplicationTrackerFactory implements Supplier {
    @Override
    public final Object get() {
        return new LeaveApplicationTracker();
    }
}
