package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout named in layouts (the game review editor's options row); callers use only the
 * plain LinearLayout behaviour.
 */
public class LinearLayoutEx extends LinearLayout {
    public LinearLayoutEx(Context context) {
        super(context);
    }

    public LinearLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
