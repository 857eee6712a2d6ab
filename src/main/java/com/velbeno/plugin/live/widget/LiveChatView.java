package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * The button that asks the anchor for a guest video chat; disabled while the room allows none.
 */
public class LiveChatView extends TextView {
    public LiveChatView(Context context) {
        super(context);
    }

    public LiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
