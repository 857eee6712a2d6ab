/*
 * Jumps a home feed fragment's grid back to its first item when run, without animation.
 */
package com.velbeno.gifshow.homepage;

final class ScrollToTopRunnable implements Runnable {
    private final HomeItemFragment homeItem;

    ScrollToTopRunnable(HomeItemFragment homeItem) {
        this.homeItem = homeItem;
    }

    @Override
    public final void run() {
        this.homeItem.recyclerView.scrollToPosition(0);
    }
}
