package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The strip at the top of a live room where banners of big gifts sent in other rooms pass by.
 */
public class BroadcastGiftBannerContainerView extends FrameLayout {
    public BroadcastGiftBannerContainerView(Context context) {
        super(context);
    }

    public BroadcastGiftBannerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
