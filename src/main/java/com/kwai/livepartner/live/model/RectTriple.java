/*
 * Groups three Android Rect references in final fields; the Rect objects themselves remain
 * mutable.
 */
package com.kwai.livepartner.live.model;

import android.graphics.Rect;

public final class RectTriple {
    public final Rect firstRect;
    public final Rect secondRect;
    public final Rect thirdRect;

    public RectTriple(Rect firstRect, Rect secondRect, Rect thirdRect) {
        this.firstRect = firstRect;
        this.secondRect = secondRect;
        this.thirdRect = thirdRect;
    }

}
