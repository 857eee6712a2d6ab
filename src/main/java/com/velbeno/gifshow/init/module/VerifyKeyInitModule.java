/*
 * On each home activity create, starts key verification through VerifyKeyManager unless the key is
 * already verified.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;

import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.activity.VerifyKeyManager;
import com.velbeno.gifshow.init.AppInitModule;

public class VerifyKeyInitModule extends AppInitModule {
  /**
   * @see VerifyKeyManager
   */
  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);
    // Already verified keys skip the call, so repeated creates do not start verification again.
    if (!VerifyKeyManager.isKeyVerified()) {
      VerifyKeyManager.verify(null);
    }
  }
}
