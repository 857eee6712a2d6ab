/*
 * Selects the third of three coin options in a SendRedPacketDialog: it marks only the third item
 * view selected, stores coinOptions element 2 as selectedCoins and refreshes the confirm text, so
 * coinOptions needs at least three entries.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

final class ThirdCoinClickListener implements View.OnClickListener {
    private final SendRedPacketDialog dialog;

    ThirdCoinClickListener(SendRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.firstCoinSelectItemView.setSelected(false);
        this.dialog.secondCoinSelectItemView.setSelected(false);
        this.dialog.thirdCoinSelectItemView.setSelected(true);
        this.dialog.selectedCoins = this.dialog.coinOptions.get(2);
        this.dialog.updateConfirmText();
    }
}
