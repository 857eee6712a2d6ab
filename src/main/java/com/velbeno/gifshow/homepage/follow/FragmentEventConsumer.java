/*
 * Reacts to fragment lifecycle events for the auto-play presenter. PAUSE sets isDialogShowing and
 * destroys the live player. RESUME clears that flag and restarts emission depending on controller
 * and player state. Other events are ignored.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

final class FragmentEventConsumer implements Consumer {
    private final HomeFollowLiveAutoPlayPresenter presenter;

    FragmentEventConsumer(HomeFollowLiveAutoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        HomeFollowLiveAutoPlayPresenter p;
        switch ((FragmentEvent) obj) {
            case RESUME:
                p = presenter;
                p.isDialogShowing = false;
                // Re-announce the current position when play can resume automatically
                if (p.liveController.getState() == 1 && p.isSelected && p.liveStatus.player.getPlayerState() != 1 && p.liveStatus.player.getPlayerState() != 2 && p.liveStatus.player.getPlayerState() != 3 && AppPreferences.isFollowLiveAutoPlay()) {
                    p.scrollPositionSubject.onNext(p.cardMonitor.getPendingIndex());
                    return;
                } else if (p.liveController.getState() == 0 || p.liveController.getState() == 2) {
                    p.emitVisibleCardPosition();
                    return;
                } else {
                    return;
                }
            case PAUSE:
                p = presenter;
                p.isDialogShowing = true;
                p.liveStatus.player.destroy();
                return;
            default:
                return;
        }
    }
}
