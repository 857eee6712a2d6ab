/*
 * Refreshes a PlayerDebugInfoPresenter's debug overlay when the player emits START.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import com.velbeno.gifshow.detail.event.PlayerEvent;

import io.reactivex.functions.Consumer;

final class PlayerStartListener implements Consumer {
    private final PlayerDebugInfoPresenter presenter;

    PlayerStartListener(PlayerDebugInfoPresenter playerDebugInfoPresenter) {
        this.presenter = playerDebugInfoPresenter;
    }

    @Override
    public final void accept(Object obj) {
        // Events other than START are ignored. Since only GONE is excluded, an INVISIBLE overlay
        // still gets refreshed.
        PlayerDebugInfoPresenter presenter = this.presenter;
        // Refresh the debug info only while the view is shown
        if ((PlayerEvent) obj == PlayerEvent.START && presenter.debugInfoView != null
                && presenter.debugInfoView.getVisibility() != View.GONE) {
            presenter.updateDebugInfo();
        }
    }
}
