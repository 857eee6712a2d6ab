/*
 * Reacts to AppBarLayout scrolling by showing or hiding the toolbar's name and mask views and by
 * setting the action bar's background color from the scroll distance. It reads toolbarOffset,
 * halfScreenHeight, backgroundColor and colorEvaluator from the presenter. Because visibility
 * depends on a positive toolbarOffset, the views stay hidden until the layout task has measured
 * it.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.view.View;

final class GameDetailToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final GameDetailToolbarPresenter presenter;

    GameDetailToolbarOffsetListener(GameDetailToolbarPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        GameDetailToolbarPresenter gameDetailToolbarPresenter = this.presenter;
        // While toolbarOffset is 0 or below, the name and both masks stay GONE for every
        // offset. They turn VISIBLE (0) only once |offset| reaches toolbarOffset.
        if (gameDetailToolbarPresenter.toolbarOffset <= 0 || Math.abs(offset) < gameDetailToolbarPresenter.toolbarOffset) {
            gameDetailToolbarPresenter.mGameNameView.setVisibility(View.GONE);
            gameDetailToolbarPresenter.mActionBarMaskImage.setVisibility(View.GONE);
            gameDetailToolbarPresenter.mActionBarMaskBlurColor.setVisibility(View.GONE);
        } else {
            gameDetailToolbarPresenter.mGameNameView.setVisibility(View.VISIBLE);
            gameDetailToolbarPresenter.mActionBarMaskImage.setVisibility(View.VISIBLE);
            gameDetailToolbarPresenter.mActionBarMaskBlurColor.setVisibility(View.VISIBLE);
        }
        // The color has three bands on |offset|: past toolbarOffset it is the full
        // backgroundColor, at or below halfScreenHeight it is 0, and in between it is interpolated
        // from 0 to backgroundColor. With halfScreenHeight 400 and toolbarOffset 800, an |offset|
        // of 600 gives a fraction of (600 - 400) / (800 - 400) = 0.5. mutate() keeps the color
        // change from altering other users of the same drawable state. The background must be a
        // ColorDrawable, or the cast fails.
        if (Math.abs(offset) > gameDetailToolbarPresenter.toolbarOffset) {
            ((ColorDrawable) gameDetailToolbarPresenter.mKwaiActionBar.getBackground().mutate()).setColor(gameDetailToolbarPresenter.backgroundColor);
        } else if (Math.abs(offset) <= gameDetailToolbarPresenter.halfScreenHeight) {
            ((ColorDrawable) gameDetailToolbarPresenter.mKwaiActionBar.getBackground().mutate()).setColor(0);
        } else {
            ((ColorDrawable) gameDetailToolbarPresenter.mKwaiActionBar.getBackground().mutate()).setColor(((Integer) gameDetailToolbarPresenter.colorEvaluator.evaluate(
                    ((1.0f * ((float) (Math.abs(offset) - gameDetailToolbarPresenter.halfScreenHeight))) / ((float) (gameDetailToolbarPresenter.toolbarOffset - gameDetailToolbarPresenter.halfScreenHeight))), Integer.valueOf(0), Integer.valueOf(gameDetailToolbarPresenter.backgroundColor))).intValue());
        }
    }
}
