/*
 * Activity result callback that restarts the message flow after a login. Any other request code,
 * or any result other than RESULT_OK (including cancel), is dropped without action.
 */
package com.velbeno.gifshow.profile.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class SendMessageActivityResultListener implements ActivityResultCallback {
  private final SendMessagePresenter presenter;

  SendMessageActivityResultListener(SendMessagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    SendMessagePresenter presenter = this.presenter;
    // Retry once the request 513 comes back with RESULT_OK
    if (requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
      presenter.startLoginForMessage();
    }
  }
}
