/*
 * On each long value it receives, sets the presenter's time text to formatDuration of
 * getBufferEmptyCount() minus that value, so the shown time shrinks as the value grows.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.event.LongListener;
import com.velbeno.utility.StringUtils;

final class GameDetailTimeTicker implements LongListener {
    private final GameDetailTimePresenter presenter;

    GameDetailTimeTicker(GameDetailTimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLong(long currentPosition) {
        presenter.mTimeView.setText(StringUtils.formatDuration(presenter.playerController.player.getBufferEmptyCount() - currentPosition));
    }
}
