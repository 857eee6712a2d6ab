/*
 * Runs the live comment list of a broadcast: it opens the long connection, keeps the incoming
 * messages and draws them in a RecyclerView. ConnectionListener and ConnectionErrorHandler,
 * installed by resume(), write into this object's queues and flags. messageQueue holds every
 * displayable message and is posted on EventBus, while the filtered adapterQueue is copied into
 * MessageAdapter on each refreshMessages. System notices carried in messages are tracked in
 * NoticeState; while any is showing, refreshMessages does nothing and scrolling slows. Registered
 * listeners receive connection, feed and watching-user callbacks, all of them empty hooks to
 * override.
 */
package com.kwai.livepartner.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.giftthanks.GiftThankSpeaker;
import com.kwai.livepartner.live.event.MessageQueueEvent;
import com.kwai.livepartner.live.model.LiveParnerQLiveDataBundle;
import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.kwai.livepartner.live.viewers.WatchingUsersPresenter;
import com.kwai.livepartner.live.widget.LivePartnerLiveMessageView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QLiveWatchingUsersBundle;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.stat.event.StatEvent;
import com.velbeno.gifshow.recycler.decoration.LinearSpacingDecoration;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.livestream.longconnection.LongConnectionConfig;
import com.velbeno.plugin.live.LongConnectionRotator;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.SystemNoticeMessage;
import com.velbeno.plugin.live.parts.LivePartEvents;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent.EventListener;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public final class LiveMessageController {
    boolean authorPaused;
    /**
     * Set on enter-room ack in performance-test mode; ResumeConnectionTask reads it.
     */
    public CachedFeedReplayer liveTestRecorder;
    DoubleTapListener doubleTapListener;
    long watchingCount;
    boolean hasGifts;
    int purpleThreshold;
    int goldenThreshold;
    boolean feedReceived;
    boolean enterRoomAcked;
    public GiftThankSpeaker giftThankSpeaker;
    /**
     * Latched by ConnectionErrorHandler on fatal or closed server errors and on unrecognised
     * client errors. While set, disconnects are not recovered, resume() logs a stat event instead
     * of connecting, and gift speech stops.
     */
    public boolean reconnectRequired;
    public boolean paused;
    /**
     * Every displayable message in arrival order; refreshMessages posts a copy of it in a
     * MessageQueueEvent.
     */
    public final LinkedBlockingQueue<QLiveMessageWrapper> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Rows of the on-screen list. A wrapper may appear here more than once, once per unfiltered
     * message type it carries.
     */
    public final LinkedBlockingQueue<QLiveMessageWrapper> adapterQueue = new LinkedBlockingQueue<>();
    final NoticeState noticeState = new NoticeState();
    /**
     * Gifts from other users, at most 101, kept by onFeedPush.
     */
    final List<GiftMessage> recentGifts = new ArrayList<>();
    public final MessageAdapter adapter = new MessageAdapter();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public float textSize = 16.0f;
    /**
     * A HashSet, so callbacks reach listeners in no fixed order, and a listener added twice is
     * notified once.
     */
    public Set<LiveMessageListener> listeners = new HashSet<>();
    private boolean showGiftMessages = true;
    final LiveInfoProvider infoProvider;
    public LiveConnectionController connectionController;
    Context context;
    RecyclerView messageRecyclerView;
    TextView watchingCountView;
    private View containerView;
    public WatchingUsersPresenter watchingUsersPresenter;

    public static abstract class LiveMessageListener {
        public void onWatchingUsersResult(Throwable throwable) {
        }

        public void onWatchingUsersResult(QLiveWatchingUsersBundle bundle) {
        }

        public void onConnected() {
        }

        public void onEnterRoomAck() {
        }

        public void onReconnectError(Throwable throwable) {
        }

        public void onFeedBundle(LiveParnerQLiveDataBundle liveParnerQLiveDataBundle) {
        }

        public void onDisconnected() {
        }

        public void onVoipSignal(LiveStreamMessages.SCVoipSignal sCVoipSignal) {
        }

        public void onWishListOpened(LiveStreamMessages.SCWishListOpened sCWishListOpened) {
        }

        public void onWishListClosed(LiveStreamMessages.SCWishListClosed sCWishListClosed) {
        }
    }

    interface DoubleTapListener {
    }

    public interface LiveInfoProvider {
        List<String> getAdminIds();

        String getLocale();

        String getLiveId();

        String getSessionToken();

        boolean isAnchor();

        String getUserId();

        int getStreamType();

        int getClientType();

        int getSourceType();
    }

    public final class MessageAdapter extends BaseRecyclerAdapter<QLiveMessageWrapper, RecyclerView.ViewHolder> {
        long touchDownTime;
        RecyclerView.ViewHolder touchedHolder;
        int touchedPosition;
        public ItemClickListener<RecyclerView.ViewHolder> clickListener;
        /**
         * One detector per adapter serves every row. The row's touch listener records which holder
         * and position were touched before passing events to it.
         */
        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            long lastDoubleTapTime;

            @Override
            public final boolean onDoubleTap(MotionEvent motionEvent) {
                // Remembering the double-tap time lets onSingleTapConfirmed drop a tap that
                // follows a double tap within the double-tap timeout.
                this.lastDoubleTapTime = SystemClock.elapsedRealtime();
                if (LiveMessageController.this.doubleTapListener != null) {
                    DoubleTapListener listener = LiveMessageController.this.doubleTapListener;
                }
                return super.onDoubleTap(motionEvent);
            }

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                ItemClickListener<RecyclerView.ViewHolder> listener = MessageAdapter.this.clickListener;
                // A click fires only when more than the double-tap timeout has passed since both
                // the touch down and the last double tap. With a 300 ms timeout, a tap confirmed
                // 200 ms after a double tap is dropped.
                if (listener != null && LiveMessageController.this.context != null && MessageAdapter.this.touchedHolder != null
                        && SystemClock.elapsedRealtime() - MessageAdapter.this.touchDownTime > ViewConfiguration.getDoubleTapTimeout()
                        && SystemClock.elapsedRealtime() - this.lastDoubleTapTime > ViewConfiguration.getDoubleTapTimeout()) {
                    listener.onItemClick(MessageAdapter.this.touchedHolder.itemView, MessageAdapter.this.touchedPosition, MessageAdapter.this.touchedHolder);
                }
                return super.onSingleTapConfirmed(motionEvent);
            }
        });

        MessageAdapter() {
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LivePartnerLiveMessageView view = new LivePartnerLiveMessageView(viewGroup.getContext());
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            holder.itemView.setClickable(true);
            LivePartnerLiveMessageView livePartnerLiveMessageView = (LivePartnerLiveMessageView) holder.itemView;
            // Messages are limited to the list's inner width: the RecyclerView width minus its
            // left and right padding, for example 1080 - 24 - 24 = 1032 px.
            livePartnerLiveMessageView.setMaxWidth((LiveMessageController.this.messageRecyclerView.getWidth() - LiveMessageController.this.messageRecyclerView.getPaddingLeft()) - LiveMessageController.this.messageRecyclerView.getPaddingRight());
            livePartnerLiveMessageView.setTextSize(LiveMessageController.this.textSize);
            livePartnerLiveMessageView.setLiveMessageWrapper((QLiveMessageWrapper) getItem(position));
            // Without a double-tap listener, a plain click listener is enough. With one, taps go
            // through the gesture detector so single and double taps can be told apart.
            if (LiveMessageController.this.doubleTapListener == null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (MessageAdapter.this.clickListener != null) {
                            MessageAdapter.this.clickListener.onItemClick(view, position, holder);
                        }
                    }
                });
            } else {
                // The holder and position are stored on every touch event, so the shared detector
                // acts on the row touched last.
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        MessageAdapter.this.touchedHolder = holder;
                        MessageAdapter.this.touchedPosition = position;
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            MessageAdapter.this.touchDownTime = SystemClock.elapsedRealtime();
                        }
                        return MessageAdapter.this.gestureDetector.onTouchEvent(motionEvent);
                    }
                });
            }
        }
    }

    /**
     * Maps notice id to whether that notice is showing. An id stays in the map after dismissal, so
     * refreshMessages never processes the same notice twice.
     */
    static final class NoticeState {
        Map<String, Boolean> showing = new HashMap<>();

        public final void dismiss(String id) {
            this.showing.put(id, false);
        }

        /**
         * True if any notice is marked showing. Null and false values both count as not showing,
         * and an empty map gives false.
         */
        public final boolean hasShowing() {
            boolean z = false;
            for (Boolean bool : this.showing.values()) {
                if (bool != null && bool.booleanValue()) {
                    return true;
                }
            }
            return z;
        }
    }

    static {
        // Runs once at class load and sends long-connection debug output through DebugLog.
        LongConnectionConfig.debugHooks = new LongConnectionConfig.DebugHooks() {
            @Override
            public final boolean isLogEnabled() {
                return DebugLog.shouldLog();
            }

            @Override
            public final void log(String str, String str2, Object... objArr) {
                DebugLog.debug(str, str2, objArr);
            }
        };
    }

    /**
     * True only for a non-null message whose user id equals the current user's; a message without
     * a user counts as someone else's.
     */
    static boolean isSelfMessage(QLiveMessage qLiveMessage) {
        return qLiveMessage != null && qLiveMessage.getUser() != null && GifshowApplication.currentUser.getId().equals(qLiveMessage.getUser().mId);
    }

    public LiveMessageController(@android.support.annotation.NonNull Context context, @android.support.annotation.NonNull RecyclerView recyclerView, @android.support.annotation.NonNull RecyclerView watchingUsersView, @android.support.annotation.NonNull TextView textView, @android.support.annotation.NonNull View view, @android.support.annotation.NonNull LiveInfoProvider infoProvider) {
        this.infoProvider = infoProvider;
        this.connectionController = new LiveConnectionController(this.infoProvider);
        this.context = context;
        this.messageRecyclerView = recyclerView;
        this.watchingCountView = textView;
        this.containerView = view;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
                RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // While a notice is showing, scrolling takes 8/density ms per pixel: 4 ms
                        // per pixel at density 2.0, so a 500 px scroll lasts about 2 s. Otherwise
                        // the default speed is used.
                        return LiveMessageController.this.noticeState.hasShowing() ? 8.0f / displayMetrics.density : super.calculateSpeedPerPixel(displayMetrics);
                    }
                };
                scroller.setTargetPosition(i);
                startSmoothScroll(scroller);
            }
        };
        // Rows stack from the bottom, so a short list sits against the lower edge.
        layoutManager.setStackFromEnd(true);
        layoutManager.setAutoMeasureEnabled(false);
        this.messageRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full clear-and-refill in refreshMessages does not animate
        // every row.
        this.messageRecyclerView.setItemAnimator(null);
        this.messageRecyclerView.addItemDecoration(new LinearSpacingDecoration(this.context.getResources().getDimensionPixelSize(R.dimen.live_message_content_padding)));
        this.messageRecyclerView.setAdapter(this.adapter);
        // A scroll that comes to rest at the bottom refreshes the list. This way the scroll
        // started when a timed notice is dismissed can end in a refresh that draws messages held
        // back meanwhile.
        this.messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
                if (i == RecyclerView.SCROLL_STATE_IDLE && UiUtils.isRecyclerViewAtBottom(LiveMessageController.this.messageRecyclerView)) {
                    LiveMessageController.this.refreshMessages();
                }
            }
        });
        this.watchingUsersPresenter = new WatchingUsersPresenter(watchingUsersView, infoProvider);
        // Both presenter events reach listeners through the two onWatchingUsersResult overloads:
        // the bundle on success, the error on failure.
        this.watchingUsersPresenter.registerListener(WatchingUsersPresenter.WatchingUsersEvent.class, new EventListener<WatchingUsersPresenter.WatchingUsersEvent>() {
            @Override
            public final void onEvent(WatchingUsersPresenter.WatchingUsersEvent liveStatusEvent) {
                if (!LiveMessageController.this.listeners.isEmpty()) {
                    for (LiveMessageListener listener : LiveMessageController.this.listeners) {
                        listener.onWatchingUsersResult(liveStatusEvent.bundle);
                    }
                }
            }
        });
        this.watchingUsersPresenter.registerListener(WatchingUsersPresenter.LoadErrorEvent.class, new EventListener<WatchingUsersPresenter.LoadErrorEvent>() {
            @Override
            public final void onEvent(WatchingUsersPresenter.LoadErrorEvent liveStartEvent) {
                if (!LiveMessageController.this.listeners.isEmpty()) {
                    for (LiveMessageListener listener : LiveMessageController.this.listeners) {
                        listener.onWatchingUsersResult(liveStartEvent.error);
                    }
                }
            }
        });
    }

    /**
     * True only when the gift is marked as a drawing and carries drawing data; a drawing gift
     * without data is handled like an ordinary gift.
     */
    static boolean isDrawingGiftWrapper(QLiveMessageWrapper qLiveMessageWrapper) {
        return qLiveMessageWrapper != null && qLiveMessageWrapper.getGift() != null && qLiveMessageWrapper.getGift().mIsDrawingGift && qLiveMessageWrapper.getGift().mDrawingGift != null;
    }

    public final void resume() {
        this.paused = false;
        DebugLog.debug("ks://live_feed_connection", "resume", new Object[0]);
        LiveConnectionController current = this.connectionController;
        // Nothing more happens while a connection exists and is connected; paused is still
        // cleared.
        if (!(current.liveController != null && current.liveController.isConnected())) {
            // With reconnectRequired set, no connection is attempted; only the stat event is
            // logged.
            if (this.reconnectRequired) {
                StatEvent statEvent = StatEvent.create(1, 16);
                statEvent.status = 8;
                ClientLogger.logEvent(statEvent);
            } else {
                LiveConnectionController controller = this.connectionController;
                // The rotator is created once, with the admin id list and the two forwarders, and
                // later resumes reuse it.
                if (controller.liveController == null) {
                    controller.liveController = new LongConnectionRotator(controller.requestParams.getAdminIds());
                    controller.liveController.addPushListener(controller.new EventForwarder());
                    controller.liveController.addErrorListener(controller.new ErrorForwarder());
                }
                // connect is called first; after it, each pending task runs synchronously on the
                // calling thread.
                controller.liveController.connect(controller.buildEnterRequest(controller.requestParams));
                if (!controller.pendingTasks.isEmpty()) {
                    for (Runnable runnable : controller.pendingTasks) {
                        runnable.run();
                    }
                }
                DebugLog.debug("ks://live_feed_connection", "open_connection", new Object[0]);
                // Each resume that connects replaces the event and error listeners with new
                // instances bound to this controller.
                this.connectionController.eventListener = new ConnectionListener(this);
                this.connectionController.errorListener = new ConnectionErrorHandler(this);
            }
            DebugLog.debug("ks://live_feed_connection", "establishLiveMessageConnection", new Object[0]);
        }
    }

    /**
     * Unlike onFeedPush, this adds to both queues with no trimming, filter preferences or
     * self-message check, then redraws.
     */
    public final void addMessage(QLiveMessageWrapper qLiveMessageWrapper) {
        this.messageQueue.add(qLiveMessageWrapper);
        this.adapterQueue.add(qLiveMessageWrapper);
        refreshMessages();
    }

    public final void refreshMessages() {
        // While any notice is showing the whole refresh is skipped. The queues keep filling, but
        // the list and the MessageQueueEvent wait.
        if (!this.noticeState.hasShowing()) {
            List<QLiveMessageWrapper> arrayList = new ArrayList<>();
            boolean z = false;
            for (QLiveMessageWrapper qLiveMessageWrapper : this.messageQueue) {
                // Gift wrappers join the posted list only while showGiftMessages is true; other
                // wrappers always do.
                if (qLiveMessageWrapper.getGift() == null || this.showGiftMessages) {
                    arrayList.add(qLiveMessageWrapper);
                }
                if (qLiveMessageWrapper.getNotice() != null) {
                    final SystemNoticeMessage notice = qLiveMessageWrapper.getNotice();
                    NoticeState noticeState = this.noticeState;
                    String str = notice.mId;
                    // A notice is processed the first time its id is seen and is marked showing;
                    // later refreshes skip it whatever its state.
                    if (!noticeState.showing.containsKey(str)) {
                        noticeState = this.noticeState;
                        String str2 = notice.mId;
                        noticeState.showing.put(str2, true);
                        // Handled by display type. Type 2 stays showing, as nothing here dismisses
                        // it. Type 1 with a positive duration, for example 5000 ms, stays showing
                        // that long and is then dismissed by a posted task. Type 1 without a
                        // positive duration, type 3 after a native toast of its content, and any
                        // other type are dismissed at once. Each new notice sets z, so the list
                        // scrolls even while the notice shows.
                        if (notice.mDisplayType != 2) {
                            if (notice.mDisplayType == 1) {
                                if (notice.mDisplayDuration > 0) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            // After dismissal, scrollToBottom(false) scrolls only
                                            // if no other notice is still showing.
                                            LiveMessageController.this.noticeState.dismiss(notice.mId);
                                            LiveMessageController.this.scrollToBottom(false);
                                        }
                                    }, qLiveMessageWrapper.getNotice().mDisplayDuration);
                                    z = true;
                                    continue;
                                }
                            } else if (notice.mDisplayType == 3) {
                                ToastUtil.infoNativeToast(notice.mContent);
                            }
                            this.noticeState.dismiss(notice.mId);
                        }
                        z = true;
                    }
                }
            }
            // The event carries a new queue built from the list, so subscribers cannot change
            // messageQueue through it.
            EventBus.getDefault().post(new MessageQueueEvent(new LinkedBlockingQueue<>(arrayList)));
            // The adapter is cleared and refilled in full from adapterQueue on every refresh, and
            // notifyDataSetChanged rebinds all rows.
            this.adapter.clear();
            this.adapter.addAll(this.adapterQueue);
            this.adapter.notifyDataSetChanged();
            scrollToBottom(z);
        }
    }

    final void scrollToBottom(boolean z) {
        // Scrolls to the last row when a new notice was just shown or no notice is showing, and
        // only if the list has rows.
        if ((z || !this.noticeState.hasShowing()) && this.adapter.getItemCount() > 0) {
            this.messageRecyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
        }
    }
}
