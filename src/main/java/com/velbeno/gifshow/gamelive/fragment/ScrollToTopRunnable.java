/*
 * Posted after a successful load to scroll the list back to position 0 once earlier queued work
 * has run.
 */
package com.velbeno.gifshow.gamelive.fragment;

final class ScrollToTopRunnable implements Runnable {
    private final GameReviewListFragment fragment;

    ScrollToTopRunnable(GameReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.recyclerView.scrollToPosition(0);
    }
}
