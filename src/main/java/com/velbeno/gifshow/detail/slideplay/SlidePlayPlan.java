/*
 * Two slide-play plans keyed by int; valueOf falls back to PLAN_A when out of range, and only
 * plans other than PLAN_A enable slide play.
 */
package com.velbeno.gifshow.detail.slideplay;

public enum SlidePlayPlan {
    PLAN_A(0),
    PLAN_B(1);
    
    final int mKey;

    SlidePlayPlan(int key) {
        this.mKey = key;
    }

    public static SlidePlayPlan valueOf(int value) {
        return (value < 0 || value >= values().length) ? PLAN_A : values()[value];
    }

    public final boolean enableSlidePlay() {
        return this.mKey != PLAN_A.mKey;
    }
}
