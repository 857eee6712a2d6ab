/*
 * Comment display plans keyed by int; valueOf returns the constant at that index and falls back to
 * NORMAL when out of range.
 */
package com.velbeno.gifshow.detail.slideplay;

public enum SlidePlayCommentPlan {
    NORMAL(0),
    MARQUEE_SHOW_TWO_LINE(1),
    MARQUEE_DELAY_FIVE_SECOND(2);
    
    final int mKey;

    SlidePlayCommentPlan(int key) {
        this.mKey = key;
    }

    public static SlidePlayCommentPlan valueOf(int s) {
        return (s < 0 || s >= values().length) ? NORMAL : values()[s];
    }
}
