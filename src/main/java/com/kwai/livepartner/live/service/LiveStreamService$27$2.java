/*
 * Handles the positive button of the screen-cast dialog shown by LiveStreamService$27.onNotify: it
 * logs, restarts the live activity, stops the duration timer and the push session, and dismisses
 * the dialog.
 */
package com.kwai.livepartner.live.service;

import android.content.DialogInterface;

import com.velbeno.gifshow.debug.DebugLog;

final class LiveStreamService$27$2 implements DialogInterface.OnClickListener {
    final LiveStreamService$27 this$1;

    LiveStreamService$27$2(LiveStreamService$27 liveStreamService$27) {
        this.this$1 = liveStreamService$27;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DebugLog.info(this.this$1.this$0.getLogTag(), "arya_onNotify", "stopPush");
        this.this$1.this$0.startLiveActivity(true, false);
        this.this$1.this$0.durationTimer.stop();
        this.this$1.this$0.pushSession.stop();
        dialogInterface.dismiss();
    }
}
