// Stand-in for Huawei Mobile Services' HuaweiPush (com.huawei.hms.support.api.push), which no public
// registry serves. getToken on a connected client gives this app a push token (made once per install
// and kept) and delivers it to the app's PushReceiver, as HMS does; it also stands in for the push
// service handing a message or a notification event to the app (deliverMessage, deliverEvent).
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HuaweiPush {
    public static final Object PUSH_API = new Object();
    /** Status of a getToken call on a client that is not connected. */
    public static final int CLIENT_NOT_CONNECTED = 907135001;

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {
        private HuaweiPushApi() {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return new PendingResult<>(new TokenResult(CLIENT_NOT_CONNECTED));
            }
            Context context = client.getContext().getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).commit();
            }
            Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_TOKEN, token);
            context.sendBroadcast(intent);
            return new PendingResult<>(new TokenResult(0));
        }
    }

    /** A pass-through message for this app arrives from the push service. */
    public static void deliverMessage(Context context, String content) {
        Intent intent = new Intent(PushReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_MESSAGE, content.getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
    }

    /** The user acted on a notification HMS showed; extras carry pushMsg and pushNotifyId. */
    public static void deliverEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Intent intent = new Intent(PushReceiver.ACTION_EVENT).setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_EVENT, event.name());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
