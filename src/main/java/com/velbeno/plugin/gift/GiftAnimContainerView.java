package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class GiftAnimContainerView extends FrameLayout {
    public GiftAnimContainerView(Context context) {
        super(context);
    }

    public GiftAnimContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
