package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class LiveCommentBubble extends LinearLayout {
    public LiveCommentBubble(Context context) {
        super(context);
    }

    public LiveCommentBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
