/*
 * Turns a push message of type T into an intent, decides whether it may be shown for a given
 * channel and alert state, and encodes the message as a string.
 */
package com.velbeno.gifshow.push.callback;

import android.content.Context;
import android.content.Intent;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.model.PushMessageData;

public interface IntentFactory<T extends PushMessageData> {
    Intent createIntent(T data, boolean showAlert);

    boolean canShow(Context context, T data, PushChannel channel, boolean showAlert, boolean canShowBackground);

    String encodeMessage(T data);
}
