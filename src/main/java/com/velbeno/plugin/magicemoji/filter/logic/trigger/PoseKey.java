/*
 * Trigger settings for one filter, read by PoseState.update.
 */
package com.velbeno.plugin.magicemoji.filter.logic.trigger;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class PoseKey {
    public int priority;
    public GPUImageFilter target;
    boolean active;
    boolean pending;
    @Deprecated
    int legacyCode;
    int[] timeIndices;
    int[] frameIndices;
    boolean requireMatch;
    int requiredMask;
    int keepFrameCount;
    long keepFrameTime;
    public boolean visible;

    private PoseKey() {
    }

    /**
     * Equality and hashing use only target, so two keys for the same filter count as one map key;
     * target must be non-null except when a key is compared with itself.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && this.target.equals(((PoseKey) o).target));
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }
}
