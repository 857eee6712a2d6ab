/*
 * Wires the close button of GameDetailFullscreenImagePresenter to onClickClose and removes that
 * wiring on unbind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDetailFullscreenImagePresenter_ViewBinding implements Unbinder {
    private GameDetailFullscreenImagePresenter target;

    /**
     * Holds the close view so unbind can detach its click listener.
     */
    private View view2131493400;

    public GameDetailFullscreenImagePresenter_ViewBinding(final GameDetailFullscreenImagePresenter target, View source) {
        this.target = target;

        View view;
        // Throws if the source hierarchy has no view with this id.
        view = Utils.findRequiredView(source, R.id.game_detail_close, "method 'onClickClose'");
        view2131493400 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap calls onClickClose only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        GameDetailFullscreenImagePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener drops the anonymous class's reference to the presenter.
        view2131493400.setOnClickListener(null);
        view2131493400 = null;
    }
}
