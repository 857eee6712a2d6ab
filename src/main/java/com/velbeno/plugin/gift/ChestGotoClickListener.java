/*
 * Dialog button handler that leaves the gift popup for the treasure box. On click it calls
 * cancelBreathAnimation, opens the box through the caller context, closes the popup, and logs a
 * CLICK_CHEST_GOTOGET click event.
 */
package com.velbeno.plugin.gift;

import android.content.DialogInterface;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

final class ChestGotoClickListener implements DialogInterface.OnClickListener {
    private final GiftBoxView giftBoxView;

    ChestGotoClickListener(GiftBoxView giftBoxView) {
        this.giftBoxView = giftBoxView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GiftBoxView giftBoxView = this.giftBoxView;
        giftBoxView.cancelBreathAnimation();
        // Either link may be missing, and then only the box step is skipped; the popup still
        // closes and the click is still logged.
        if (giftBoxView.callerContext != null && giftBoxView.callerContext.treasureBoxController != null) {
            giftBoxView.callerContext.treasureBoxController.showBox();
        }
        giftBoxView.closePopup();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30243;
        elementPackage.name = "CLICK_CHEST_GOTOGET";
        ClientLogger.logClickEvent(1, elementPackage, com.velbeno.plugin.treasurebox.TreasureBoxLogUtils.buildLogPackage());
    }
}
