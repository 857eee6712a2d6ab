/*
 * Selects the second of three coin options in a SendRedPacketDialog: it marks only the second item
 * view selected, stores coinOptions element 1 as selectedCoins and refreshes the confirm text, so
 * coinOptions needs at least two entries.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

final class SecondCoinClickListener implements View.OnClickListener {
    private final SendRedPacketDialog dialog;

    SecondCoinClickListener(SendRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.firstCoinSelectItemView.setSelected(false);
        this.dialog.secondCoinSelectItemView.setSelected(true);
        this.dialog.thirdCoinSelectItemView.setSelected(false);
        this.dialog.selectedCoins = this.dialog.coinOptions.get(1);
        this.dialog.updateConfirmText();
    }
}
