/*
 * Provides a single shared activity-result callback that ignores every request code, result code
 * and intent it receives.
 */
package com.velbeno.gifshow.homepage.follow;

import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

final class EmptyActivityResultListener implements ActivityResultCallback {
  /**
   * One shared instance is enough because the callback keeps no state. The private constructor
   * leaves this field as the only instance.
   */
  static final ActivityResultCallback INSTANCE = new EmptyActivityResultListener();

  private EmptyActivityResultListener() {/* no-op */ }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    /* do nothing */
  }
}
