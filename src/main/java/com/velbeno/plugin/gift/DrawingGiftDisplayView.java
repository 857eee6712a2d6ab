package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class DrawingGiftDisplayView extends View {
    public DrawingGiftDisplayView(Context context) {
        super(context);
    }

    public DrawingGiftDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
