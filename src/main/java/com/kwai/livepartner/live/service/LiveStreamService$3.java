/*
 * Shows the service's portrait notice edit view when clicked.
 */
package com.kwai.livepartner.live.service;

import android.view.View;

final class LiveStreamService$3 implements View.OnClickListener {
    final LiveStreamService this$0;

    LiveStreamService$3(LiveStreamService liveStreamService) {
        this.this$0 = liveStreamService;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.portraitNoticeEditView.show();
    }
}
