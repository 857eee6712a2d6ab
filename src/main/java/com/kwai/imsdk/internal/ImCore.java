/*
 * Process-wide singleton that holds the SDK config, app and user credentials, Android context,
 * current KwaiChatManager and resource config, and bridges the messaging client to the public API.
 * Client callbacks enter through the listener fields: sendListener converts each message batch and
 * passes it to the chat manager and then, on the main thread, to every ConversationListener.
 * postConnectionState relays connection states to statusCallback on the main thread and caps
 * repeated state-2 reports with retryCount. Other classes in the package read this state through
 * its fields, so chatManager and config must be set before they run.
 */
package com.kwai.imsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kuaishou.im.proto.ImChannel;
import com.kwai.chat.sdk.client.ErrorListener;
import com.kwai.chat.sdk.client.MessageListener;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.db.MessageCallback;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.imsdk.ConversationListener;
import com.kwai.imsdk.KwaiCallback;
import com.kwai.imsdk.KwaiIMConfig;
import com.kwai.imsdk.ProgressCallback;
import com.kwai.imsdk.internal.util.MessageUtils;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.kwai.imsdk.message.BaseMessage;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImCore {
    private static final ImCore sInstance = new ImCore();

    public KwaiIMConfig config;

    public String appId;
    public String userName;
    public String sessionToken;

    public Context context;
    public KwaiChatManager chatManager;

    public ResourceConfigManager resourceConfig;

    private ImCore() {}

    public static ImCore getInstance() {
        return sInstance;
    }

    /**
     * Bound to the main looper, so runnables posted by postConnectionState run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public final MessageConverter messageConverter = new DefaultMessageConverter();

    /**
     * Counts state-2 reports since the last reset by state 0 or a foreground change; reporting
     * stops once it exceeds 3.
     */
    final AtomicInteger retryCount = new AtomicInteger(0);

    public static void setTestEnv(Context context, boolean testEnv) {
        SharedPreferences prefs = context.getSharedPreferences("IMSDK_CONFIG", Context.MODE_PRIVATE);
        // The default is the opposite of testEnv, so a first call with nothing stored always
        // differs, writes the flag and resets the link state. A later call with the same value
        // does nothing.
        boolean isTestEnvCached = prefs.getBoolean("isTestEnv", !testEnv);
        if (isTestEnvCached != testEnv) {
            prefs.edit().putBoolean("isTestEnv", testEnv).apply();
            MessageSDKClient.resetLinkState();
        }
    }

    public final void updateChatManager(int type, String token) {
        // Keeps the current manager when type and token both match (TextUtils.equals treats two
        // nulls as equal); otherwise a new manager is built with the current appId and replaces
        // the old one.
        if (!isCurrentManager(type, token)) {
            chatManager = new KwaiChatManager(appId, type, token);
        }
    }

    private boolean isCurrentManager(int type, String token) {
        return chatManager != null && chatManager.targetType == type && TextUtils.equals(chatManager.target, token);
    }

    void postConnectionState(final int state) {
        if (statusCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because statusCallback may be replaced or
                    // cleared before the posted runnable runs.
                    if (statusCallback != null) {
                        if (state == 2) {
                            // stop reporting reconnects after a few attempts until the state is available again
                            if (retryCount.intValue() > 3) {
                                return;
                            }
                            // Trace: counts 0 through 3 each increment and report, so four state-2
                            // events reach onStart and onProgress. The fifth finds 4 and is
                            // dropped until state 0 or SendAvailableListener resets the count.
                            retryCount.incrementAndGet();
                            statusCallback.onStart();
                        } else if (state == 0) {
                            // State 0 resets the count; state 1 and any other value go straight to
                            // onProgress without touching it.
                            retryCount.set(0);
                        }
                        statusCallback.onProgress(state);
                    }
                }
            });
        }
    }

    private KwaiCallback pendingCallback;

    /**
     * True only when a config is set and testEnv is on. A null config means not ready.
     */
    public final boolean isReady() {
        boolean ready = false;
        final KwaiIMConfig cfg = config;
        if (cfg != null && cfg.testEnv) {
            ready = true;
        }
        return ready;
    }

    public final List<ConversationListener> listeners = new ArrayList<>();

    private final List<Object> pendingTasks = new ArrayList<Object>();

    public ProgressCallback statusCallback;

    public MessageListener sendListener = new MessageListener() {
        @Override
        public void onMessages(int addOrUpdate, final List<MessageEntity> messages) {
            // addOrUpdate 1 and 3 pass through unchanged. Any other value becomes 3 when every
            // message has type 100 and 2 otherwise, so types [100, 5] give 2. Observable.all is
            // true for an empty list, so an empty batch gives 3; blockingGet evaluates this on the
            // calling thread.
            final int changeType = (addOrUpdate == 1
                    ? 1 : addOrUpdate == 3
                    ? 3 : Observable.fromIterable(messages).
                    all(new Predicate<MessageEntity>() {
                        @Override
                        public final boolean test(MessageEntity entity) {
                            return entity.getMsgType() == 100;
                        }
                    }).blockingGet().booleanValue()
                    ? 3 : 2);
            final List<BaseMessage> converted = MessageUtils.
                    convertMessages(messages);
            // The chat manager is told synchronously on the client's thread, before the listeners,
            // and is skipped if none is set yet.
            if (chatManager != null) {
                chatManager.onConversationsChanged(changeType, converted);
            }
            // Listeners get the same converted list and change type, but on the main thread.
            ThreadSchedulers.MAIN_THREAD.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    for (ConversationListener cl : listeners) {
                        cl.onConversationsChanged(changeType, converted);
                    }
                }
            });
        }
    };

    public MessageCallback dataListener = new MessageCallback() {
        @Override
        public void onMessageResult(ImChannel.ChannelBasicInfo request, String response) {
            ThreadSchedulers.MAIN_THREAD.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    for (Object task : pendingTasks) {
                    }
                }
            });
        }
    };

    public ErrorListener connectionListener
            = new ErrorListener() {
        @Override
        public void onError(String appId, int errorCode) {
            if (pendingCallback != null && isCurrentManager(errorCode, appId)) {
                final KwaiCallback callback = pendingCallback;
            }
        }
    };
}
