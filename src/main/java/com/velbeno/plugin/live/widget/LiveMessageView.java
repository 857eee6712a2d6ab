package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

public class LiveMessageView extends TextView {
    public LiveMessageView(Context context) {
        super(context);
    }

    public LiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
