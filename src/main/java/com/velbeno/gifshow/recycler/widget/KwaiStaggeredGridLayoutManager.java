package com.velbeno.gifshow.recycler.widget;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid layout of the app's photo feeds.
 */
public class KwaiStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public KwaiStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
