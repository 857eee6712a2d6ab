/*
 * Holds the RecyclerView that LoadMorePresenter inspects and a reverseLayout flag that the
 * constructor always sets to false.
 */
package com.velbeno.gifshow.recycler.sync;

import android.support.v7.widget.RecyclerView;

public final class ScrollChecker {
    final RecyclerView recyclerView;
    final boolean reverseLayout;

    public ScrollChecker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.reverseLayout = false;
    }
}
