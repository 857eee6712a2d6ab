/*
 * A delayed toast that announces the raised red packet amount, formatted into the raise-to-amount
 * string. It checks at run time that the manager still has an activity and shows nothing
 * otherwise.
 */
package com.velbeno.plugin.redpacket;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ToastUtil;

final class RaiseAmountToastTask implements Runnable {

    private final SendRedPacketSuccessConsumer owner;
    private final long amount;

    RaiseAmountToastTask(SendRedPacketSuccessConsumer owner, long amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        SendRedPacketSuccessConsumer handler = this.owner;
        long amount = this.amount;

        if (handler.owner.activity != null) {
            ToastUtil.notify(GifshowApplication.getAppContext().getString(R.string.raise_red_packet_to_amount, String.valueOf(amount)));
        }
    }
}
