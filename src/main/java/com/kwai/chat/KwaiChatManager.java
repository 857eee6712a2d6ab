package com.kwai.chat;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.cache.ChatCacheUtil;
import com.kwai.chat.messagesdk.sdk.api.MessageSdk;
import com.kwai.chat.messagesdk.sdk.internal.callback.MessageChangeCallback;
import com.kwai.chat.messagesdk.sdk.internal.data.SendResult;
import com.kwai.chat.messagesdk.sdk.internal.entity.MessageEntity;
import com.kwai.chat.progress.UploadProgressTracker;
import com.kwai.chat.util.ChatSchedulers;
import com.kwai.chat.util.FileUploader;
import com.kwai.chat.util.MessageKeyUtil;
import com.kwai.chat.util.UriCache;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletablePeek;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装聊天相关操作
 */
public final class KwaiChatManager implements MessageChangeCallback {
    /**
     * 单次拉取最大条数
     */
    private static final int SYNC_BATCH_COUNT = 30;
    /**
     * 发送中
     */
    public volatile boolean sending = false;
    public final ChatCacheUtil cache = new ChatCacheUtil();
    public volatile boolean initialized = false;
    /**
     * 默认请求 targetid
     */
    public String targetId;
    public int category;
    public MessageConverter converter;
    public ChatManagerCallback changeListener;
    /**
     * 回话key
     */
    private String sessionKey;
    public long lastMessageId = -1;
    public volatile boolean cancelled;

    public KwaiChatManager(MessageConverter converter, String requestId, String targetId,
            int category, ChatManagerCallback cb) {
        this.converter = converter;
        this.targetId = targetId;
        this.sessionKey = requestId;
        this.category = category;
        this.changeListener = cb;
    }

