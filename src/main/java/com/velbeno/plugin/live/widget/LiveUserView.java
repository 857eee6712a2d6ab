package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velbeno.gifshow.image.KwaiImageView;

/**
 * An audience member's round avatar in the live room (top users, red packet tips).
 */
public class LiveUserView extends KwaiImageView {
    public LiveUserView(Context context) {
        super(context);
    }

    public LiveUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
