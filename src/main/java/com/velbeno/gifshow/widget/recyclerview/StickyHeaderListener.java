package com.velbeno.gifshow.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

/**
 * Places the sticky header views: the decoration says where each shown header goes, and which
 * headers are no longer needed.
 */
public interface StickyHeaderListener {
    void showHeader(View header, Rect offset);

    void removeHeader(View header);
}
