/*
 * Buffers the messages that the long connection pushes, filters them, and shows them in a list
 * anchored to the bottom of the view, while combo comments go to two floating bubbles run by an
 * AudienceController. Feed pushes append to pendingMessages; refreshMessages rebuilds the adapter
 * from that list only when nothing is tracked as displaying and the viewer is not touching, then
 * scrolls to the newest item. System notices and delayed comments are recorded in DisplayTracker,
 * and while one is showing, refreshes and non-forced scrolls wait until a timer or dialog marks it
 * done. Every touch on the list goes through one GestureDetector, and each item records itself as
 * the touched holder on ACTION_DOWN. No feed reaches this part until bindFragment registers its
 * listener, and onViewDestroyed cancels mainHandler callbacks and unregisters from EventBus.
 */
package com.velbeno.plugin.live.parts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.adapter.ItemLongClickListener;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.recycler.decoration.LinearSpacingDecoration;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.LongConnectionConfig;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.LiveTouchListener;
import com.velbeno.plugin.live.controller.AudienceController;
import com.velbeno.plugin.live.model.BroadcastGiftMessage;
import com.velbeno.plugin.live.model.ComboCommentMessage;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LiveShareMessage;
import com.velbeno.plugin.live.model.QLiveDataBundle;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.SendRedPacketMessage;
import com.velbeno.plugin.live.model.SystemNoticeMessage;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.filter.LiveMessageFilter;
import com.velbeno.plugin.live.widget.LiveCommentBubble;
import com.velbeno.plugin.live.widget.LiveMessageRecyclerView;
import com.velbeno.plugin.live.widget.LiveMessageView;
import com.velbeno.plugin.redpacket.RedPacketManager;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Comment list View and its adapter
 */
public class LiveCommentsPart extends FragmentAwareComponent {

    static {
        // Runs once when the class loads and replaces the long-connection debug hooks for the
        // whole process, routing their logging through DebugLog.
        LongConnectionConfig.debugHooks = new LongConnectionConfig.DebugHooks() {
            @Override
            public boolean isLogEnabled() {
                return DebugLog.shouldLog();
            }

            @Override
            public void log(String tag, String message, Object... args) {
                DebugLog.debug(tag, message, args);
            }
        };
    }

    /**
     * Static, so it applies to every instance: when true, only comments, system notices and
     * messages from the current user or the room owner get past shouldFilter and refreshMessages.
     */
    public static boolean filterEnabled = false;

    /**
     * Shown messages stay in this list; refreshMessages rebuilds the whole adapter from it each
     * time, and onFeedPush trims the oldest entries to bound its size.
     */
    public final LinkedList<QLiveMessage> pendingMessages = new LinkedList<>();

    RedPacketManager redPacketManager;
    GifshowActivity activity;
    /**
     * Supplies the owner id that isOwnerMessage and the red packet sync compare against.
     */
    final LiveAnchorModel userInfoProvider;
    public final MessageAdapter adapter;
    LiveMessageDispatcher messageSource;
    /**
     * While any id is marked showing, refreshMessages returns early, non-forced scrolls are
     * skipped and smooth scrolling switches to a fixed slow speed.
     */
    public final DisplayTracker displayTracker = new DisplayTracker();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gate checked by show2; hide ignores it.
     */
    public boolean canShow = true;
    public LiveTouchListener tapListener;
    public ItemClickListener<MessageViewHolder> singleTapListener;
    public ItemLongClickListener<MessageViewHolder> longPressListener;
    /**
     * Applied to every message view in onBindViewHolder, so a change shows after the next rebind.
     */
    float textSize = 15;
    /**
     * While false, refreshMessages leaves every GiftMessage out of the adapter, though the message
     * stays pending.
     */
    private boolean showGifts = true;
    /**
     * True from a touch down on the list until up or cancel; meanwhile refreshMessages returns
     * early and scrollToBottom scrolls only when forced.
     */
    public boolean isTouching;
    public boolean singleTapEnabled = true;
    /**
     * Written by each item's touch listener on ACTION_DOWN and read by the gesture callbacks; it
     * keeps the last touched item until another item is touched.
     */
    RecyclerView.ViewHolder touchedHolder;
    int touchedPosition;

