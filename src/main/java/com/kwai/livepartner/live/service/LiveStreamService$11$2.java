/*
 * Negative-button handler of the stop-live dialog that cancels it without starting
 * LiveStreamActivity.
 */
package com.kwai.livepartner.live.service;

import android.content.DialogInterface;

final class LiveStreamService$11$2 implements DialogInterface.OnClickListener {
    final LiveStreamService$11 parent;

    LiveStreamService$11$2(LiveStreamService$11 this$1) {
        parent = this$1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        dialog.cancel();
    }
}
