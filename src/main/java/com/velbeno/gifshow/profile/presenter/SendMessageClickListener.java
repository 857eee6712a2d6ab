/*
 * Click handler that first calls startLoginForMessage and then logs a profile_message action with
 * the profile user's id. The log call runs after the flow starts, whatever that flow does.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.velbeno.gifshow.profile.log.ProfileLogger;

final class SendMessageClickListener implements View.OnClickListener {
  private final SendMessagePresenter presenter;

  SendMessageClickListener(SendMessagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    SendMessagePresenter presenter = this.presenter;
    presenter.startLoginForMessage();
    ProfileLogger.logProfileAction("profile_message", presenter.user.getId(), 0, 809);
  }
}