    @BindView(R.id.live_message_recycler_view)
    LiveMessageRecyclerView mMessageRecyclerView;

    /**
     * Fed every event from the list's touch listener, which turns long-press support on at touch
     * down and off after a drag or at touch up.
     */
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap counts only below getCustomFadingEdgeTop, so taps in the faded top band of the
            // list are ignored, and only while the activity is alive and some item was touched.
            if (singleTapListener != null && singleTapEnabled && activity != null && !activity.isFinishing()
                    && touchedHolder != null
                    && e.getY() > mMessageRecyclerView.getCustomFadingEdgeTop()) {
                singleTapListener.onItemClick(touchedHolder.itemView, touchedPosition, (MessageViewHolder) touchedHolder);
            }
            // SimpleOnGestureListener returns false here, so a confirmed tap does not mark the
            // event as consumed.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // isLongpressEnabled is checked again because the move handler may already have
            // disabled long press after a drag of more than 10 px.
            if (longPressListener != null && touchedHolder != null
                    && gestureDetector.isLongpressEnabled()
                    && e.getY() > mMessageRecyclerView.getCustomFadingEdgeTop()) {
                DebugLog.debug("LiveCommentsPart", "itemOnLongPress");
                longPressListener.onItemLongClick(touchedHolder.itemView, touchedPosition, (MessageViewHolder) touchedHolder);
            }
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            // A double tap reaches tapListener as the raw event, not as an item click.
            if (tapListener != null) {
                tapListener.onTouch(e);
            }
            return super.onDoubleTap(e);
        }
    });

    @BindView(R.id.live_stream_combo_comment_container)
    LinearLayout mComboCommentContainer;

    public AudienceController comboController;
    List<ComboCommentMessage> comboMessages;

    /**
     * Binds the views, creates the two hidden combo bubbles, sets up the layout manager, adapter
     * and decorations, then installs the scroll and touch listeners.
     */
    public LiveCommentsPart(View rootView,
                            @android.support.annotation.NonNull LiveMessageDispatcher messageSource,
                            @android.support.annotation.NonNull LiveAnchorModel liveRoomContext,
                            RedPacketManager redPacketManager) {
        super();
        // Must run first: every later step uses mMessageRecyclerView or mComboCommentContainer,
        // which the binding fills.
        ButterKnife.bind(this, rootView);
        comboMessages = new ArrayList<>();
        userInfoProvider = liveRoomContext;
        this.messageSource = messageSource;
        this.redPacketManager = redPacketManager;
        // The root view's context must be a GifshowActivity, or this cast throws
        // ClassCastException.
        activity = (GifshowActivity) rootView.getContext();
        comboController = new AudienceController(mMessageRecyclerView);

        // Registers for RefreshEvent; onViewDestroyed undoes this.
        EventBus.getDefault().register(this);

        LiveCommentBubble bubble1 = new LiveCommentBubble(activity);
        LiveCommentBubble bubble2 = new LiveCommentBubble(activity);
        // Both bubbles start hidden; the controller makes them visible when it places a combo in
        // them.
        bubble1.setVisibility(View.INVISIBLE);
        bubble2.setVisibility(View.INVISIBLE);
        mComboCommentContainer.addView(bubble1);
        mComboCommentContainer.addView(bubble2);
        comboController.setBubbles(bubble1, bubble2);


        adapter = new MessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            // Overridden so scroll speed depends on DisplayTracker: while something is displaying,
            // speed is 8/density ms per pixel, so at density 2.0 a 300 px scroll takes 300 × 4 =
            // 1200 ms instead of the default fast scroll.
            public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return displayTracker.hasDisplaying()
                                ? 8.0F / displayMetrics.density
                                : super.calculateSpeedPerPixel(displayMetrics);
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        // Stacking from the end keeps a short list pinned to the bottom of the view, with the
        // newest message last.
        layoutManager.setStackFromEnd(true);
        layoutManager.setAutoMeasureEnabled(false);
        RecyclerView.RecycledViewPool pool = null;
        // inside the photo detail page the message views share one pool
        if (LivePlayFragment.isDetailActivity(activity)) {
            PhotoDetailActivity detailActivity = (PhotoDetailActivity) activity;
            if (detailActivity.detailStatus.recycledViewPool == null) {
                detailActivity.detailStatus.recycledViewPool = new RecyclerView.RecycledViewPool();
                // Type 1 is the only view type getItemViewType returns, and the pool keeps up to
                // 15 spare views of it.
                detailActivity.detailStatus.recycledViewPool.setMaxRecycledViews(1, 15);
            }
            pool = detailActivity.detailStatus.recycledViewPool;
        }
        if (pool != null) {
            // Returns the children to the shared pool when the list detaches, so the next list to
            // use the pool can reuse them.
            layoutManager.setRecycleChildrenOnDetach(true);
            mMessageRecyclerView.setRecycledViewPool(pool);
        }
        mMessageRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full rebuild from notifyDataSetChanged redraws without
        // per-item animation.
        mMessageRecyclerView.setItemAnimator(null);


        // Removes any decorations already on the view, so spacing is applied exactly once even if
        // the view was set up before.
        while (mMessageRecyclerView.getItemDecorationCount() > 0) {
            mMessageRecyclerView.removeItemDecorationAt(0);
        }
        mMessageRecyclerView.addItemDecoration(new LinearSpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.live_message_content_padding)));

        mMessageRecyclerView.setAdapter(adapter);

        mMessageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // New messages reach the adapter here only once scrolling stops at the bottom;
                // while the viewer reads older messages they stay pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (UiUtils.isRecyclerViewAtBottom(mMessageRecyclerView)) {
                        // at bottom, flush pending messages
                        refreshMessages();
                    }
                }
            }
        });

        // Controls long press for the gesture detector: it is on with a 350 ms timeout from touch
        // down and off after a drag or at touch up.
        mMessageRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float _y;

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    _y = ev.getRawY();
                    isTouching = true;
                    DebugLog.debug("LiveCommentsPart", "itemListTouchDown", "y", ev.getRawY());
                    // setLongPressTimeout writes GestureDetector's static timeout, so the 350 ms
                    // value holds for every detector in the process until up or cancel restores
                    // the system default.
                    setLongPressTimeout(350);
                    setLongPressEnabled(true);
                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    isTouching = false;
                    DebugLog.debug("LiveCommentsPart", "itemListTouchUpOrCancel");
                    setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
                    setLongPressEnabled(false);
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    DebugLog.debug("LiveCommentsPart", "itemListTouchMove", "y", ev.getRawY(), "downY", _y);
                    // A vertical move of more than 10 raw pixels from the down point ends long
                    // press for this gesture; for example down at y 500 and a move to 512 gives 12
                    // > 10.
                    if (Math.abs(ev.getRawY() - _y) > 10) {
                        setLongPressEnabled(false);
                    }
                }

                // The detector's result is what the list reports as consumed.
                boolean handled = gestureDetector.onTouchEvent(ev);
                DebugLog.debug("LiveCommentsPart", "itemListTouch", "handle", handled);
                return handled;
            }
        });
    }

    @Override
    public final void bindFragment(Fragment fragment) {
        super.bindFragment(fragment);
        messageSource.addListener(new ConnectionListener.LongConnectionAdapter() {
            @Override
            public final void onFeedPush(LiveStreamMessages.SCFeedPush scFeedPush) {
                DebugLog.debug("LiveCommentsPart", "onFeedReceived");
                QLiveDataBundle bundle = QLiveDataBundle.fromProtoMessage(scFeedPush);
                List<QLiveMessage> list = bundle.getLiveStreamFeeds();

                // Cleared on each push, so only this push's combo comments are handled below.
                comboMessages.clear();


                // Drops the oldest pending entries so the backlog plus this batch stays near 100:
                // with 90 pending and 30 new, 20 are dropped, leaving 70 + 30; a batch over 100
                // empties the backlog.
                while (pendingMessages.size() > Math.max(100 - list.size(), 0)) {
                    pendingMessages.poll();
                }

                // A batch larger than 100 keeps only its last 100 entries.
                if (list.size() > 100) {
                    list = list.subList(list.size() - 100, list.size());
                }
                for (QLiveMessage message : list) {
                    // Owner messages are tagged with the pusher assistant type before any
                    // filtering, so the tag holds even for messages dropped below.
                    if (isOwnerMessage(message)) {
                        message.setLiveAssistantType(LiveApiParams.AssistantType.PUSHER.ordinal());
                    }
                    // Broadcast gifts, delayed comments and messages that
                    // LiveMessageFilter.shouldSkip rejects are not queued from a feed push.
                    if (message instanceof BroadcastGiftMessage) {
                        continue;
                    }
                    if (LiveMessageFilter.isDelayedComment(message)) {
                        continue;
                    }
                    if (LiveMessageFilter.shouldSkip(message)) {
                        continue;
                    }
                    // Combo comments never enter the list; they go to the bubbles, and only while
                    // the bubble container is visible.
                    if (message instanceof ComboCommentMessage) {
                        if (mComboCommentContainer.getVisibility() == View.VISIBLE) {
                            ComboCommentMessage comboMessage = (ComboCommentMessage) message;
                            comboMessage.setContent(comboMessage.getContent());
                            comboMessages.add(comboMessage);
                        }
                        continue;
                    }
                    if (shouldFilter(message)) {
                        continue;
                    }
                    pendingMessages.add(message);
                }

                if (scFeedPush.shareFeeds != null && scFeedPush.shareFeeds.length > 0) {
                    // Only the last share feed in a push becomes a LiveShareMessage.
                    LiveStreamMessages.ShareFeed shareFeed = scFeedPush.shareFeeds[scFeedPush.shareFeeds.length - 1];
                    LiveShareMessage liveShareMessage = (LiveShareMessage) new LiveShareMessage()
                            .setThirdPartyPlatform(shareFeed.thirdPartyPlatform)
                            .setId(shareFeed.id)
                            .setUser(UserInfo.convertFromProto(shareFeed.user, shareFeed.liveAssistantType))
                            .setTime(shareFeed.time)
                            .setSortRank(shareFeed.sortRank)
                            .setDeviceHash(shareFeed.deviceHash)
                            .setLiveAssistantType(shareFeed.liveAssistantType)
                            .cast();

                    // A share message already at the tail is replaced, so back-to-back pushes
                    // leave one share line at the end instead of a run of them.
                    QLiveMessage lastMessage = pendingMessages.peekLast();
                    if (lastMessage != null && lastMessage instanceof LiveShareMessage) {
                        pendingMessages.remove(lastMessage);
                    }
                    if (!shouldFilter(liveShareMessage)) {
                        pendingMessages.add(liveShareMessage);
                    }
                }

                // Flushes right away only if the view is alive, the host is attached, the list
                // sits at the bottom and the screen is portrait; otherwise messages wait for the
                // scroll listener.
                if (!viewDestroyed && hostFragment.getActivity() != null) {
                    if (UiUtils.isRecyclerViewAtBottom(mMessageRecyclerView) && !GifshowApplication.isLandscape()) {
                        Log.i("LiveCommentsPart", "pushLiveMessageIntoAdapter");
                        refreshMessages();
                    }
                }

                AudienceController controller = comboController;
                List<ComboCommentMessage> messages = comboMessages;
                if (messages != null) {
                    // Resets the flags so each bubble is refreshed by at most one message from
                    // this push.
                    for (int i = 0; i < controller.bubbleCount; i++) {
                        controller.bubbleUpdated[i] = false;
                    }
                    // messages matching a showing bubble only refresh that bubble
                    for (int i = 0; i < messages.size(); i++) {
                        ComboCommentMessage comboMessage = messages.get(i);
                        boolean updated = false;
                        if (comboMessage != null) {
                            for (int j = 0; j < controller.bubbles.length; j++) {
                                LiveCommentBubble bubble = controller.bubbles[j];
                                // A message whose content equals that of a bubble in state 1
                                // refreshes that bubble in place: the bubble gets the new message,
                                // becomes opaque, and its count view pops from 1.7× scale back to
                                // 1× with an overshoot.
                                if (bubble.state == 1 && !controller.bubbleUpdated[j]
                                        && bubble.getComboCommentMessage() != null
                                        && bubble.getComboCommentMessage().getContent() != null
                                        && bubble.getComboCommentMessage().getContent().equals(comboMessage.getContent())) {
                                    bubble.setComboCommentMessage(comboMessage);
                                    bubble.clearAnimation();
                                    bubble.setVisibility(View.VISIBLE);
                                    bubble.setAlpha(1.0F);
                                    comboMessage.mFloatStartTime = SystemClock.elapsedRealtime();
                                    View countView = bubble.countView;
                                    countView.clearAnimation();
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    animatorSet.setDuration(controller.animationDuration);
                                    animatorSet.setInterpolator(new OvershootInterpolator());
                                    animatorSet.play(ObjectAnimator.ofFloat(countView, View.SCALE_X, 1.7F, 1.0F))
                                            .with(ObjectAnimator.ofFloat(countView, View.SCALE_Y, 1.7F, 1.0F));
                                    animatorSet.start();
                                    controller.onBubbleRefreshed();
                                    controller.bubbleUpdated[j] = true;
                                    updated = true;
                                    break;
                                }
                            }
                        }
                        // Removing at i and stepping back keeps the loop from skipping the element
                        // that shifts into slot i.
                        if (updated) {
                            messages.remove(i);
                            i--;
                        }
                    }
                    // Second pass: remaining messages try an idle bubble, and those placed leave
                    // the list the same way.
                    for (int i = 0; i < messages.size(); i++) {
                        if (controller.showInIdleBubble(messages.get(i))) {
                            messages.remove(i);
                            i--;
                        }
                    }
                    // Whatever is left is queued on the controller, which then refreshes its
                    // bubbles and schedules the next one.
                    for (int i = 0; i < messages.size(); i++) {
                        controller.enqueue(messages.get(i));
                    }
                    controller.refreshBubbles();
                    controller.scheduleNext();
                }
            }

            @Override
            public final void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed scCurrentRedPackFeed) {
                if (scCurrentRedPackFeed == null || scCurrentRedPackFeed.redPack == null) {
                    return;
                }
                List<RedPacket> syncedPackets = new ArrayList<>();
                for (LiveStreamMessages.RedPackInfo redPackInfo : scCurrentRedPackFeed.redPack) {
                    RedPacket redPacket = RedPacket.convertFromProto(redPackInfo);
                    syncedPackets.add(redPacket);
                    if (!redPacketManager.containsPacket(redPacket)) {
                        SendRedPacketMessage message = new SendRedPacketMessage();
                        // The id is generated locally because the line is built from the packet
                        // rather than from a feed entry with its own id.
                        message.setId(String.valueOf(ThreadUtils.generateId()))
                                .setUser(redPacket.mAuthorUserInfo)
                                .setTime(System.currentTimeMillis())
                                .setLiveAssistantType(redPacket.mAuthorUserInfo.getAssistantType())
                                .setSortRank(0);

                        addMessage(message);
                    }
                }
                redPacketManager.syncRedPackets(syncedPackets, userInfoProvider.getOwnerId());

            }
        });
    }

    /**
     * Calls equals on the owner id, so getOwnerId must return a non-null value.
     */
    final boolean isOwnerMessage(QLiveMessage message) {
        return message != null && message.getUser() != null && userInfoProvider.getOwnerId().equals(message.getUser().mId);
    }

    /**
     * Compares with StringUtils.equals against the signed-in user's id.
     */
    private static boolean isMyMessage(QLiveMessage message) {
        return message != null && message.getUser() != null
                && StringUtils.equals(message.getUser().mId, GifshowApplication.currentUser.getId());
    }

    /**
     * Sets GestureDetector's static LONGPRESS_TIMEOUT through reflection; if the field is missing
     * or not writable, the stack trace is printed and the timeout stays as it was.
     */
    static void setLongPressTimeout(int timeout) {
        try {
            Field field = GestureDetector.class.getDeclaredField("LONGPRESS_TIMEOUT");
            field.setAccessible(true);
            field.setInt(null, timeout);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    final void setLongPressEnabled(boolean enable) {
        gestureDetector.setIsLongpressEnabled(enable);
    }

    @Override
    public final void onViewDestroyed() {
        super.onViewDestroyed();
        clearPending();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes every callback and message queued on mainHandler and marks the combo controller
     * stopped.
     */
    public final void clearPending() {
        mainHandler.removeCallbacksAndMessages(null);
        comboController.stopped = true;
    }

    public final void hide() {
        mMessageRecyclerView.setVisibility(View.INVISIBLE);
        mComboCommentContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the list and combo container only in portrait and while canShow is true.
     */
    public final void show2() {
        if (!GifshowApplication.isLandscape() && canShow) {
            mMessageRecyclerView.setVisibility(View.VISIBLE);
            mComboCommentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the message was queued; if a refresh is blocked by a displaying item or a
     * touch, the message waits in pendingMessages.
     */
    public final boolean addMessage(QLiveMessage message) {
        if (!shouldFilter(message)) {
            pendingMessages.add(message);
            refreshMessages();
            return true;
        }
        return false;
    }

    /**
     * True means drop. For example, with filterEnabled on, a GiftMessage from another viewer is
     * neither a comment, a notice, the user's own nor the owner's, so it is dropped.
     */
    public final boolean shouldFilter(QLiveMessage message) {
        boolean publicMessage = message instanceof CommentMessage
                || message instanceof SystemNoticeMessage
                || isMyMessage(message)
                || isOwnerMessage(message);
        return filterEnabled && !publicMessage;
    }

    /**
     * Rebuilds the adapter from all pending messages and starts display handling for delayed
     * comments and system notices seen for the first time.
     */
    public final void refreshMessages() {
        // While anything is displaying or the list is touched, nothing changes; a later timer,
        // dialog or scroll-idle calls this again.
        if (displayTracker.hasDisplaying() || isTouching) {
            return;
        }
        List<QLiveMessage> liveMessages = new ArrayList<>();
        boolean refreshList = false;
        for (QLiveMessage message : pendingMessages) {
            boolean removed = false;
            if (!showGifts && (message instanceof GiftMessage)) {
                // gift messages are hidden
            } else {
                if (filterEnabled) {
                    if (message instanceof CommentMessage || message instanceof SystemNoticeMessage) {
                        liveMessages.add(message);
                    } else if (isMyMessage(message) || isOwnerMessage(message)) {
                        liveMessages.add(message);
                    }
                } else {
                    liveMessages.add(message);
                }
            }

            // A delayed comment is tracked once per id: it holds further refreshes for 2000 ms,
            // then is marked done and a non-forced scroll follows.
            if (message instanceof CommentMessage && LiveMessageFilter.isDelayedComment(message)) {
                if (displayTracker.contains(message.mId)) {
                    continue;
                }
                displayTracker.markShowing(message.mId);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayTracker.markDone(message.mId);
                        scrollToBottom(false);
                    }
                }, 2000);
                refreshList = true;

            } else if (message instanceof SystemNoticeMessage) {
                // Notices are handled by display type: type 2 opens a dialog and type 3 shows a
                // toast, both kept out of the list; type 1 stays inline, holding for
                // mDisplayDuration if positive; other types stay inline and are done at once.
                final SystemNoticeMessage notice = (SystemNoticeMessage) message.cast();
                if (displayTracker.contains(notice.mId)) {
                    // On later refreshes a seen dialog or toast notice is removed again from the
                    // rebuilt list, so it never shows inline, while other seen notices stay.
                    if (notice.mDisplayType == 2 || notice.mDisplayType == 3) {
                        liveMessages.remove(message);
                    }
                    continue;
                }
                displayTracker.markShowing(notice.mId);
                if (notice.mDisplayType == 2) {
                    DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                        final public void onClick(DialogInterface dialog, int whichButton) {
                            displayTracker.markDone(notice.mId);
                            scrollToBottom(false);
                            dialog.dismiss();
                        }
                    };
                    // The notice stays marked showing until OK is pressed, so refreshes are held
                    // for as long as the dialog is open.
                    DialogHelper.showDialog(activity, notice.mTitle, notice.mContent, R.string.ok, -1, yesListener).show();
                    removed = true;
                    refreshList = true;
                } else if (notice.mDisplayType == 1) {
                    // A positive duration holds refreshes for that many milliseconds; zero or less
                    // marks the notice done at once.
                    if (notice.mDisplayDuration > 0) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                displayTracker.markDone(notice.mId);
                                scrollToBottom(false);
                            }
                        }, notice.mDisplayDuration);
                        refreshList = true;
                    } else {
                        displayTracker.markDone(notice.mId);
                        refreshList = true;
                    }
                } else if (notice.mDisplayType == 3) {
                    removed = true;
                    ToastUtil.info(notice.mContent);
                    displayTracker.markDone(notice.mId);
                    refreshList = true;
                } else {
                    displayTracker.markDone(notice.mId);
                    refreshList = true;
                }
            }

            // Dialog and toast notices handled in this pass are taken out of the list they were
            // just added to.
            if (removed) {
                liveMessages.remove(message);
            }
        }
        // The adapter's contents are fully replaced on every refresh rather than appended.
        adapter.clear();
        adapter.addAll(liveMessages);
        adapter.notifyDataSetChanged();
        // Forced when this pass started tracking or finished a notice or delayed comment, since
        // hasDisplaying may now be true and would block a plain scroll.
        scrollToBottom(refreshList);
    }

    /** Run 5 s after the viewer stops scrolling the list: back to the newest message. */
    public final Runnable scrollBackTask = () -> scrollToBottom(true);

    /**
     * A forced scroll ignores touching and displaying items; the item count check keeps the target
     * index from being -1 on an empty list.
     */
    final void scrollToBottom(boolean force) {
        if ((force || (!displayTracker.hasDisplaying() && !isTouching)) && adapter.getItemCount() > 0) {
            mMessageRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Base type handed to the tap and long-press listeners, giving them the item's
     * LiveMessageView.
     */
    public abstract static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract LiveMessageView getMessageView();
    }

    static final class MessageItemViewHolder extends MessageViewHolder {

        LiveMessageView messageView;

        public MessageItemViewHolder(LiveMessageView messageView) {
            super(messageView);
            this.messageView = messageView;
        }

        @Override
        public final LiveMessageView getMessageView() {
            return messageView;
        }
    }

    public final class MessageAdapter extends BaseRecyclerAdapter<QLiveMessage, RecyclerView.ViewHolder> {
        MessageAdapter() {
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LiveMessageView liveMessage = (LiveMessageView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_message_item, parent, false);
            return new MessageItemViewHolder(liveMessage);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Keeps the item from consuming touches, so events it leaves unhandled reach the
            // list's touch listener and its gesture detector.
            holder.itemView.setClickable(false);

            LiveMessageView messageView = (LiveMessageView) holder.itemView;

            // Max width is the list width minus its horizontal padding and two item margins; for
            // example 720 − 16 − 16 − 2 × 8 = 672 px.
            messageView.setMaxWidth(mMessageRecyclerView.getWidth()
                    - mMessageRecyclerView.getPaddingLeft()
                    - mMessageRecyclerView.getPaddingRight()
                    - DimenUtils.getDimensionPixelSize(R.dimen.live_message_margin) * 2);
            messageView.setTextSize(textSize);
            messageView.setLiveMessage(getItem(position));

            // remember the touched item for the list's gesture detector
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchedHolder = holder;
                        touchedPosition = position;
                        DebugLog.debug("LiveCommentsPart", "itemTouchDown");
                    }
                    // Returning false records the item without consuming the event, leaving tap
                    // and long-press handling to the list.
                    return false;
                }
            });

        }

        @Override
        public final int getItemViewType(int position) {
            // A single view type; the shared pool's limit of 15 is set for this same type 1.
            return 1;
        }

    }

    /**
     * Maps a message id to true while it is displaying and to false once done; ids are never
     * removed, so each id starts display handling only once in this part's lifetime.
     */
    public static final class DisplayTracker {
        public Map<String, Boolean> displayMap = new HashMap<>();

        DisplayTracker() {
        }

        public final void markShowing(String id) {
            displayMap.put(id, true);
        }

        public final void markDone(String id) {
            displayMap.put(id, false);
        }

        public final boolean contains(String id) {
            return displayMap.containsKey(id);
        }

        /**
         * Scans every value, so the cost grows with the number of ids ever tracked.
         */
        public final boolean hasDisplaying() {
            for (Boolean showing : displayMap.values()) {
                if (showing != null && showing) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Posting this on the default EventBus makes the registered part rebind all visible messages.
     */
    public static final class RefreshEvent {

    }

}
