/*
 * Holds a Context, a LiveMessageDispatcher and a BroadcastReceiver as plain fields, with no
 * methods of its own.
 */
package com.velbeno.plugin.live;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class ViolationMonitor {
    public Context context;
    LiveMessageDispatcher manager;
    public BroadcastReceiver violationReceiver;
}
