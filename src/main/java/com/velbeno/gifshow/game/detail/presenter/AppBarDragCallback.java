/*
 * Drag callback for an AppBarLayout behavior whose answer to every drag request is no, whatever
 * bar is passed.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;

final class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {

    /**
     * Stored at construction but not read anywhere in this class.
     */
    final GameDetailAppBarPresenter presenter;

    AppBarDragCallback(GameDetailAppBarPresenter appBarPresenter) {
        super();
        this.presenter = appBarPresenter;

    }

    // Dragging the app bar itself is disabled.
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }

}
