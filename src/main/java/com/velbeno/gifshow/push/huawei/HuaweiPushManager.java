/*
 * Owns the HMS API client used for push registration. register builds a new client bound to the
 * activity and starts connecting. onConnected then calls getTokenAsyn to request a token; the
 * result callback there is empty, and the token is handled in HuaweiPushReceiver.onToken. A failed
 * connection reports an error and attaches HuaweiReconnectFragment, so that a successful
 * resolution result can reconnect. The client sits in the static sClient shared with that
 * fragment, so every call works on the client from the most recent register.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;
import android.app.FragmentManager;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.callback.ErrorReporter;

public final class HuaweiPushManager {
    /**
     * Shared client. Each register call replaces it, and HuaweiReconnectFragment reads it to reconnect.
     */
    static HuaweiApiClient sClient;
    /**
     * Request code that HuaweiReconnectFragment matches in onActivityResult.
     */
    static final int REQUEST_HMS_RESOLVE_ERROR = 579;
    /**
     * Extra key for the resolution error code; HuaweiReconnectFragment treats 0 as success.
     */
    static final String EXTRA_RESULT = "intent.extra.RESULT";

    private static final String TAG_RECONNECT_FRAFMENT = "tag_huawei_push_reconnect";

    /**
     * Adds at most one reconnect fragment per activity: the tag lookup skips the add when one
     * exists. executePendingTransactions attaches it at once, so a second failure soon after still
     * finds it. commitAllowingStateLoss lets the add go through even after the activity has saved
     * its state.
     */
    private static void addReconnectFragment(Activity activity) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG_RECONNECT_FRAFMENT) == null) {
            HuaweiReconnectFragment fragment = new HuaweiReconnectFragment();
            fragmentManager.beginTransaction().add(fragment, TAG_RECONNECT_FRAFMENT).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Called from onConnected. If the client has dropped in the meantime, this reconnects instead,
     * and the next onConnected repeats the token request.
     */
    private static void getTokenAsyn() {
        if (!sClient.isConnected()) {
            PushManager.Holder.getInstance();
            sClient.connect();
        } else {
            PushManager.Holder.getInstance();
            HuaweiPush.HuaweiPushApi.getToken(sClient).setResultCallback(tokenResult -> {});
        }
    }

    public static void register(Activity activity) {
        sClient = new HuaweiApiClient.Builder(activity)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        PushManager.Holder.getInstance();
                        getTokenAsyn();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        PushManager.Holder.getInstance();
                    }
                })
                .addOnConnectionFailedListener(result -> {
                    PushManager.Holder.getInstance();
                    ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
                    PushChannel channel = PushChannel.HUAWEI;
                    new Exception("huawei push onConnectionFailed: " + result.getErrorCode());
                    errorReporter.reportError();
                    addReconnectFragment(activity);
                })
                .build();
        // Connecting is asynchronous; the callbacks above run later, on success or on failure.
        sClient.connect();
    }

    public static void unregister() {
        // Before any register, sClient is null and this does nothing.
        if (sClient != null) {
           sClient.disconnect();
        }
    }
    
}
