package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class LiveProfileContainerView extends FrameLayout {
    public LiveProfileContainerView(Context context) {
        super(context);
    }

    public LiveProfileContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
