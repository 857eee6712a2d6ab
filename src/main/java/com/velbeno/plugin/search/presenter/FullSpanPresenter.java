/*
 * On each bind, stretches the item's view across the full row of a staggered grid.
 */
package com.velbeno.plugin.search.presenter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

// Lets the item span every column of a staggered grid
public final class FullSpanPresenter extends PresenterV2 {

    @Override
    protected final void onBind() {
        super.onBind();
        View view = getView();
        // The instanceof check skips views laid out by any other layout manager, so the cast below
        // never fails.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }
}
