/*
 * Logs a tap on a notice link in aggregated notice text. It reports the formatter's notice with an
 * action name built from the notice count.
 */
package com.velbeno.gifshow.reminder.notice;

import android.view.View;

final class NoticeMoreClickListener implements View.OnClickListener {


  private final NoticeTextFormatter formatter;

  NoticeMoreClickListener(NoticeTextFormatter noticeTextFormatter) {
    this.formatter = noticeTextFormatter;
  }

  @Override
  public void onClick(View widget) {
    NoticeTextFormatter formatter = this.formatter;
    {
      // Example: with mCount 3, the reported action is click_3.
      NoticeLogger.reportNoticeAction(formatter.notice, "click_" + formatter.notice.mCount);
    }
  }
}
