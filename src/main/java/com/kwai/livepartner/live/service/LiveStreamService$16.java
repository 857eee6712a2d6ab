/*
 * Dialog button handler that only dismisses the dialog.
 */
package com.kwai.livepartner.live.service;

import android.content.DialogInterface;

final class LiveStreamService$16 implements DialogInterface.OnClickListener {
    final LiveStreamService service;

    LiveStreamService$16(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        dialog.dismiss();
    }
}
