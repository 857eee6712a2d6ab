/*
 * Presenter that, once per instance, posts an AppBarBehaviorTask onto the bound app bar view.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;

public class GameDetailAppBarPresenter extends OnceBindPresenter {

    @BindView(R.id.game_detail_app_bar) AppBarLayout mAppBar;

    @Override
    protected final void onBindOnce() {
        // Posting defers the task to the view's message queue instead of running it inside
        // binding.
        mAppBar.post(new AppBarBehaviorTask(this));
    }
}
