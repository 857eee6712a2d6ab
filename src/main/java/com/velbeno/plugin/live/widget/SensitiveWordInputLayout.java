package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class SensitiveWordInputLayout extends RelativeLayout {
    public SensitiveWordInputLayout(Context context) {
        super(context);
    }

    public SensitiveWordInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
