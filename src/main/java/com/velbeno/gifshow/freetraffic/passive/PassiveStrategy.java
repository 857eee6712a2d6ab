/*
 * Strategy of type 2 whose activate ignores its argument and does nothing. It reports itself as
 * always available and not carrier-dependent, so it never enables the carrier toast in
 * FreeTrafficPrompt.
 */
package com.velbeno.gifshow.freetraffic.passive;

import android.content.SharedPreferences;

import com.velbeno.gifshow.freetraffic.ActivationApi;
import com.velbeno.gifshow.freetraffic.ActivationStrategy;

public final class PassiveStrategy extends ActivationStrategy {
  public PassiveStrategy(ActivationApi activationApi, SharedPreferences sharedPreferences) {
    super(activationApi, sharedPreferences);
  }

  @Override
  public final int getType() {
    return 2;
  }

  @Override
  public final void activate(String str) {
  }

  @Override
  public final boolean isCarrierDependent() {
    return false;
  }

  @Override
  public final boolean isActivationAvailable() {
    return true;
  }
}
