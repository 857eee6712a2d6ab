package com.velbeno.gifshow.widget.listener;

/**
 * Told when a view is tapped once to ask for more (a larger view, a menu).
 */
public interface MoreClickListener {
    void onMoreClick();
}
