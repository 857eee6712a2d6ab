package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velbeno.widget.HolderWrappingGLSurfaceView;

public class LivePlayGLSurfaceView extends HolderWrappingGLSurfaceView {
    public LivePlayGLSurfaceView(Context context) {
        super(context);
    }

    public LivePlayGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
