/*
 * Plain holder of the context used for fans-notification messages, with a start time, a count and
 * an enabled flag that starts true.
 */
package com.kwai.livepartner.live.room;

import android.content.Context;

public final class FansNotifier {
    public Context context;
    public long startTime;
    public int count;
    public boolean enabled = true;

    public FansNotifier(Context context) {
        this.context = context;
    }
}
