/*
 * Holds the process-wide push state: channel handlers, host configuration, the API listener and a
 * Gson instance, all kept in public fields. Saved tokens are replayed through registerToken once
 * ready is true, and calls made before then are queued in pendingTasks. registerToken skips an
 * unchanged token the server accepted within the stored interval. Otherwise it asks the API
 * listener to register the token and, on response, saves the token, the time and the server's
 * interval through PushPreferences. It also lazily creates the single notification channel on API
 * 26 and later.
 */
package com.velbeno.gifshow.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.push.callback.ChannelHandler;
import com.velbeno.gifshow.push.callback.ErrorReporter;
import com.velbeno.gifshow.push.callback.PushConfig;
import com.velbeno.gifshow.push.callback.PushListener;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.model.PushRegisterResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PushManager {
    Handler handler;
    public PushConfig host;
    /**
     * Callers skip null handlers and channels that the host reports as disabled.
     */
    public final Map<PushChannel, ChannelHandler> providers = new HashMap(16);
    public boolean ready = false;
    /**
     * registerCachedTokens adds itself here when called early, so each early call queues one more
     * replay.
     */
    public List<Runnable> pendingTasks = new LinkedList();
    public PushListener apiService = null;
    public Gson gson = null;
    public ErrorReporter errorReporter = null;
    volatile boolean enabled = true;
    /**
     * Starts true, so the app counts as in the background until the first activity starts;
     * ActivityWatcher writes it on the main thread.
     */
    boolean inBackground = true;
    private NotificationChannel notificationChannel;
    /**
     * Two threads. Because allowCoreThreadTimeOut is set in the constructor, even core threads
     * exit after one idle minute.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());

    PushManager(byte unused) {
        this();
    }

    private PushManager() {
        this.executor.allowCoreThreadTimeOut(true);
        this.handler = new Handler(Looper.getMainLooper()) {
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 0) {
                    PushManager pushManager = PushManager.this;
                }
            }
        };
    }

    public final PushListener getApiService() {
        if (this.apiService != null) {
            return this.apiService;
        }
        // registerToken and PushNotifier reach the listener through this method, so they fail with
        // this exception if no listener was set.
        throw new IllegalStateException("请添加PushApiService的实现");
    }

    /**
     * Ignores the channel and returns the host's application context for every channel.
     */
    public final Context getContext(PushChannel pushChannel) {
        return this.host.getApplicationContext();
    }

    public final void registerCachedTokens() {
        if (!this.ready) {
            this.pendingTasks.add(this::registerCachedTokens);
            return;
        }
        // Passing true as the force flag skips the interval check, so every saved token is sent to
        // the server again.
        Map providerTokens = getPushPreferences().getProviderTokens();
        if (providerTokens == null) {
            providerTokens = Collections.emptyMap();
        }
        Iterator it = providerTokens.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            registerToken(PushChannel.parsePushChannel((String) entry.getKey()), (String) entry.getValue(), true);
        }
    }

    public final PushMessageData parsePushMessage(String str) {
        try {
            // Deserializes into the host's message class. Malformed JSON yields null, which
            // handlePush treats as a missing message.
            return (PushMessageData) this.gson.fromJson(str, this.host.getMessageClass());
        } catch (JsonSyntaxException e) {
            Holder.getInstance();
            Holder.getInstance();
            return null;
        }
    }

    public final NotificationChannel getNotificationChannel() {
        // Created once and cached; below API 26 it stays null. Importance 4 is
        // NotificationManager.IMPORTANCE_HIGH.
        if (this.notificationChannel == null && Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.notificationChannel = new NotificationChannel("default_push_sdk_notify_channel", this.host.getContext().getString(R.string.app_name), 4);
                ((NotificationManager) this.host.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(this.notificationChannel);
            }
        }
        return this.notificationChannel;
    }

    final PushPreferences getPushPreferences() {
        return PushPreferences.getInstance(this.host.getContext());
    }

    public void registerToken(@android.support.annotation.NonNull final PushChannel pushChannel, final String str, boolean z) {
        // Disabled channels and empty or null tokens are dropped without any callback.
        if (this.host.isChannelEnabled(pushChannel) && pushChannel != null && !TextUtils.isEmpty(str)) {
            boolean z2 = true;
            // A true flag skips the interval check entirely.
            if (!z) {
                // An unchanged token is not registered again within the register interval.
                Long l = getPushPreferences().getLastRegisterTimes().get(pushChannel.mName);
                boolean withinInterval;
                if (l != null) {
                    long currentTimeMillis = System.currentTimeMillis() - l.longValue();
                    String string = getPushPreferences().getString("push_register_interval_string", "");
                    // The interval is the server's last value in milliseconds, stored as a decimal
                    // string. With nothing stored, the default is 1800000 ms (30 minutes).
                    // Example: the last register was 600000 ms ago with no stored interval; 600000
                    // <= 1800000, so an identical token is skipped.
                    withinInterval = currentTimeMillis <= (TextUtils.isEmpty(string) ? 1800000 : Long.valueOf(string).longValue());
                } else {
                    withinInterval = false;
                }
                if (withinInterval) {
                    String str2 = pushChannel.mName;
                    // A token that differs from the saved one is registered even within the
                    // interval.
                    if (str.equals(getPushPreferences().getProviderTokens().get(str2))) {
                        z2 = false;
                    }
                    if (!z2) {
                        return;
                    }
                }
            }
            // Only a response persists anything. The tokens saved here are what
            // registerCachedTokens replays.
            PushListener.RegisterCallback registerCallback = new PushListener.RegisterCallback() {
                public final void onResponse(PushRegisterResponse pushRegisterResponse) {
                    PushManager pushManager = PushManager.this;
                    PushChannel channel = pushChannel;
                    String token = str;
                    String str2 = channel.mName;
                    Map providerTokens = pushManager.getPushPreferences().getProviderTokens();
                    providerTokens.put(str2, token);
                    // Reads, updates and rewrites the whole JSON map, so tokens saved for other
                    // channels are kept.
                    pushManager.getPushPreferences().putString("push_register_provider_tokens", new Gson().toJson(providerTokens));
                    String str3 = channel.mName;
                    Long valueOf = Long.valueOf(System.currentTimeMillis());
                    Map lastRegisterTimes = pushManager.getPushPreferences().getLastRegisterTimes();
                    lastRegisterTimes.put(str3, valueOf);
                    pushManager.getPushPreferences().putString("last_push_register_time", new Gson().toJson(lastRegisterTimes));
                    // A single key, so the latest response sets the interval used for every
                    // channel.
                    pushManager.getPushPreferences().putString("push_register_interval_string", String.valueOf(pushRegisterResponse.mPushRegisterInterval));
                }
            };
            getApiService().requestToken(pushChannel, str, registerCallback);
        }
    }

    public static final class Holder {
        /**
         * Created eagerly when Holder is first loaded; the byte argument is ignored.
         */
        private static final PushManager INSTANCE = new PushManager((byte) 0);

        public static PushManager getInstance() {
            return INSTANCE;
        }
    }
}
