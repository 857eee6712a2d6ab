package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The activity pendant over a live room (a picture linking to a page). A tap on it, or a tap the
 * room's gesture layer forwards here, runs its click listener.
 */
public class LivePendantView extends FrameLayout {
    public LivePendantView(Context context) {
        super(context);
    }

    public LivePendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles a tap forwarded by the layer above: only a shown pendant reacts.
     */
    public void handleClick() {
        if (getVisibility() == VISIBLE) {
            performClick();
        }
    }
}
