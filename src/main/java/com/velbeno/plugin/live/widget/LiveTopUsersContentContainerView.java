package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class LiveTopUsersContentContainerView extends LinearLayout {
    public LiveTopUsersContentContainerView(Context context) {
        super(context);
    }

    public LiveTopUsersContentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
