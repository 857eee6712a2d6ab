package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-room layer where a drawing gift someone sent is drawn (setDrawingGift); the room shows
 * it while the gift plays and hides it after.
 */
public class DrawingGiftDisplayView extends DrawingGiftSimpleView {
    public DrawingGiftDisplayView(Context context) {
        super(context);
    }

    public DrawingGiftDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
