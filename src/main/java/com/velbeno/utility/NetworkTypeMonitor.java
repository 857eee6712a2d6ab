package com.velbeno.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches connectivity broadcasts and posts on the EventBus when the network comes, goes or
 * changes type.
 */
public class NetworkTypeMonitor {

  /** The network type changed (a connect or disconnect is a change too). */
  public static final class ChangedEvent {
  }

  /** A network is connected where there was none. */
  public static final class ConnectedEvent {
  }

  /** The last network went away. */
  public static final class DisconnectedEvent {
  }

  /** The active network is now mobile data. */
  public static final class MobileNetworkEvent {
  }

  public static NetworkTypeMonitor instance;

  private static final int TYPE_NONE = -1;

  private int mLastType;

  public NetworkTypeMonitor(Context context) {
    mLastType = currentType(context);
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        onNetworkChanged(currentType(context));
      }
    }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  private static int currentType(Context context) {
    NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
    return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
  }

  void onNetworkChanged(int type) {
    int lastType = mLastType;
    if (type == lastType) {
      return;
    }
    mLastType = type;
    EventBus bus = EventBus.getDefault();
    if (lastType == TYPE_NONE) {
      bus.post(new ConnectedEvent());
    } else if (type == TYPE_NONE) {
      bus.post(new DisconnectedEvent());
    }
    if (type == ConnectivityManager.TYPE_MOBILE) {
      bus.post(new MobileNetworkEvent());
    }
    bus.post(new ChangedEvent());
  }
}
