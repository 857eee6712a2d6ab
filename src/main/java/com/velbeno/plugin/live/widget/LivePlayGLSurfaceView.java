package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velbeno.widget.HolderWrappingGLSurfaceView;

/**
 * The surface the guest chat's video is drawn on.
 */
public class LivePlayGLSurfaceView extends HolderWrappingGLSurfaceView {
    public LivePlayGLSurfaceView(Context context) {
        super(context);
    }

    public LivePlayGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
