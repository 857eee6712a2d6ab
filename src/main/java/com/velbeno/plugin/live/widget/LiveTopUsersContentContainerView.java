package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A panel's container that shows every touch to a gesture detector first (the panel closes on a
 * downward fling) and still hands it on to its children.
 */
public class LiveTopUsersContentContainerView extends LinearLayout {
    private GestureDetector gestureDetector;

    public LiveTopUsersContentContainerView(Context context) {
        super(context);
    }

    public LiveTopUsersContentContainerView(Context context, AttributeSet attrs) {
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
