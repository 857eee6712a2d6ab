/*
 * Parses each push string from the remote service into a LogCommand and routes it to the listener:
 * upload-log commands go to onUploadLog with their extra data, and all others go to onCommand with
 * action and extra data.
 */
package com.kwai.chat.kwailink.client.ipc;

import android.text.TextUtils;

import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.client.PushNotificationListener;
import com.kwai.chat.kwailink.model.LogCommand;

public final class PushNotifierForwarder extends PushNotifierCallback.PushNotifierCallbackStub {

  public PushNotificationListener pushNotificationListener = null;

  @Override
  public final void onPushNotification(String notification) {
    // Null or empty notifications are ignored before parsing.
    if (!TextUtils.isEmpty(notification)) {
      LogCommand cmd = new LogCommand(notification);
      if (this.pushNotificationListener != null) {
        if (cmd.isUploadLog()) {
          this.pushNotificationListener.onUploadLog(cmd.extraData);
        } else {
          this.pushNotificationListener.onCommand(cmd.action, cmd.extraData);
        }
      }
    }
  }

}
