package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel's container that shows every touch to a gesture detector first (the panel closes on a
 * downward fling) and still hands it on to its children.
 */
public class LiveProfileContainerView extends FrameLayout {
    private GestureDetector gestureDetector;

    public LiveProfileContainerView(Context context) {
        super(context);
    }

    public LiveProfileContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
