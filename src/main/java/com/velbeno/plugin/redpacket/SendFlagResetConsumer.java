/*
 * Error consumer that runs the base error handling and then clears the manager's sendInProgress
 * flag; accept casts its argument to Throwable and delegates.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class SendFlagResetConsumer extends ErrorDialogConsumer {
    final RedPacketManager owner;

    SendFlagResetConsumer(RedPacketManager redPacketManager) {
        this.owner = redPacketManager;
    }

    @Override
    public final void accept(Object obj) {
        handleError((Throwable) obj);
    }

    @Override
    public final void handleError(Throwable th) {
        super.handleError(th);
        this.owner.sendInProgress = false;
    }
}
