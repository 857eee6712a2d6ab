package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class GiftBoxView extends FrameLayout {
    public GiftBoxView(Context context) {
        super(context);
    }

    public GiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
