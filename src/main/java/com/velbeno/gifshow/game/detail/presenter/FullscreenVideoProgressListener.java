/*
 * Turns a playback position report into seek bar progress, but skips the update while the user is
 * dragging the seek bar.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.event.LongListener;

final class FullscreenVideoProgressListener implements LongListener {
    private final GameDetailFullscreenVideoPresenter presenter;

    FullscreenVideoProgressListener(GameDetailFullscreenVideoPresenter $) {
        presenter = $;
    }

    @Override
    public final void onLong(long duration) {
        if (!presenter.seeking) {
            long mediaDuration = presenter.fullscreenController.player.getBufferEmptyCount();
            if (mediaDuration > 0) {
                // Multiplying by 1000 before dividing keeps resolution under integer division;
                // e.g. 15000 over 60000 gives 250, and a zero or negative divisor skips the update
                // entirely.
                long value = duration * 1000 / mediaDuration;
                presenter.mSeekView.setProgress((int) value);
            }
        }
    }
}
