/*
 * Selects the first of three coin options in a SendRedPacketDialog: it marks only the first item
 * view selected, stores coinOptions element 0 as selectedCoins and refreshes the confirm text, so
 * coinOptions needs at least one entry.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

final class FirstCoinClickListener implements View.OnClickListener {
    private final SendRedPacketDialog dialog;

    FirstCoinClickListener(SendRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.firstCoinSelectItemView.setSelected(true);
        this.dialog.secondCoinSelectItemView.setSelected(false);
        this.dialog.thirdCoinSelectItemView.setSelected(false);
        this.dialog.selectedCoins = this.dialog.coinOptions.get(0);
        this.dialog.updateConfirmText();
    }
}
