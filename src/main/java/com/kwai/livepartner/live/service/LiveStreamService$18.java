/*
 * Dialog button handler that forwards the click to the service's access$8200 helper; it uses
 * neither the dialog nor the button index.
 */
package com.kwai.livepartner.live.service;

import android.content.DialogInterface;

final class LiveStreamService$18 implements DialogInterface.OnClickListener {
    final LiveStreamService service;

    LiveStreamService$18(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        LiveStreamService.access$8200(service);
    }
}
