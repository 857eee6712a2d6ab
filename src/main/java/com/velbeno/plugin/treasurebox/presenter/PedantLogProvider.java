/*
 * Log callback handed to the pendant view, forwarding each message to
 * TreasureBoxCommonModel.logDebug.
 */
package com.velbeno.plugin.treasurebox.presenter;

final class PedantLogProvider implements MessageCallback {
    private final TreasureBoxPedantPresenter presenter;

    PedantLogProvider(TreasureBoxPedantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onMessage(String msg) {
        TreasureBoxCommonModel.logDebug(msg);
    }
}
