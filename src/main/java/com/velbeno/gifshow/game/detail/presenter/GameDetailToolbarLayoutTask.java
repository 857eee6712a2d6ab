/*
 * Runnable that measures the toolbar's collapse threshold once. It takes the game icon's Y
 * position in the window plus the icon's height, and subtracts the action bar's layout height.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.ViewGroup;

import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

final class GameDetailToolbarLayoutTask implements Runnable {
    private final GameDetailToolbarPresenter presenter;

    GameDetailToolbarLayoutTask(GameDetailToolbarPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void run() {
        GameDetailToolbarPresenter gameDetailToolbarPresenter = this.presenter;
        // A nonzero toolbarOffset means the value was already measured, so later runs do nothing.
        if (gameDetailToolbarPresenter.toolbarOffset == 0) {
            int[] location = new int[2];
            gameDetailToolbarPresenter.mGameIconView.getLocationInWindow(location);
            int iconY = location[1];
            // Before Marshmallow the status bar height is subtracted from the window Y. For
            // example, icon Y 300, status bar 60, icon height 100 and bar height 120 give 300 - 60
            // + 100 - 120 = 220.
            if (!StatusBarUtils.isMarshmallowOrAbove()) {
                iconY -= UiUtils.getStatusBarHeight(gameDetailToolbarPresenter.getContext());
            }
            gameDetailToolbarPresenter.toolbarOffset = ((gameDetailToolbarPresenter.mGameIconView.getHeight() + iconY) - ((ViewGroup.MarginLayoutParams) gameDetailToolbarPresenter.mKwaiActionBar.getLayoutParams()).height);
        }
    }
}
