/*
 * Click listener for each user name span; it only logs the click for the owning notice, with
 * element type 1.
 */
package com.velbeno.gifshow.reminder.gamereview;

import android.view.View;

final class UserNameClickListener implements View.OnClickListener {
    private final NoticeContentBuilder contentBuilder;

    UserNameClickListener(final NoticeContentBuilder contentBuilder) {
        this.contentBuilder = contentBuilder;
    }

    @Override
    public final void onClick(final View view) {
        GameReviewLogger.logClick(this.contentBuilder.notice, 1);
    }
}
