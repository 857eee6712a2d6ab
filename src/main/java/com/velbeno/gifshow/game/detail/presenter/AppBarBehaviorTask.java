/*
 * Runnable that gives the presenter's mAppBar a new GameDetailBehavior as its layout behavior,
 * with an AppBarDragCallback built from the same presenter.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

import com.velbeno.gifshow.game.detail.view.GameDetailBehavior;

final class AppBarBehaviorTask implements Runnable {

    private final GameDetailAppBarPresenter presenter;

    AppBarBehaviorTask(GameDetailAppBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        GameDetailAppBarPresenter presenter = this.presenter;
        final AppBarLayout.Behavior behavior = new GameDetailBehavior();
        // The drag callback is set on the behavior before it is attached. mAppBar's layout params
        // are cast to CoordinatorLayout.LayoutParams, so this throws ClassCastException if the app
        // bar's parent is not a CoordinatorLayout.
        behavior.setDragCallback(new AppBarDragCallback(presenter));
        ((CoordinatorLayout.LayoutParams) presenter.mAppBar.getLayoutParams()).setBehavior(behavior);
    }
}
