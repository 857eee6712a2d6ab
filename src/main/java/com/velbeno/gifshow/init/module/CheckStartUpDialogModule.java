package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.init.AppInitModule;

/**
 * The dialogs due at start, once the home screen has shown: the bind-phone prompt for a logged-in
 * user without a bound phone.
 */
public class CheckStartUpDialogModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    CheckBindPhonePromptModule.promptBindPhone();
  }
}
