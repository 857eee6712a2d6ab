/*
 * Positive-button handler of the stop-live dialog that opens LiveStreamActivity with the
 * key_force_stop_push extra set to true, leaving the activity to act on that extra.
 */
package com.kwai.livepartner.live.service;

import android.content.DialogInterface;
import android.content.Intent;

import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.velbeno.gifshow.GifshowApplication;

final class LiveStreamService$11$1 implements DialogInterface.OnClickListener {
    final LiveStreamService$11 parent;

    LiveStreamService$11$1(LiveStreamService$11 this$1) {
        parent = this$1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        Intent intent = new Intent(GifshowApplication.getAppContext(), LiveStreamActivity.class);
        // The intent is started from a service rather than an activity, so Android requires the
        // new-task flag for the start to succeed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_force_stop_push", true);
        parent.service.startActivity(intent);
    }
}
