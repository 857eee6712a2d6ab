/*
 * Process-wide singleton that logs the current user into the IM SDK and keeps the new-message
 * badge in step with it. requestServiceToken fetches a token and security pair from the API,
 * decrypts and stores it, and then TokenResultHandler or ConnectErrorHandler calls connectIm.
 * connectIm starts SDK initialization on the IO scheduler. Its progress callback either refreshes
 * the unread count or, on start, wipes the stored credentials and requests new ones, bounded by
 * retryCount and the connecting flag.
 */
package com.velbeno.gifshow.message.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import com.facebook.common.util.Hex;
import com.kuaishou.common.encryption.EncryptionUtils;
import com.kwai.imsdk.ConversationListener;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.InitTask;
import com.kwai.imsdk.IntegerResultConsumer;
import com.kwai.imsdk.UnreadCountCallable;
import com.kwai.imsdk.ProgressCallback;
import com.kwai.imsdk.ValueCallback;
import com.kwai.imsdk.internal.InstanceErrorConsumer;
import com.kwai.imsdk.internal.util.ImLogUtil;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.kwai.imsdk.message.BaseMessage;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyMessage;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

public final class ImSessionManager {
    @SuppressLint("StaticFieldLeak")
    private static final ImSessionManager instance = new ImSessionManager();
    public Context context;

    public static ImSessionManager getInstance() {
        return instance;
    }


    private ImSessionManager() {
    }

    /**
     * Counts token requests since the last success. Each request increments it, TokenResultHandler
     * resets it, and retries from onStart stop once it reaches 5.
     */
    public int retryCount = 0;

    /**
     * True from a token request until connectIm runs, so onStart does not fire a second request
     * while one is in flight.
     */
    private boolean connecting = false;

    // New messages from this conversation raise the new-message badge
    public ConversationListener messageListener = (changeType, messages) -> {
        // Only change type 1 with a non-empty batch counts, and the whole batch is attributed to
        // its first message's conversation id.
        if (changeType == 1) {
            if (!CollectionUtils.isEmpty(messages)) {
                String target = messages.get(0).getConversationId();
                if ("40300063".equals(target)) {
                    // The badge count is the batch size, which is posted on the event bus and also
                    // stored in NotifyManager.
                    EventBus.getDefault().post(new NotifyEvent(new NotifyMessage(NotifyType.NEW_MESSAGE, messages.size()), 1));
                    NotifyManager.getInstance().putMessage(new NotifyMessage(NotifyType.NEW_MESSAGE, messages.size()));
                }
            }
        }

    };

    @SuppressLint("CheckResult")
    public void requestServiceToken() {
        // Does nothing when offline or when no user is logged in, and in that case retryCount is
        // left unchanged.
        if(NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
            if (GifshowApplication.currentUser.isLogined()) {
                retryCount++;
                connecting = true;
                ImLogUtil.log("start getServiceTokenAndSecurity");
                GifshowApplication.getApiService()
                        .getMessageLoginServiceToken(GifshowApplication.currentUser.getPassToken(), "kuaishou.gamezone.im")
                        .map(new ResponseMapper<>())
                        .map(item -> {
                            // The security value arrives hex-encoded and encrypted, so it is
                            // decoded and decrypted before being stored and passed on.
                            String newSecurity = EncryptionUtils.getInstance().decrypt(Hex.decodeHex(item.mSecurity));
                            AppPreferences.setMessageLoginServiceToken(item.mServiceToken);
                            AppPreferences.setMessageLoginSecurity(newSecurity);
                            return new Pair<>(item.mServiceToken, newSecurity);
                        })
                        .observeOn(ThreadSchedulers.IO_THREAD)
                        .subscribe(new TokenResultHandler(this), new ConnectErrorHandler(this));
            }
        }
    }

    void connectIm(String serviceToken, String security) {
        KwaiIMManager.getInstance().addListener(messageListener);
        connecting = false;
        final QCurrentUser currentUser = GifshowApplication.currentUser;
        KwaiIMManager imManager = KwaiIMManager.getInstance();
        String userId = currentUser.getId();
        ProgressCallback callback = new ProgressCallback() {
            @Override
            public void onProgress(final int percentage) {
                // At progress 0, the unread count is queried on the IO scheduler and delivered on
                // the main thread; a failure is ignored.
                if (percentage == 0) {
                    if (GifshowApplication.currentUser.isLogined()) {
                        KwaiIMManager unreadManager = KwaiIMManager.getInstance();
                        ValueCallback<Integer> unreadCallback = new ValueCallback<Integer>() {
                            @Override
                            public void onFailure() {
                            }

                            @Override
                            public void onValue(Integer value) {
                                // A positive count raises the badge with that number, and zero
                                // clears the badge.
                                if (value > 0) {
                                    EventBus.getDefault().post(new NotifyEvent(new NotifyMessage(NotifyType.NEW_MESSAGE, value), 1));
                                    NotifyManager.getInstance().putMessage(new NotifyMessage(NotifyType.NEW_MESSAGE, value));
                                }else {
                                    NotifyManager.getInstance().clearBadge(NotifyType.NEW_MESSAGE);
                                }
                            }
                        };
                        io.reactivex.Observable.fromCallable(new UnreadCountCallable(unreadManager))
                                .subscribeOn(ThreadSchedulers.IO_THREAD)
                                .observeOn(ThreadSchedulers.MAIN_THREAD)
                                .subscribe(new IntegerResultConsumer(unreadManager, unreadCallback),
                                        new InstanceErrorConsumer(unreadCallback));
                    }
                }
            }

            @Override
            public void onStart() {
                // Clears the stored credentials, then asks for new ones unless a request is
                // already running or five requests have been made without a success.
                AppPreferences.setMessageLoginServiceToken("");
                AppPreferences.setMessageLoginSecurity("");
                if (!connecting && retryCount < 5) {
                    requestServiceToken();
                }
            }
        };
        // Initialization runs only in the main process; elsewhere connectIm changes nothing beyond
        // the listener and the connecting flag.
        if (imManager.mainProcess) {
            imManager.userId = userId;
            ThreadSchedulers.IO_THREAD.scheduleDirect(
                    new InitTask(imManager, userId, serviceToken, "kuaishou.gamezone.im", security, callback));
        }
    }
}
