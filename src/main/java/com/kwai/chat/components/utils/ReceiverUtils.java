/*
 * Wraps Context.registerReceiver so that a null argument or any thrown error yields null instead
 * of reaching the caller; otherwise it returns the platform's result, the matching sticky
 * broadcast if there is one.
 */
package com.kwai.chat.components.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers receivers without letting a failing registration take the caller down.
 */
public final class ReceiverUtils {
    private ReceiverUtils() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null || receiver == null || filter == null) {
            return null;
        }
        try {
            // From API 33 the form with flags is used, and RECEIVER_EXPORTED lets broadcasts sent
            // by other apps reach the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            }
            return context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            return null;
        }
    }
}
