package com.velbeno.gifshow.widget.listener;

/**
 * Told when the user taps a view that offers more (the next page, the full list...).
 */
public interface MoreClickListener {
    void onMoreClick();
}
