/*
 * Host-side settings that the push code queries: which channels are enabled, application and
 * general contexts, the target activity class, the notification channel and listener, a shared
 * Gson instance, the message class that payloads are parsed into, and the intent factory.
 */
package com.velbeno.gifshow.push.callback;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.model.PushMessageData;

public interface PushConfig {

    boolean isChannelEnabled(PushChannel channel);

    @android.support.annotation.NonNull
    Context getApplicationContext();

    /**
     * @return activity 类型
     */
    Class<? extends Activity> getActivityClass();

    NotificationChannel getNotificationChannel();

    /**
     * @return 监听器
     */
    PushListener getPushListener();

    com.google.gson.Gson getGson();

    @android.support.annotation.NonNull
    Context getContext();

    Class<? extends PushMessageData> getMessageClass();

    @android.support.annotation.NonNull
    IntentFactory getIntentFactory();
}
