/*
 * Runs on the task executor to hand one pushed string to every PushNotifierCallback in the
 * dispatcher's pushCallbacks. Callbacks that throw RemoteException are collected and unregistered
 * once the broadcast ends. If no callback took the data, including when none are registered, the
 * data is sent as an explicit broadcast to the client's notify receiver instead.
 */
package com.kwai.chat.kwailink.session;

import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.BaseTask;
import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.debug.FileLogger;

import java.util.ArrayList;

/**
 * 将推送数据分发给已注册的回调，都失败时改用广播
 */
final class DispatchTask extends BaseTask {

  private final PacketDispatcher dispatcher;//消息分发类
  private final String data;

  DispatchTask(PacketDispatcher dispatcher, String data) {
    this.dispatcher = dispatcher;
    this.data = data;
  }

  @Override
  public final void run() {
    // A null payload is dropped silently: no callback runs and no broadcast is sent.
    if (data != null) {

      boolean delivery = false;
      ArrayList<PushNotifierCallback> deadCallbacks = null;

      // RemoteCallbackList allows only one broadcast at a time, so locking the list serializes
      // this with other code that locks it.
      synchronized (dispatcher.pushCallbacks) {
        try {
          //返回值是已经注册的PushCallback的数量，存在了beginBroadcast中
          final int callbackCount = dispatcher.pushCallbacks.beginBroadcast();
          try {
            for (int i = 0; i < callbackCount; i++) {
              //遍历所有注册的Push回调
              PushNotifierCallback callback = dispatcher.pushCallbacks.getBroadcastItem(i);
              try {
                callback.onPushNotification(data);//回调给注册的远程进程
                delivery = true;
                FileLogger.verbose("PacketDispatcher", "delivery push notifier success，" + " callback=" + callback);
              } catch (RemoteException e) { // callback死了
                FileLogger.verbose("PacketDispatcher", "dead push notifier callback.");
                if (deadCallbacks == null) {
                  deadCallbacks = new ArrayList<>();
                }
                deadCallbacks.add(callback);
              }
            }
          } finally {
            // finishBroadcast must pair with beginBroadcast even when something unexpected is
            // thrown, or the next beginBroadcast fails.
            dispatcher.pushCallbacks.finishBroadcast();
          }

          // Dead callbacks are unregistered only after finishBroadcast, so the list is not changed
          // during the broadcast.
          if (deadCallbacks != null) {
            for (PushNotifierCallback scb : deadCallbacks) {
              dispatcher.pushCallbacks.unregister(scb);
            }
          }
        } catch (Exception e) {
          // Any other failure is only logged. delivery keeps the value it had reached, so the
          // broadcast still runs if nothing had succeeded.
          FileLogger.warn("PacketDispatcher", e.toString());
        }
      }

      //IPC failed, use broadcast.
      if (!delivery) {
        // The intent names the receiver class in this package, is limited to the client's package,
        // and carries the payload as extra_data.
        FileLogger.verbose("PacketDispatcher", "push notifier by broadcast.");
        Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER");
        intent.setClassName(AppContext.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
        intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());

        intent.putExtra("extra_data", data);
        
        intent.setPackage(AppContext.getClientInfo().getPackageName());
        AppContext.getContext().sendBroadcast(intent);
      }
    }
  }
}
