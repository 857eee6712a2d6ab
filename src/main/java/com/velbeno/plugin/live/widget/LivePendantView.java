package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class LivePendantView extends FrameLayout {
    public LivePendantView(Context context) {
        super(context);
    }

    public LivePendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
