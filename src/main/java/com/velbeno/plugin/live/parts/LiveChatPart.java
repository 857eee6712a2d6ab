/*
 * Binds the live-chat views of a live playback screen and reacts to live-chat messages. The
 * constructor binds the views, registers a video-size listener on the player when one is given,
 * and subscribes to the message dispatcher. When a chat call arrives, the subscription asks the
 * live API to end the chat for the current session and logs it. bindFragment records whether the
 * host activity is landscape, and onFragmentDetached undoes the player registration and empties
 * the pending-task runner. The session id comes from a SessionIdProvider delegate looked up by
 * class name.
 */
package com.velbeno.plugin.live.parts;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.LoopBackgroundView;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LivePlayerController;
import com.velbeno.plugin.live.PendingTaskRunner;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.widget.LiveChatView;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

import io.reactivex.internal.functions.Functions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveChatPart extends FragmentAwareComponent {
    @BindView(R.id.cover_view) KwaiImageView mCoverView;
    @BindView(R.id.live_loading_view) LoopBackgroundView mLiveLoadingView;
    @BindView(R.id.livetalk_surfaceview) public LivePlayGLSurfaceView mLiveTalkSurfaceView;
    @BindView(R.id.play_view) View mPlayView;
    @BindView(R.id.live_chat_link_view) public LiveChatView mLiveChatView;
    /* 聊天消息列表 */
    @BindView(R.id.message_list_view) RecyclerView mMessageRecyclerView;
    public Dialog dialog;
    /**
     * True when the host activity was in landscape at the last bindFragment with a non-null host;
     * it stays false until then.
     */
    boolean audienceFlag;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private LivePlayerController player;
    final LivePlayLogger logger;
    private PendingTaskRunner messageBuffer;

    public LiveChatPart(View root, LivePlayerController player,
                        LivePlayLogger logger,
                        LiveMessageDispatcher messageDispatcher) {
        // Created before binding so onFragmentDetached can always clear it, even when no player
        // was passed in.
        this.messageBuffer  = new PendingTaskRunner();
        this.player = player;
        this.logger = logger;
        ButterKnife.bind(this, root);
        // The player may be null; the size listener is then never created, and the removal in
        // onFragmentDetached is skipped.
        if (player != null) {
            videoSizeListener = new LiveChatVideoSizeListener(this);
            player.addVideoSizeListener(videoSizeListener);
        }
        messageDispatcher.addListener(new ConnectionListener.LongConnectionAdapter() {
            @Override public void onLiveChatCall(LiveStreamMessages.SCLiveChatCall ignored) {
                // The incoming call message is ignored; only the session id is sent, and errors
                // from the request go to an ErrorDialogConsumer while success is dropped.
                LiveApiProvider.getLiveApi().endLiveChat(getSessionId())
                        .subscribe(Functions.emptyConsumer(), new ErrorDialogConsumer());
                // getSessionId is called again here, so a provider registered or replaced in
                // between could log a different id than the one sent.
                logger.onLiveChatEndBeforeSession(getSessionId(), 3);
            }

            @Override
            public void onLiveChatEnded() {
            }

            @Override
            public void onLiveChatReady(LiveStreamMessages.SCLiveChatReady scLiveChatReady) {
            }
        });
    }

    @Override
    public final void bindFragment(Fragment fragment) {
        super.bindFragment(fragment);
        // super.bindFragment is expected to set hostFragment; without a host the previous flag
        // value is kept.
        if (hostFragment != null) {
            audienceFlag = ActivityOrientationHelper.isLandscape(hostFragment.getActivity());
        }
    }

    @Override
    public final void onFragmentDetached() {
        // The listener is nulled after removal so a second detach does not try to remove it again.
        if (videoSizeListener != null && player != null) {
            player.removeVideoSizeListener(videoSizeListener);
            videoSizeListener = null;
        }
        // Pending tasks are dropped before the runner is unregistered from the default EventBus.
        messageBuffer.pendingTasks.clear();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(messageBuffer);
    }

    private String getSessionId() {
        // Delegates are keyed by the provider class's name, so only a delegate stored under
        // SessionIdProvider's exact name is found.
        SessionIdProvider provider = (SessionIdProvider) (delegates.containsKey(SessionIdProvider.class.getName())
                ? delegates.get(SessionIdProvider.class.getName()) : null);
        // With no provider, an empty string is returned instead of null, so callers never get
        // null.
        return provider != null ? provider.provideId() : "";
    }
    public static class ChatEventHandler implements FragmentAwareComponent.Event {}
    public static class ChatEventAdapter implements FragmentAwareComponent.Event {}
    public static class ChatPlayerListener implements FragmentAwareComponent.Event {
        public UserProfile profile;
    }
    public abstract static class SessionIdProvider implements FragmentAwareComponent.Delegate<Void, String> {
        public abstract String provideId();
    }

    public abstract static class TextProvider implements FragmentAwareComponent.Delegate<Void, String> {
    }

    public abstract static class UserInfoProvider implements FragmentAwareComponent.Delegate<Void, UserInfo> {
    }
}
