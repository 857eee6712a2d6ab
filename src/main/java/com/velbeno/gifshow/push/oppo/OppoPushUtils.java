/*
 * Starts the mcssdk push client at most once per process, since mInitialized is never reset here,
 * and only in the app's main process. It reads the app key and secret from manifest meta-data,
 * fills the SDK PushManager fields, installs a PushAdapter callback and starts the service.
 * Registration results come back through onRegister. The register flag chosen at init decides
 * whether a good result becomes a token for the app's own PushManager or runs checkAll and a
 * second service start.
 */
package com.velbeno.gifshow.push.oppo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.utils.ProcessUtils;

public class OppoPushUtils {
    /**
     * Static, so it spans every caller in the process.
     */
    private static boolean mInitialized;

    public static void init(final Context context, final boolean register) {
        // Runs only while not yet initialized and while PushManager.isSupportPush(context) returns true.
        if (!mInitialized && PushManager.isSupportPush(context)) {
            String processName = ProcessUtils.getProcessName(context);
            // The main process is the one whose name equals the package name; a null or empty name
            // counts as not main.
            boolean isInMainProcess = !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
            if (isInMainProcess) {
                // Set before setup is tried, so a setup that throws below is not tried again on
                // later calls.
                mInitialized = true;
                PushAdapter callBack = new PushAdapter() {
                    @Override
                    public final void onRegister(int resultCode, String registerID) {
                        // Only resultCode 0 is acted on; other codes return without effect.
                        if (resultCode == 0) {
                            // With register true, the registerID goes to registerToken. Otherwise
                            // pushManager.checkAll() and startMcsService(12290) run.
                            if (register) {
                                com.velbeno.gifshow.push.PushManager.Holder.getInstance().registerToken(PushChannel.OPPO, registerID, false);
                                return;
                            }
                            try {
                                PushManager pushManager = PushManager.getInstance();
                                pushManager.checkAll();
                                pushManager.startMcsService(12290);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                };
                try {
                    // Flag 128 asks PackageManager for meta-data; a missing key makes getString
                    // return null.
                    Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                    PushManager pushManager = PushManager.getInstance();
                    String appKey = meta.getString("PUSH_OPPO_APP_KEY");
                    String appSecret = meta.getString("PUSH_OPPO_APP_SECRET");
                    if (context == null) {
                        throw new IllegalArgumentException("context is null !");
                    }
                    if (!PushManager.isSupportPush(context)) {
                        throw new IllegalArgumentException("the phone is not support oppo push!");
                    }
                    // Key, secret, application context and callback are set on the SDK singleton
                    // before the service start that follows.
                    pushManager.mAppKey = appKey;
                    pushManager.mAppSecret = appSecret;
                    pushManager.mContext = context.getApplicationContext();
                    pushManager.mPushCallback = callBack;
                    pushManager.startMcsService(12289);
                } catch (Exception e) {
                    com.velbeno.gifshow.push.PushManager.Holder.getInstance();
                    com.velbeno.gifshow.push.PushManager.Holder.getInstance();
                    PushChannel channel = PushChannel.OPPO;
                }
            }
        }
    }
}
