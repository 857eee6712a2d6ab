/*
 * Binds and releases GameDetailAppBarPresenter's single view field against a source view
 * hierarchy.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDetailAppBarPresenter_ViewBinding implements Unbinder {
    private GameDetailAppBarPresenter target;

    public GameDetailAppBarPresenter_ViewBinding(GameDetailAppBarPresenter target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source or it is not an AppBarLayout.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.game_detail_app_bar, "field 'mAppBar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        GameDetailAppBarPresenter target = this.target;
        // A second unbind throws rather than silently succeeding, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBar = null;
    }
}
