/*
 * Handles the recharge button of the insufficient-balance prompt. It closes the manager's panel,
 * logs the click, and opens the coin recharge list with the source tag send_red_packet.
 */
package com.velbeno.plugin.redpacket;

import android.content.DialogInterface;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.utility.impl.ImplRegistry;

final class RechargeClickListener implements DialogInterface.OnClickListener {

    private final RedPacketManager owner;

    RechargeClickListener(RedPacketManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RedPacketManager manager = this.owner;

        manager.liveMvpPresenter.fragmentHost.dismissPanel();

        ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
        ep.name = "red_pack_recharge_insufficient";
        ep.type = 1;

        ClientLogger.logClickEvent(1, ep, null);

        // releasePayment is called before a new PaymentCallback is created and added as a wallet
        // listener. The payment object and the callback are both kept on the manager, and the
        // listener is in place before the recharge screen starts.
        manager.releasePayment();

        PaymentPlugin plugin = (PaymentPlugin)ImplRegistry.getInstance(PaymentPlugin.class);

        manager.paymentRegistry = GifshowApplication.getPayment();
        manager.paymentRegistry.addWalletListener(manager.paymentCallback = new PaymentCallback(manager));

        plugin.startRechargeKwaiCoinListActivity(manager.activity, "send_red_packet");
    }
}
