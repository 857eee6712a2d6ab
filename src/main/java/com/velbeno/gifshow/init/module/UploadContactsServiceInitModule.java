/*
 * After the home activity is displayed, or five seconds after it is created, uploads contacts
 * through ContactHelper on a background thread.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.ContactHelper;

public class UploadContactsServiceInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    // Runs off the main thread via the delayed background helper.
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        ContactHelper.uploadContacts();
      }
    });
  }
}
