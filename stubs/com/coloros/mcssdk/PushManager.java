// Stand-in for the OPPO push SDK's PushManager (com.coloros.mcssdk), which no public registry serves.
// Push works when the OPPO push service app is on the device; a register command gives this app a
// registration id (made once per install and kept) and reports it to the callback on the main thread,
// as the SDK does once the service answers.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushAdapter;

import java.util.UUID;

public class PushManager {
    public static final String SERVICE_PACKAGE = "com.coloros.mcs";
    public static final int COMMAND_REGISTER = 12289;
    public static final int COMMAND_UNREGISTER = 12290;

    private static final PushManager INSTANCE = new PushManager();

    public Context mContext;
    public String mAppKey;
    public String mAppSecret;
    public PushAdapter mPushCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Throws unless register has set the context, the app's key and secret and a callback. */
    public void checkAll() {
        if (mContext == null) {
            throw new IllegalArgumentException("please call the register first!");
        }
        if (mAppKey == null || mAppSecret == null) {
            throw new IllegalArgumentException("please set the app key and secret first!");
        }
        if (mPushCallback == null) {
            throw new IllegalArgumentException("please set the push callback first!");
        }
    }

    public void startMcsService(int command) {
        checkAll();
        final PushAdapter callback = mPushCallback;
        SharedPreferences prefs = mContext.getSharedPreferences("mcs_push_stand_in", Context.MODE_PRIVATE);
        if (command == COMMAND_REGISTER) {
            String id = prefs.getString("register_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("register_id", id).commit();
            }
            final String registerId = id;
            mHandler.post(() -> callback.onRegister(0, registerId));
        } else if (command == COMMAND_UNREGISTER) {
            prefs.edit().remove("register_id").commit();
            mHandler.post(() -> callback.onUnRegister(0));
        } else {
            throw new IllegalArgumentException("unknown command " + command);
        }
    }
}
