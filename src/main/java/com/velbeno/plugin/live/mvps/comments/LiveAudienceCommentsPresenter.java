/*
 * Drives the audience comment list of a live stream. onBind builds a LiveCommentsPart over the
 * presenter's view and attaches tap, single-tap, long-press and combo-widget listeners that read
 * back into this presenter. It also adds a scroll listener and publishes a
 * CommentsPresenterCallbacks object on the caller context, through which other code pushes
 * messages and registers listeners. onUnbind reverses these steps. refreshMessageArea shows or
 * hides the list by orientation and, for audio streams, sets its height.
 */
package com.velbeno.plugin.live.mvps.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.adapter.ItemLongClickListener;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.plugin.live.LiveTouchListener;
import com.velbeno.plugin.live.controller.AudienceController;
import com.velbeno.plugin.live.controller.AudienceMessageAreaHeightController;
import com.velbeno.plugin.live.controller.AudienceMessageAreaHeightController$1;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.StreamType;
import com.velbeno.plugin.live.model.SystemNoticeMessage;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.parts.LiveCommentsPart;
import com.velbeno.plugin.live.widget.LiveCommentBubble;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class LiveAudienceCommentsPresenter extends PresenterV2 {
    /**
     * Injected before binding; onBind and refreshMessageArea read it without null checks.
     */
    LivePlayCallerContext callerContext;
    /**
     * Created anew on each onBind; every callback and listener reaches the part through this
     * field, not a copy.
     */
    LiveCommentsPart commentsPart;
    /**
     * CommentItemClickListener calls each entry on every tap; as a HashSet, adding an equal
     * listener twice keeps one entry.
     */
    HashSet<ItemClickListener> itemClickListeners = new HashSet<>();
    @BindView(R.id.message_list_view)
    RecyclerView mMessageRecyclerView;
    /**
     * Filled by addViewListener and cleared in onUnbind.
     */
    HashSet<ItemLongClickListener> viewListeners = new HashSet<>();
    /**
     * Filled by addMessageListener and cleared in onUnbind.
     */
    HashSet<AudienceController.ControllerListener> messageListeners = new HashSet<>();
    /**
     * Filled by addTouchListener and read by CommentsTouchDispatcher on each touch event.
     */
    HashSet<LiveTouchListener> touchListeners = new HashSet<>();
    //region logic
    private AudienceMessageAreaHeightController areaHeightController;
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Kept so onUnbind can remove the same listener instance it added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    protected final void onBind() {
        super.onBind();
        // Built from the caller context's message dispatcher, anchor model and red-packet manager,
        // then bound to the fragment held by fragmentRef.
        commentsPart = new LiveCommentsPart(getView(), callerContext.messageDispatcher, callerContext.anchorModel, callerContext.redPacketManager);
        commentsPart.bindFragment(callerContext.fragmentRef.get());
        // Each of these listeners holds the presenter and reads its listener sets when an event
        // arrives, so listeners registered after binding are still reached.
        commentsPart.tapListener = new CommentsTouchDispatcher(this);
        this.commentsPart.singleTapListener = new CommentItemClickListener(this);
        this.commentsPart.longPressListener = new LiveCommentLongClickListener(this);
        this.commentsPart.comboController.widgetListener = new CommentWidgetListener(this);
        areaHeightController = new AudienceMessageAreaHeightController(getView());
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the scroll-back task runs 5000 ms later. Any other state
                // removes every pending callback and message on the part's main handler. For
                // example, if the list goes idle and a drag starts 2 s later, the pending
                // scroll-back is cancelled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    commentsPart.mainHandler.postDelayed(commentsPart.scrollBackTask, 5000);
                } else {
                    commentsPart.mainHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        mMessageRecyclerView.addOnScrollListener(scrollListener);


        // Other code reaches the comment area only through this object; onUnbind sets it back to
        // null.
        callerContext.commentsCallbacks = new CommentsPresenterCallbacks() {

            @Override
            public void addMessageListener(AudienceController.ControllerListener listener) {
                messageListeners.add(listener);
            }

            @Override
            public void addViewListener(ItemLongClickListener<LiveCommentsPart.MessageViewHolder> listener) {
                viewListeners.add(listener);
            }

            @Override
            public void addTouchListener(LiveTouchListener listener) {
                touchListeners.add(listener);
            }

            @Override
            public void setAutoScroll(boolean enable) {
                // Only stores the flag in the part's singleTapEnabled field.
                commentsPart.singleTapEnabled = enable;
            }

            @Override
            public void onCommentsShown() {
                commentsPart.show2();
            }

            @Override
            public void showMessage(QLiveMessage message) {
                commentsPart.addMessage(message);
            }

            @Override
            public void onCommentsHidden() {
                commentsPart.hide();
            }

            @Override
            public <T extends QLiveMessage> void showMessages(Collection<T> messages) {
                LiveCommentsPart part = commentsPart;
                boolean needShow = false;
                for (T message : messages) {
                    if (!part.shouldFilter(message)) {
                        part.pendingMessages.add(message);
                        needShow = true;
                    }
                }
                if(needShow){
                    part.refreshMessages();
                }

            }

            @Override
            public void clearComments() {
                LiveCommentsPart part = commentsPart;
                part.pendingMessages.clear();
                part.adapter.clear().notifyDataSetChanged();
                AudienceController controller = part.comboController;
                for (int i = 0; i < controller.bubbles.length; i++) {
                    LiveCommentBubble commentBubble = controller.bubbles[i];
                    commentBubble.clearAnimation();
                    commentBubble.setVisibility(View.INVISIBLE);
                }
                part.displayTracker.displayMap.clear();
                part.isTouching = false;
            }

            @Override
            public void hideComments() {
                // Only drops pending messages; rows already in the list stay.
                commentsPart.clearPending();
            }

            @Override
            public void showRedPacket(GrabRedPacketMessage message) {
                LiveCommentsPart part = commentsPart;
                // Changes the passed message in place before adding it.
                message.mIsPusher = false;
                part.addMessage(message);
            }

            @Override
            public void refreshLayout() {
                refreshMessageArea();
            }

            @Override
            public void addNotices(QLivePlayConfig config) {
                final LiveCommentsPart part = commentsPart;

                List<SystemNoticeMessage> messages = new ArrayList();
                for (QLivePlayConfig.NoticeContent noticeContent : config.mNoticeList) {
                    SystemNoticeMessage noticeMessage = new SystemNoticeMessage();
                    // The id is the current millisecond time with "0" appended; for example, a
                    // time of 123 gives "1230".
                    noticeMessage.mId = String.valueOf(System.currentTimeMillis()) + "0";
                    noticeMessage.mTime = System.currentTimeMillis();
                    noticeMessage.mContent = noticeContent.mContent;
                    noticeMessage.mDisplayDuration = config.mNoticeDisplayDuration;
                    noticeMessage.mSortRank = 0;
                    noticeMessage.mDisplayType = 1;
                    noticeMessage.mUser = new UserInfo();
                    noticeMessage.mUser.mId = noticeContent.mUserId;
                    noticeMessage.mUser.mSex = noticeContent.mUserGender;
                    noticeMessage.mUser.mName = noticeContent.mUserName;
                    messages.add(noticeMessage);
                }
                part.pendingMessages.addAll(messages);
                part.refreshMessages();
            }

            @Override
            public void setFloatingVisible(boolean visible) {
                // Only stores the flag; no refresh is made here.
                commentsPart.canShow = visible;
            }

            @Override
            public void setCompact(boolean compact) {
                LiveCommentsPart part = commentsPart;
                // filterEnabled is reached through the class, so it is static and applies to every
                // LiveCommentsPart, not just this one; the refresh applies it to the current list.
                LiveCommentsPart.filterEnabled = compact;
                part.refreshMessages();
            }
        };
        // Run once at the end of binding, after areaHeightController exists, so the first layout
        // matches orientation and stream type.
        refreshMessageArea();
    }

    @Override
    protected final void onUnbind() {
        // The part is torn down first and the scroll listener removed next, so no later scroll
        // event posts to the destroyed part's handler.
        commentsPart.onViewDestroyed();
        mMessageRecyclerView.removeOnScrollListener(scrollListener);
        // Clearing the callbacks keeps other code from pushing into the old part after unbind.
        callerContext.commentsCallbacks = null;
        if (areaHeightController != null) {
            areaHeightController.removeLayoutListener();
            areaHeightController = null;
        }
        if (itemClickListeners != null) {
            itemClickListeners.clear();
        }
        if (touchListeners != null) {
            touchListeners.clear();
        }
        if (viewListeners != null) {
            viewListeners.clear();
        }

        if (messageListeners != null) {
            messageListeners.clear();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    //endregion

    //region method
    final void refreshMessageArea() {
        // Does nothing without a play config. For audio streams, the list height is the panel
        // height minus the gift container height minus 160 dp when a widget jump URL exists, or
        // minus 120 dp otherwise. For example, a 1600 px panel, a 200 px gift container and 120 dp
        // at 3x density (360 px) give 1040 px.
        if (callerContext.playConfig != null) {
            if (GifshowApplication.isLandscape()) {
                if (commentsPart != null) {
                    commentsPart.hide();
                }
            } else if (commentsPart != null) {
                commentsPart.show2();
            }
            if (callerContext.playConfig.mStreamType == StreamType.AUDIO.toInt()) {
                boolean hasLink = !StringUtils.isEmpty((CharSequence) callerContext.playConfig.mWidgetJumpPageUrl);
                AudienceMessageAreaHeightController controller = areaHeightController;
                // A panel height of 0 means it has not been laid out yet, so a global layout
                // listener built with hasLink is attached instead. Any earlier listener is removed
                // first so only one stays registered.
                if (controller.mControllerPanel.getHeight() == 0) {
                    controller.removeLayoutListener();
                    controller.layoutListener = new AudienceMessageAreaHeightController$1(controller, hasLink);
                    controller.mControllerPanel.getViewTreeObserver().addOnGlobalLayoutListener(controller.layoutListener);
                } else {
                    LayoutParams layoutParams = controller.mMessageRecyclerView.getLayoutParams();
                    layoutParams.height = (controller.mControllerPanel.getHeight() - controller.mGiftContainerView.getHeight()) - UiUtils.dpToPx(GifshowApplication.getAppContext(), hasLink ? 160.0f : 120.0f);
                    controller.mMessageRecyclerView.requestLayout();
                }
            } else {
                areaHeightController.mMessageRecyclerView.getVisibility();
            }
        }
    }

    /**
     * 消息区域对外交互接口
     */
    public interface CommentsPresenterCallbacks extends CommentsStateListener {

        /**
         * 显示一条消息
         *
         * @param message 消息
         */
        void showMessage(QLiveMessage message);

        /**
         * 显示一批消息
         *
         * @param messages 消息
         */
        <T extends QLiveMessage> void showMessages(Collection<T> messages);


        /**
         * 显示红包
         *
         * @param message 消息
         */
        void showRedPacket(GrabRedPacketMessage message);

        /**
         * Empties queued and shown comments together with the combo bubbles; hideComments only
         * drops queued ones.
         */
        void clearComments();


        /**
         * 添加监听器
         *
         * @param listener 监听器
         */
        void addMessageListener(AudienceController.ControllerListener listener);

        /**
         * 添加消息监听器
         *
         * @param listener 监听器
         */
        void addViewListener(ItemLongClickListener<LiveCommentsPart.MessageViewHolder> listener);

        /**
         * 添加触摸监听
         *
         * @param listener 监听器
         */
        void addTouchListener(LiveTouchListener listener);

        void setAutoScroll(boolean enable);

        /**
         * Every notice in the config becomes a system notice message, queued without filtering.
         */
        void addNotices(QLivePlayConfig liveStreamConfig);

        void hideComments();

        /**
         * Sets the part's canShow flag without refreshing the list.
         */
        void setFloatingVisible(boolean visible);

        /**
         * Changes a flag shared by all LiveCommentsPart instances, then refreshes this part's
         * list.
         */
        void setCompact(boolean compact);

        /**
         * Reruns refreshMessageArea, including the audio-stream height calculation.
         */
        void refreshLayout();
    }
}
