/*
 * Logs a tap on a profile link found in aggregated notice HTML. It passes the stored target, which
 * is the link's last path segment, to NoticeLogger.reportUserNameClick.
 */
package com.velbeno.gifshow.reminder.notice;

import android.view.View;

final class NoticeLinkClickListener implements View.OnClickListener {

  private final NoticeTextFormatter formatter;
  private final String target;

  NoticeLinkClickListener(NoticeTextFormatter noticeTextFormatter, String target) {
    this.formatter = noticeTextFormatter;
    this.target = target;
  }

  @Override
  public void onClick(View widget) {
    NoticeLogger.reportUserNameClick(target);
  }
}
