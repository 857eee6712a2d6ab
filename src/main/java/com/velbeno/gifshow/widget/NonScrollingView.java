package com.velbeno.gifshow.widget;

/**
 * Marks a view whose content never scrolls (it measures to show everything), so scroll tracking
 * such as the leave-app stats does not look inside it.
 */
public interface NonScrollingView {
}
