// Stand-in for the Xiaomi MiPush SDK's MiPushClient (com.xiaomi.mipush.sdk), which no public registry
// serves. registerPush gives this app a registration id (made once per app install and kept) and
// reports it to the app's PushMessageReceiver as a "register" command result, as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    /** Result code of a register call without an app id or key. */
    public static final long ERROR_INVALID_PARAMS = 70000001L;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            PushMessageReceiver.deliver(context, PushMessageReceiver.KIND_COMMAND,
                    new MiPushCommandMessage(COMMAND_REGISTER, ERROR_INVALID_PARAMS, null));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id_" + appId, null);
        if (regId == null) {
            regId = appId + "-" + UUID.randomUUID();
            prefs.edit().putString("reg_id_" + appId, regId).commit();
        }
        PushMessageReceiver.deliver(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, 0, Collections.singletonList(regId)));
    }

    /** What the push service does when a message for this app comes in (pass-through) or its
     * notification is clicked; tests and the launcher call it in place of the vendor's cloud. */
    public static void deliverMessage(Context context, String content, boolean clicked) {
        PushMessageReceiver.deliver(context, clicked ? PushMessageReceiver.KIND_CLICKED
                : PushMessageReceiver.KIND_PASS_THROUGH, new MiPushMessage(content));
    }
}
