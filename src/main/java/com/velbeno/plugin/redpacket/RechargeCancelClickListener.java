/*
 * Handles the cancel button of the insufficient-balance recharge prompt by dismissing the prompt
 * and the manager's panel, then logging a click on the cancel element.
 */
package com.velbeno.plugin.redpacket;

import android.content.DialogInterface;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

final class RechargeCancelClickListener implements DialogInterface.OnClickListener {

    private final RedPacketManager owner;

    RechargeCancelClickListener(RedPacketManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RedPacketManager manager = this.owner;

        // Unlike RechargeClickListener, this path dismisses the dialog itself.
        dialog.dismiss();
        manager.liveMvpPresenter.fragmentHost.dismissPanel();

        ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
        ep.name = "red_pack_recharge_insufficient_cancel";
        ep.type = 1;

        ClientLogger.logClickEvent(1, ep, null);
    }
}
