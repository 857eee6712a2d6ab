/*
 * One-shot layout listener for view. On the first global layout it unregisters itself and asks the
 * fragment to select page position with null arguments.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

final class GameCategoryTabHostFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener {

    final GameCategoryTabHostFragment fragment;
    final View view;
    final int position;

    GameCategoryTabHostFragment$2(GameCategoryTabHostFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from selecting the page again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.selectPageWithArgs(position, (Bundle) null);
    }

}
