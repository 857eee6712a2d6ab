/*
 * Stores the loading view found by id in a GameDetailRefreshPresenter and clears it on unbind. A
 * second unbind throws, because target is nulled on the first one.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;

public class GameDetailRefreshPresenter_ViewBinding implements Unbinder
{
    public GameDetailRefreshPresenter_ViewBinding(GameDetailRefreshPresenter target, View source)
    {
        this.target = target;
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.game_detail_loading, "field 'loadingView'", LoadingView.class);
    }

    private GameDetailRefreshPresenter target;

    @Override
    public void unbind()
    {
        GameDetailRefreshPresenter target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loadingView = null;
    }
}
