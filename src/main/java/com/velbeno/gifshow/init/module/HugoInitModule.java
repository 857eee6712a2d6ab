/*
 * Overrides the displayed-or-after-5s hook only to call the base implementation, adding no
 * behaviour.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.init.AppInitModule;

public class HugoInitModule extends AppInitModule {

  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
  }
}
