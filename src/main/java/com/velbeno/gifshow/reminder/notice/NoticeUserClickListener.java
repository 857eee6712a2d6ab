/*
 * Logs a tap on the source user's name in a single notice by passing that user's id to
 * NoticeLogger.reportUserNameClick.
 */
package com.velbeno.gifshow.reminder.notice;

import android.view.View;

import com.velbeno.gifshow.entity.QUser;

final class NoticeUserClickListener implements View.OnClickListener {
  private final NoticeTextFormatter formatter;
  private final QUser user;

  NoticeUserClickListener(NoticeTextFormatter formatter, QUser user) {
    this.formatter = formatter;
    this.user = user;
  }

  @Override
  public void onClick(View widget) {
    NoticeLogger.reportUserNameClick(user.getId());
  }
}
