/*
 * Handles HMS push callbacks for the HUAWEI channel. Tokens go to PushManager.registerToken.
 * Pass-through messages arrive as UTF-8 bytes, and notification events carry a JSON string extra;
 * both are parsed by PushManager.parsePushMessage and passed to PushNotifier.handlePush. Failures
 * in either message path are caught and sent to the shared error reporter, so nothing is thrown
 * back into the HMS library.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.PushNotifier;
import com.velbeno.gifshow.push.callback.ErrorReporter;
import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushManager.Holder.getInstance().registerToken(PushChannel.HUAWEI, token, false);
        PushManager.Holder.getInstance();
    }

    /**
     * 自定义动作
     * '通用透传消息'
     *
     * @param msg 消息
     * @param extras 通知
     * @return consume 是否消费，默认为 false
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        try {
            String content = new String(msg, "UTF-8");
            PushMessageData data = PushManager.Holder.getInstance().parsePushMessage(content);
            // The last argument comes from the parsed message's mPayloadToPushChannel field, while
            // the notification path in onEvent always passes true.
            PushNotifier.handlePush(context, data, PushChannel.HUAWEI, data.mPayloadToPushChannel);
            PushManager.Holder.getInstance();
        } catch (Exception e) {
            ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
            PushChannel channel = PushChannel.HUAWEI;
            errorReporter.reportError();
        }
        // Returns false even after handling, so the message is reported as not consumed.
        return false;
    }

    /**
     * 通知消息
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        // Opened notifications, and those whose button was clicked, are cancelled by the id in the
        // pushNotifyId extra; 0, which is also the default when the extra is missing, skips the
        // cancel.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        try {
            String content = extras.getString("pushMsg");
            // pushMsg is expected to be a JSON array of string-to-string objects. For a null
            // pushMsg, Gson's fromJson returns null, and the check below skips it.
            List<HashMap<String, String>> data = new Gson().fromJson(content, new com.google.gson.reflect.TypeToken<List<HashMap<String, String>>>() {}.getType());
            if (data != null && !data.isEmpty()) {
                JsonObject json = new JsonObject();
                // All maps are merged into one flat object, and a key repeated in a later map
                // overwrites the earlier value: [{"a":"1"},{"a":"2","b":"3"}] becomes
                // {"a":"2","b":"3"}.
                for (HashMap<String, String> map : data) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        json.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                PushMessageData pushData = PushManager.Holder.getInstance().parsePushMessage(json.toString());
                PushNotifier.handlePush(context, pushData, PushChannel.HUAWEI, true);
                PushManager.Holder.getInstance();
            }
        } catch (Exception e) {
            ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
            PushChannel channel = PushChannel.HUAWEI;
            errorReporter.reportError();
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
    }
}
