/*
 * Button listener of the first-click tips dialog: a click emits one event on the captured emitter,
 * letting the pendant click flow continue.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.content.DialogInterface;

import io.reactivex.ObservableEmitter;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final ObservableEmitter emitter;

    DialogConfirmListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TreasureBoxPedantPresenter.emitEvent(emitter);
    }
}
