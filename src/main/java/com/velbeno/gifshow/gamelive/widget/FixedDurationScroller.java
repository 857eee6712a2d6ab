/*
 * Scroller whose startScroll calls all last the duration field. The four-argument overload
 * delegates to the five-argument one, which substitutes that field. duration stays 0 until a
 * caller assigns it, so startScroll(0, 0, 100, 0, 250) with duration 600 runs for 600 ms.
 */
package com.velbeno.gifshow.gamelive.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    public int duration;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    // The passed duration is ignored; the configured one is always used.
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
