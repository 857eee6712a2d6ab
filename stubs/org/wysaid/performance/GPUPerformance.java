/*
 * Stand-in for the CGE effects engine's GPU probe (org.wysaid, not served by any registry): a()
 * gives the OpenGL ES major version the device reports (ro.opengles.version, 2 when unset), which
 * the renderer passes to its native init.
 */
package org.wysaid.performance;

import android.os.SystemProperties;

public final class GPUPerformance {
    private GPUPerformance() {
    }

    public static int a() {
        return SystemProperties.getInt("ro.opengles.version", 0x20000) >> 16;
    }
}
