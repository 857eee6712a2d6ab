package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.TextureView;

public class LivePlayTextureView extends TextureView {
    public LivePlayTextureView(Context context) {
        super(context);
    }

    public LivePlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
