/*
 * Handles taps on the preset bet amounts of a GuessAmountInputView by adding the tapped preset to
 * the running bet, capped at the maximum, and writing the result back into the amount field.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.view.View;
import android.widget.AdapterView;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

final class PresetAmountClickListener implements AdapterView.OnItemClickListener {
  private final GuessAmountInputView inputView;

  PresetAmountClickListener(GuessAmountInputView inputView) {
    this.inputView = inputView;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // When no amount is available, the field is reset to the current bet and the view is told
    // through onNoAvailableAmount. Once the bet equals the maximum, taps do nothing.
    if (inputView.mMaxAmount == 0) {
      inputView.mKShellCountEditText.setText(String.valueOf(inputView.mBetAmount));
      inputView.onNoAvailableAmount();
    } else if (inputView.mBetAmount != inputView.mMaxAmount) {
      // Positions past the end of the preset list are the all-in item, so the bet jumps straight
      // to the maximum. Example: bet 80, max 100, preset 50 gives 130, which is capped to 100 and
      // reported through onMaxAmountReached.
      if (position < inputView.mPresetAmounts.size()) {
        long presetAmount = inputView.mPresetAmounts.get(position).intValue();

        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30366;
        elementPackage.name = String.valueOf(presetAmount);
        ClientLogger.logClickEvent(1, elementPackage, null);

        inputView.mBetAmount += inputView.mPresetAmounts.get(position).intValue();
        if (inputView.mBetAmount > inputView.mMaxAmount) {
          inputView.mBetAmount = inputView.mMaxAmount;
          inputView.onMaxAmountReached();
        }
      } else {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30366;
        elementPackage.name = "All";
        ClientLogger.logClickEvent(1, elementPackage, null);

        inputView.mBetAmount = inputView.mMaxAmount;
        inputView.onMaxAmountReached();
      }
      inputView.mKShellCountEditText.setText(String.valueOf(inputView.mBetAmount));
    }
  }
}