    /**
     * Inserts every message first, then adds them to the cache and notifies once, then sends each
     * one; sending reads the entity attached during insertion.
     */
    public final void sendMessages(final List<ChatMessage> list, final ChatMessageListener listener) {
        ChatSchedulers.messageScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Insertion passes false, so the cache is updated once by the batch add below, not
                // per message.
                List<ChatMessage> inserted = new ArrayList<>();
                for (ChatMessage message : list) {
                    MessageEntity entity;
                    if (message instanceof ChatImageMessage) {
                        entity = insertFileMessage((ChatImageMessage) message, false);
                    } else {
                        entity = insertMessage(message, false);
                    }
                    if (entity != null) {
                        inserted.add(message);
                    }
                }
                // 批量插入cache
                cache.addMessages(inserted);
                if (changeListener != null) {
                    changeListener.onDataChanged();
                }

                // Each message gets its own stream on sendScheduler, so one failure does not stop
                // the others.
                for (final ChatMessage message : list) {
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            // This is the entity set by the insert loop above.
                            MessageEntity coreData = message.getMessageEntity();
                            if (coreData == null) {
                                emitter.onError(new SendMsgThrowable(
                                        -110, "message is inserted Failedis"));
                                return;
                            }
                            if (message instanceof ChatImageMessage) {
                                sendFileMessage((ChatImageMessage) message, coreData, emitter);
                            } else if (message instanceof ChatMessage) {
                                notifySendResult(coreData, emitter);
                            }
                        }
                    }).subscribeOn(ChatSchedulers.sendScheduler).observeOn(AsyncSchedulers.MAIN)
                            .subscribe(new SendObserver(message, listener));
                }
            }
        });
    }

    /**
     * Insertion and sending both run on messageScheduler, and results are delivered on the main
     * thread. A null message fails with -109, and a failed insert fails with -110.
     */
    public final void sendMessage(final ChatMessage message, final ChatMessageListener listener) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                if (message == null) {
                    emitter.onError(new SendMsgThrowable(-109, "msg is null"));
                    return;
                }
                if (message instanceof ChatImageMessage) {
                    final ChatImageMessage img = (ChatImageMessage) message;
                    MessageEntity coreData = insertFileMessage(img, true);
                    if (coreData == null) {
                        emitter.onError(new SendMsgThrowable(
                                -110, "message is inserted Failedis"));
                        return;
                    }
                    sendFileMessage(img, coreData, emitter);
                } else if (message instanceof ChatMessage) {
                    MessageEntity coreData1 = insertMessage(message, true);
                    if (coreData1 == null) {
                        emitter.onError(new SendMsgThrowable(
                                -110, "message is inserted Failedis"));
                        return;
                    }
                    notifySendResult(coreData1, emitter);
                }
            }
        }).subscribeOn(ChatSchedulers.messageScheduler).observeOn(AsyncSchedulers.MAIN)
                .subscribe(new SendObserver(message, listener));
    }

    public final void deleteMessages(final String messageIds) {
        // 在 io 线程执行任务, 回到主线程, 忽略执行结果
        Completable source = Completable.fromAction(new DeleteMessagesTask(this, messageIds));
        Scheduler ioScheduler = AsyncSchedulers.IO;
        // The null checks run here, when the chain is built, so a missing scheduler throws to the
        // caller before anything is subscribed.
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        Completable subscribed = RxJavaPlugins.onAssembly(new CompletableSubscribeOn(source, ioScheduler));
        Scheduler mainScheduler = AsyncSchedulers.MAIN;
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        Completable observed = RxJavaPlugins.onAssembly(new CompletableObserveOn(subscribed, mainScheduler));
        Consumer<Throwable> onError = Functions.emptyConsumer();
        Consumer<Disposable> onSubscribe = Functions.emptyConsumer();
        Action onComplete = Functions.EMPTY_ACTION;
        Action onTerminate = Functions.EMPTY_ACTION;
        Action onAfterTerminate = Functions.EMPTY_ACTION;
        Action onDispose = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onTerminate, "onTerminate is null");
        ObjectHelper.requireNonNull(onAfterTerminate, "onAfterTerminate is null");
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        // Every callback is empty, so completion and errors of the delete are never reported back.
        RxJavaPlugins.onAssembly(new CompletablePeek(observed, onSubscribe, onError, onComplete,
                onTerminate, onAfterTerminate, onDispose))
                .subscribe(new EmptyCompletableObserver());
    }

    /**
     * 插入数据库 并触发更新
     */
    final MessageEntity insertMessage(@NonNull ChatMessage message, boolean updateCache) {
        // The entity is attached to the message even when it is null. The cache is touched only if
        // the insert succeeded and updateCache is true.
        MessageEntity coreData = MessageSdk.insertMessage(message.messageType, message.text,
                message.getContent(), message.getTargetId(), message.getCategory(), updateCache);
        message.setMessageEntity(coreData);
        if (coreData != null && updateCache) {
            cache.putMessage(message, true, false);
        }
        return coreData;
    }

    /**
     * A null result fails with -111, and code 0 completes. Any other code becomes an error
     * carrying that code.
     */
    static void notifySendResult(MessageEntity coreData, ObservableEmitter<Integer> emitter) {
        SendResult result = MessageSdk.sendMessage(coreData);
        if (result == null) {
            emitter.onError(new SendMsgThrowable(
                    -111, "message is sent Failedis"));
        } else if (result.resultCode == 0) {
            emitter.onComplete();
        } else if (24100 == result.resultCode) {
            // 此错误码的错误信息放在附加数据中
            String errPayload = result.extraData != null ? new String(result.extraData) : "";
            emitter.onError(new SendMsgThrowable(result.resultCode, errPayload));
        } else {
            emitter.onError(new SendMsgThrowable(result.resultCode, result.errorMessage));
        }
    }

    /**
     * The flag is mirrored into the cache so both always hold the same value.
     */
    public final void setSending(boolean sending) {
        this.sending = sending;
        cache.sending = this.sending;
    }

    final void sendFileMessage(@NonNull final ChatImageMessage message, final MessageEntity coreData,
            final ObservableEmitter<Integer> emitter) {
        String uriString = message.getUri();
        String uriPath = uriString == null ? null : Uri.parse(uriString).getPath();
        if (uriPath == null) {
            emitter.onError(new SendMsgThrowable(-100, "file is null"));
            return;
        }
        String filePath = new File(uriPath).getAbsolutePath();

        // The local Uri is registered under the message key before the upload starts.
        String imgKey = MessageKeyUtil.getKey(coreData);
        UriCache.getInstance().uriMap.put(imgKey, Uri.parse(message.getUri()));
        UploadProgressTracker.getInstance().updateProgress(coreData, 0.0F);

        // Progress 0 is emitted first, so the listener sees the upload begin before any callback.
        emitter.onNext(0);

        FileUploader.FileUploadResListener listener = new FileUploader.FileUploadResListener() {
            @Override
            public void onProgress(long totalLength, long uploadedLength) {
                // Example: 512 of 2048 bytes gives 25.0. The cast below truncates, so 33.3 becomes
                // 33.
                float percent = uploadedLength * 100.0F / totalLength;
                UploadProgressTracker.getInstance().updateProgress(coreData, percent);
                emitter.onNext((int) percent);
            }

            @Override
            public void onFailure(int retCode) {
                UploadProgressTracker.getInstance().removeProgress(coreData);
                // State 2 is written to both the message and the stored entity, so both agree
                // after a failed upload.
                message.messageState = 2;
                coreData.setMessageState(2);
                MessageSdk.updateMessage(coreData);
                // The upload code is negated, so retCode 5 is reported as -5.
                emitter.onError(new SendMsgThrowable(-retCode, ""));
            }

            @Override
            public void onSuccess(String key) {
                UploadProgressTracker.getInstance().removeProgress(coreData);
                // The upload key becomes part of the content, which is saved before the message
                // itself is sent.
                message.setUploadKey(key);
                coreData.setContent(message.getContent());
                MessageSdk.updateMessage(coreData);
                // 100 is emitted before the send result, so completion or error always follows
                // full progress.
                emitter.onNext(100);
                notifySendResult(coreData, emitter);
            }

            @Override
            public void onCancel() {
                UploadProgressTracker.getInstance().removeProgress(coreData);
                emitter.onError(new SendMsgThrowable(-112, ""));
            }
        };

        // Only entities of type 4 use the message's own uploadType. All others upload with type 1.
        int msgType = coreData.getMessageType() == 4 ? message.uploadType : 1;
        FileUploader.upload(msgType, filePath, SdkConfig.getInstance().userId, sessionKey, coreData,
                SdkConfig.getInstance().token, listener);
    }

    /**
     * If preparation leaves preparedData null, nothing is inserted and null is returned;
     * sendMessage turns that into -110.
     */
    final MessageEntity insertFileMessage(@NonNull ChatImageMessage message, boolean updateCache) {
        message.prepare();
        if (message.preparedData == null) {
            return null;
        }
        return insertMessage(message, updateCache);
    }

    public final List<ChatMessage> loadOlderMessages(long param) {
        // Returns at most 30 messages. A null or empty result gives an empty list, never null.
        List<MessageEntity> coreDataList = MessageSdk.queryOlderMessages(targetId, category, 2, param, SYNC_BATCH_COUNT);
        List<ChatMessage> messages = new ArrayList<>();
        if (coreDataList != null && coreDataList.size() > 0) {
            for (MessageEntity coreData : coreDataList) {
                messages.add(converter.convert(coreData));
            }
        }
        return messages;
    }

    public final List<ChatMessage> loadNewerMessages(long param) {
        // Returns at most 30 messages. A null or empty result gives an empty list, never null.
        List<MessageEntity> coreDataList = MessageSdk.queryNewerMessages(targetId, category, 2, param, SYNC_BATCH_COUNT);
        List<ChatMessage> messages = new ArrayList<>();
        if (coreDataList != null && coreDataList.size() > 0) {
            for (MessageEntity coreData : coreDataList) {
                messages.add(converter.convert(coreData));
            }
        }
        return messages;
    }

    @Override
    public final void onMessagesChanged(int operationType, List<MessageEntity> coreDatas) {
        if (coreDatas == null || coreDatas.isEmpty()) {
            return;
        }
        List<ChatMessage> messages = new ArrayList<>();
        for (MessageEntity coreData : coreDatas) {
            messages.add(converter.convert(coreData));
        }

        // Only changes for this chat's category and targetId reach the cache; targetId must be
        // non-null here.
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (category == message.getCategory() &&
                    targetId.equals(message.getTargetId())) {
                chatMessages.add(message);
            }
        }

        // Operation 1 adds, 2 updates and 3 removes. Any other value returns without notifying.
        if (operationType == 1) {
            cache.addMessages(chatMessages);
        } else if (operationType == 2) {
            cache.updateMessages(chatMessages);
        } else if (operationType == 3) {
            cache.removeMessages(chatMessages);
        } else {
            return;
        }
        // The listener is notified even when the filter above left nothing.
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    /**
     * Codes used here: -100, -109, -110, -111 and -112, the negated upload code, or the SDK result
     * code.
     */
    static class SendMsgThrowable extends Throwable {
        public final int mErrorCode;
        public final String mErrorMessage;

        SendMsgThrowable(int errorCode, String errorMessage) {
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
        }
    }

    public static final class SendObserver implements Observer {

        final ChatMessageListener listener;
        final ChatMessage message;

        public SendObserver(ChatMessage message, ChatMessageListener listener) {
            this.listener = listener;
            this.message = message;
        }

        @Override
        public final void onSubscribe(Disposable d) {
        }

        @Override
        public final void onNext(Object o) {
            Integer integer = (Integer) o;
            if (listener != null && message instanceof ChatImageMessage) {
                listener.onProgress((ChatImageMessage) message, integer.intValue());
            }
        }

        @Override
        public final void onError(Throwable e) {
            // The message is cancelled in the SDK before the listener hears of the failure.
            if (message != null) {
                MessageSdk.cancelMessage(message.getMessageId());
            }
            if (listener != null) {
                if (e instanceof SendMsgThrowable) {
                    listener.onFailure(message, ((SendMsgThrowable) e).mErrorCode, ((SendMsgThrowable) e).mErrorMessage);
                } else {
                    // Errors that are not SendMsgThrowable are reported as -103 with their own
                    // message.
                    listener.onFailure(message, -103, e.getMessage());
                }
            }
        }

        @Override
        public final void onComplete() {
            if (listener != null) {
                listener.onSuccess(message);
            }
        }
    }


}
