/*
 * Builds and runs an audience live room inside a fragment. Arguments are read in onCreate, or in
 * onViewCreated when an empty slide-play instance got them later. onViewCreated then builds
 * livePresenterContext, the player, the long connection and its message dispatcher, and every part
 * and presenter, and hands that one context to all of them. It runs the queued pendingActions and
 * starts the room if this page is the current one. A fetched config goes through applyPlayConfig
 * into the same playConfig object that the parts already hold. doStartPlay then builds the url
 * controller, enters the long connection once and loads the stream, and onDestroyView releases
 * everything.
 */
package com.velbeno.plugin.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.LoopBackgroundView;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.gifshow.entity.Race;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.ServerException;
import com.velbeno.livestream.longconnection.error.ErrorCodes;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantLayoutManager;
import com.velbeno.plugin.gift.BroadcastGiftBannerContainerView;
import com.velbeno.plugin.gift.DrawingGiftDisplayView;
import com.velbeno.plugin.live.controller.AudienceFloatElementsController;
import com.velbeno.plugin.live.controller.AudienceOrientationController;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.log.LivePlaybackStat;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.parts.AudienceLiveQualitySwitchPart;
import com.velbeno.plugin.live.parts.AudiencePlayViewPart;
import com.velbeno.plugin.live.parts.AudienceSendCommentPart;
import com.velbeno.plugin.live.mvps.gift.LiveGiftPresenter;
import com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter;
import com.velbeno.plugin.live.mvps.share.LiveShareServicePresenter;
import com.velbeno.plugin.live.mvps.showprofile.LiveProfileServicePresenter;
import com.velbeno.plugin.live.parts.LiveAdminPart;
import com.velbeno.plugin.live.parts.LiveChatPart;
import com.velbeno.plugin.live.parts.LiveCommentsPart;
import com.velbeno.plugin.live.parts.LiveCourseAudiencePromotionPart;
import com.velbeno.plugin.live.shop.LiveAudienceShopFragment;
import com.velbeno.plugin.live.widget.LivePendantView;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;
import com.velbeno.plugin.redpackrain.LiveRedPackRainPresenter;
import com.velbeno.plugin.redpacket.FloatContainerListener;
import com.velbeno.plugin.redpacket.FloatTipClickListener;
import com.velbeno.plugin.redpacket.RedPacketFloatContainerView;
import com.velbeno.plugin.redpacket.RedPacketManager;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The audience's live room: plays the stream of one live photo, keeps the room's long connection
 * (comments, likes, gifts, pause notices, admin state) and hosts the room's parts and panels. The
 * listeners LivePlayFragment$2..$24 are its anonymous parts; they reach the fields below
 * directly.
 */
public class LivePlayFragment extends RxFragment {
    /**
     * Bundle keys written by createArguments and read back by readArguments; both sides must use
     * the same constants or the value comes back as its default.
     */
    static final String ARG_PHOTO = "photo";
    static final String ARG_PRE_INFO = "preInfo";
    static final String ARG_LIVE_STREAM_ID = "liveStreamId";
    static final String ARG_REQUEST_CODE = "requestCode";
    static final String ARG_LIVE_SOURCE = "liveSource";
    static final String ARG_POSITION = "position";
    static final String ARG_SOURCE_TAG = "sourceTag";
    static final String ARG_AUTO_PLAY = "autoPlay";

    /**
     * Panels and games that may not be swiped away to the next room while they show.
     */
    public enum DisableSlidePlayFunction {
        COMMENT, GIFT_BOX, REDPACK_RAIN, TOP_USERS, TREASURE_BOX
    }

    /**
     * What the room's parts may ask of the fragment that hosts them.
     */
    public interface LivePlayHost {
        void showClosedPage();

        String getLogUrl();

        String getPageUrl();

        boolean isSkipEnabled();

        boolean isHostAvailable();

        FragmentActivity getHostActivity();

        android.support.v4.app.FragmentManager getHostFragmentManager();

        LivePlayFragment getFragment();

        void hideBottomBar();

        void closeLive();

        void dismissPanel();

        /** Loads the room's playback again. */
        void refresh();
    }

    /**
     * An action waiting for the room's view: run once the view is (re)created, e.g. after the
     * screen turned to portrait.
     */
    public interface PlayerStateListener {
        void onFragmentReady(Fragment fragment);
    }

    /**
     * Posted when the room is left for another screen (e.g. the game's detail) and its playback
     * should pause.
     */
    public static class PauseLiveEvent {
    }

    /**
     * Picks the source after a play failure: the config is fetched again once every source was
     * tried, else the next source is played.
     */
    static final class CdnSwitchMonitor {
        /**
         * Points at the controller applyAdaptiveUrls built most recently; while it is null,
         * shouldRefreshConfig answers true, so a failure before any urls exist asks for a new
         * config.
         */
        PlayUrlController urlController;
        boolean active;
        boolean switching;

        void setActive(boolean active) {
            this.active = active;
        }

        void setSwitching(boolean switching) {
            this.switching = switching;
        }

        boolean shouldRefreshConfig() {
            // True when there is no controller yet or when the controller reports that its current
            // url is the last one; otherwise the caller can advance to the next source instead of
            // fetching a config again.
            return urlController == null || urlController.isLastUrl();
        }

        void switchToNextUrl() {
            // The flag is set even when no controller exists, so switching can read true although
            // no source was advanced.
            switching = true;
            if (urlController != null) {
                urlController.advanceSource();
            }
        }
    }

    /**
     * Times of one start of the player, on the elapsedRealtime clock.
     */
    static final class LoadTimer {
        /**
         * Stamped by startLive and read by hideLoading, which stores the difference in
         * firstFrameCost; elapsedRealtime keeps counting through sleep and is not moved by changes
         * to the wall clock.
         */
        long startTime;
        long manifestTime;
        long prepareCost;
        long firstFrameCost;
    }

    /**
     * The room's long connection: races the config's servers round by round and enters through
     * the first to answer; after an error it races them again. Released for good when the room
     * goes.
     */
    static final class LongConnectionManager implements ConnectionErrorListener {
        /**
         * The same connector is also wrapped by the fragment's message dispatcher and error
         * listener, so every user of the connection sees one socket.
         */
        final LiveFeedConnector connection;
        /**
         * Stays null until applyPlayConfig runs for the first time; until then connect and
         * refreshServers do nothing.
         */
        ConnectionConfig config;
        /**
         * Set only by release and never cleared, so a released manager ignores every later
         * connect, refresh and error callback.
         */
        boolean isReleased;

        LongConnectionManager(LiveFeedConnector connection) {
            this.connection = connection;
        }

        /** Enters the room: races the servers until one won, then enters again on the winner. */
        void connect() {
            // Three guards: the manager has not been released, a config exists, and the race has
            // rounds to try. If any one fails, the call does nothing at all.
            if (!isReleased && config != null && !connection.race.mRounds.isEmpty()) {
                // once a race was won the room enters again through its winner
                config.serverAddress = connection.getCurrentRequest();
                connection.connect(config);
            }
        }

        void disconnect() {
            // Unlike release, this leaves isReleased false, so a later connect or error-driven
            // refresh can bring the connection back.
            connection.disconnect();
        }

        /**
         * Races the servers again with the room's current request, so a new config's servers are
         * used.
         */
        void refreshServers() {
            // Uses the same guards as connect; without them an error that arrives after release,
            // or before any config, would start a new race.
            if (!isReleased && config != null && !connection.race.mRounds.isEmpty()) {
                connection.send(config);
            }
        }

        void release() {
            // The flag is set before close so that an error callback fired while the connection
            // closes finds the manager released and does not race again.
            isReleased = true;
            connection.close();
        }

        @Override
        public void onServerException(ServerException exception) {
            // Server, client and channel failures are all handled alike: the servers are raced
            // again with the current config.
            refreshServers();
        }

        @Override
        public void onClientException(ClientException exception) {
            refreshServers();
        }

        @Override
        public void onChannelException(ChannelException exception) {
            refreshServers();
        }
    }

    // Bound by LivePlayFragment_ViewBinding.
    KwaiImageView mCoverView;
    KwaiImageView mBgBlurView;
    LivePlayGLSurfaceView mLiveTalkSurfaceView;
    TextView mViewerCount;
    TextView mComment;
    ImageView mLiveShop;
    ImageView mClose;
    LoopBackgroundView mLiveLoadingView;
    DrawingGiftDisplayView mDrawingGiftDisplayView;
    RelativeLayout mBottomBar;
    TextView mLiveWatermarkWithIdView;
    ImageView mLiveWatermarkWithoutIdView;
    LivePendantView mLivePendantView;
    LinearLayout mComboCommentContainer;
    View mTapEffectView;
    PendantContainer mPendantContainer;
    BroadcastGiftBannerContainerView mBroadcastGiftBannerContainerView;
    LinearLayout mLeftBar;
    View mPlayView;
    TextView mDistanceView;
    View mDistanceLayout;
    View mPusherInfoView;
    LinearLayout mRightPendantView;

    View rootView;
    ViewGroup containerView;
    LivePlayFragment_ViewBinding viewBinding;
    /**
     * Bound to the main looper, so posted work (local comment echoes, timeouts) runs on the UI
     * thread; onDestroyView removes everything still queued on it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    QPhoto photo;
    public QPreInfo preInfo;
    QLivePlayConfig playConfig;
    String sourceTag;
    int requestCode;
    int liveSource;
    int position;
    /**
     * Defaults to true for instances that never received arguments, such as one made by
     * newEmptyInstance before its bind.
     */
    boolean autoPlay = true;

    final LivePlayLogger playLogger = new LivePlayLogger();
    /**
     * Public so that parts and presenters can add their counts (comments, for one) to the room's
     * playback statistics.
     */
    public final LivePlaybackStat liveQosLogger = new LivePlaybackStat();
    final LoadTimer loadTimer = new LoadTimer();
    final CdnSwitchMonitor cdnSwitchMonitor = new CdnSwitchMonitor();
    LivePlayerController livePlayer;
    PlayUrlController urlController;
    LongConnectionManager longConnectionManager;
    LiveMessageDispatcher messageDispatcher;
    public LivePlayCallerContext livePresenterContext;
    RedPacketManager redPacketManager;
    com.velbeno.plugin.game.riddle.RiddleGameUi riddleUi;
    public com.velbeno.plugin.pk.LivePkAudiencePart pkPart;
    LiveViolationManager violationManager;
    LiveBarrageController barrageController;

    LiveAdminPart adminPart;
    AudienceSendCommentPart sendCommentPart;
    LiveCommentsPart commentsPart;
    LiveChatPart chatPart;
    /** The room's presenters, bound with livePresenterContext. */
    PresenterV2 roomPresenter;
    AudiencePlayViewPart playViewPart;
    AudienceLiveQualitySwitchPart qualitySwitchPart;
    LiveCourseAudiencePromotionPart promotionPart;
    AudienceOrientationController orientationController;
    AudienceFloatElementsController floatElementsController;
    LiveAudienceShopFragment shopFragment;
    Snackbar snackbar;
    /** The detail page hosting the room, when there is one (nothing in the tree sets it). */
    DetailHost detailPresenter;

    /** What the left-swipe handler reads of a hosting detail page: whether its profile swipe shows. */
    static final class DetailHost {
        ProfileSwipeState profileSwipeState;
    }

    static final class ProfileSwipeState {
        boolean isShowing;
    }

    /**
     * The comment typed but not sent when the editor was closed; offered again on the next open.
     */
    String lastCommentText = "";
    /**
     * Receives the comment editor's result, so livePresenterContext must already be built by
     * onViewCreated before the editor can report. A cancelled entry keeps its text as a draft. A
     * sent one is either submitted as the riddle answer or sent to the server and echoed into the
     * list at once.
     */
    final Consumer<FloatEditorFragment.EntryResult> commentConsumer = new Consumer<FloatEditorFragment.EntryResult>() {
        @Override
        public void accept(FloatEditorFragment.EntryResult result) {
            // Cancelling keeps the typed text in lastCommentText; a later send clears it, so only
            // an unsent comment is offered again.
            if (result.cancelled) {
                lastCommentText = result.text;
            } else {
                lastCommentText = "";
                liveQosLogger.increaseCommentCount();
                // While a riddle is open the comment is the audience's answer to it.
                if (riddleUi != null && riddleUi.manager.state == com.velbeno.plugin.game.riddle.RiddleGameManager.State.OPENED) {
                    riddleUi.manager.submitAnswer(result.text, new LivePlayFragment$5(LivePlayFragment.this));
                } else {
                    // The server's response is ignored, and a failure goes to ExceptionHandler
                    // with the current activity, which may be null after detach.
                    com.velbeno.gifshow.gamelive.api.GameLiveServices.liveService().commentLive(photo.getLiveStreamId(), result.text, false)
                            .subscribe(Functions.emptyConsumer(), throwable -> ExceptionHandler.handleException(getActivity(), throwable));
                    // The comment shows at once as the user's own; the server's echo of it is left out.
                    mainHandler.post(new MessageDeliverTask(LivePlayFragment.this, new com.velbeno.plugin.live.model.CommentMessage()
                            .setContent(result.text).setId(String.valueOf(new java.util.Random().nextLong()))
                            .setUser(com.velbeno.gifshow.entity.UserProfile.fromQUser(GifshowApplication.currentUser).mProfile)
                            .setTime(System.currentTimeMillis())));
                }
            }
            // Runs after both cancel and send: the controls come back without showing and the
            // message list is made visible again.
            if (floatElementsController != null) {
                floatElementsController.showControls(false);
            }
            livePresenterContext.messageService.setMessagesVisible(true);
        }
    };

    /**
     * Actions queued by addPendingAction before the view exists; onViewCreated runs each one once
     * and then drops it.
     */
    final List<PlayerStateListener> pendingActions = new ArrayList<>();
    /**
     * Swiping to another room is allowed only while this set is empty. Each function that disables
     * it must enable it again, because adding one twice still needs only one remove.
     */
    final EnumSet<DisableSlidePlayFunction> slideDisablers = EnumSet.noneOf(DisableSlidePlayFunction.class);
    /**
     * A timeout posted on mainHandler; cancelPendingTask removes it and clears the field, so it
     * never runs after the view is destroyed.
     */
    Runnable pendingTimeoutTask;

    public boolean isLandscape;
    boolean isSlidePlay;
    /**
     * True for rooms opened directly. newEmptyInstance sets it false, so a slide-play page does
     * not start playing until it becomes the current item.
     */
    boolean isCurrentItem = true;
    boolean isPlayable;
    boolean isPlayStarted;
    /**
     * When set, onDestroyView leaves the player unreleased.
     */
    boolean isPlayerReleaseDeferred;
    boolean isRedPacketPending;
    boolean isDoubleTapHandled;
    boolean hasResumed;
    boolean wasPausedForPlayer;
    boolean needReloadPlayer;
    boolean needsRestart;
    boolean needsRestoreTab;
    boolean pendingStart;
    /**
     * Cleared by offlineLive once the anchor has ended the live.
     */
    boolean shouldReconnect = true;
    long recommendMaxDelay;
    /**
     * Within this class, hideLoading sets 1 once the first frame is shown, and handlePlayError
     * sets 2, which brings the loading view back.
     */
    int playState;

    public static Bundle createArguments(QPhoto photo, QPreInfo preInfo, String liveStreamId, int requestCode, int liveSource, int position, String sourceTag, boolean autoPlay) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PHOTO, photo);
        arguments.putSerializable(ARG_PRE_INFO, preInfo);
        // An explicit id wins, then the photo's own id, then null. For example, a null
        // liveStreamId with a photo carrying "abc" stores "abc".
        arguments.putString(ARG_LIVE_STREAM_ID, liveStreamId != null ? liveStreamId : photo != null ? photo.getLiveStreamId() : null);
        arguments.putInt(ARG_REQUEST_CODE, requestCode);
        arguments.putInt(ARG_LIVE_SOURCE, liveSource);
        arguments.putInt(ARG_POSITION, position);
        arguments.putString(ARG_SOURCE_TAG, sourceTag);
        arguments.putBoolean(ARG_AUTO_PLAY, autoPlay);
        return arguments;
    }

    public static LivePlayFragment newInstance(QPhoto photo, QPreInfo preInfo, String liveStreamId, int requestCode, int liveSource, int position, String sourceTag, boolean autoPlay) {
        LivePlayFragment fragment = new LivePlayFragment();
        // Arguments go in a Bundle rather than fields so that a fragment the system recreates gets
        // them back through getArguments.
        fragment.setArguments(createArguments(photo, preInfo, liveStreamId, requestCode, liveSource, position, sourceTag, autoPlay));
        return fragment;
    }

    /**
     * A room without arguments yet, for a slide-play page; its arguments are bound before it is
     * shown (LivePlugin.bindLivePlayParams).
     */
    public static LivePlayFragment newEmptyInstance() {
        LivePlayFragment fragment = new LivePlayFragment();
        // A slide-play page starts unselected, so isPageSelected is false and onViewCreated skips
        // startLive.
        fragment.isSlidePlay = true;
        fragment.isCurrentItem = false;
        return fragment;
    }

    public static boolean isDetailActivity(GifshowActivity activity) {
        // False for a null activity, since instanceof never matches null.
        return activity instanceof PhotoDetailActivity;
    }

    /**
     * Static forwarder to applyPlayConfig that takes the fragment as its first argument; the next
     * three forwarders work the same way.
     */
    static void access$3100(LivePlayFragment fragment, QLivePlayConfig config) {
        fragment.applyPlayConfig(config);
    }

    static void access$3200(LivePlayFragment fragment, QLivePlayConfig config, boolean reconnect, String reconnectId) {
        fragment.logPlayConfig(config, reconnect, reconnectId);
    }

    static void access$7500(LivePlayFragment fragment) {
        fragment.closeLive();
    }

    static void access$7600(LivePlayFragment fragment) {
        fragment.offlineLive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads arguments here so that instances created with arguments have their fields ready
        // before the view exists.
        readArguments();
    }

    void readArguments() {
        Bundle arguments = getArguments();
        // With no arguments the fields stay as they are; onViewCreated calls this again when photo
        // is still null.
        if (arguments == null) {
            return;
        }
        photo = (QPhoto) arguments.getSerializable(ARG_PHOTO);
        // When only a stream id was passed, a bare photo is built around it so that later code can
        // call photo.getLiveStreamId().
        if (photo == null) {
            photo = new QPhoto();
            photo.setLiveStreamId(arguments.getString(ARG_LIVE_STREAM_ID));
        }
        preInfo = (QPreInfo) arguments.getSerializable(ARG_PRE_INFO);
        requestCode = arguments.getInt(ARG_REQUEST_CODE);
        liveSource = arguments.getInt(ARG_LIVE_SOURCE);
        // -1 marks a missing position; requestCode and liveSource fall back to 0 instead.
        position = arguments.getInt(ARG_POSITION, -1);
        sourceTag = arguments.getString(ARG_SOURCE_TAG);
        // Read with default true, matching the field's own default.
        autoPlay = arguments.getBoolean(ARG_AUTO_PLAY, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.live_play_fragment, container, false);
        containerView = (ViewGroup) rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty slide-play instance receives its arguments after onCreate, so they are read
        // now, before photo is used below.
        if (photo == null) {
            readArguments();
        }
        // The binding fills the m* view fields, so it must run before any of them is used below,
        // such as mPendantContainer and mComment.
        viewBinding = new LivePlayFragment_ViewBinding(this, view);
        // Read from the current configuration; onConfigurationChanged keeps the flag up to date
        // afterwards.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The feed's live photo may carry its play config; otherwise an empty one is filled in by
        // the first fetched config (LivePlayFragment$17 applies configs only onto a loaded one).
        playConfig = photo.getLivePlayConfig() != null ? photo.getLivePlayConfig() : new QLivePlayConfig();
        // The one context that every part and presenter below receives; fields set on it later are
        // visible to all of them.
        livePresenterContext = new LivePlayCallerContext();
        livePresenterContext.photo = photo;
        // The fragment is held through weak references, so the context and anything that keeps it
        // do not stop the fragment from being collected.
        livePresenterContext.fragmentRef = new java.lang.ref.WeakReference<Fragment>(this);
        livePresenterContext.playFragment = new java.lang.ref.WeakReference<LivePlayFragment>(this);
        livePresenterContext.fragmentHost = new LivePlayFragment$19(this, livePresenterContext);
        livePresenterContext.livePlayLogger = playLogger;
        livePresenterContext.anchorModel = new LiveAnchorModel(this, photo);
        livePresenterContext.liveLogger = playLogger;
        livePresenterContext.liveConfig.landscape = isLandscape;
        livePresenterContext.clickListener = new LivePlayCallerContext.ClickListener() {
            @Override
            public void dispatchClick(UserProfile userProfile, LiveStreamClickType clickType, int source) {
                LivePlayFragment.this.dispatchClick(userProfile, clickType, source);
            }
        };
        // Stored through a raw Consumer cast because the context's field is typed more loosely
        // than this consumer.
        livePresenterContext.commentConsumer = (Consumer) commentConsumer;

        liveQosLogger.liveStreamId = photo.getLiveStreamId();
        livePlayer = new LivePlayerController(liveQosLogger, photo, playLogger, getPageUrl());
        livePlayer.errorListener = new LivePlayFragment$13(this);
        livePlayer.resetListener = new LivePlayFragment$14(this);
        livePlayer.renderListener = new LivePlayFragment$15(this);
        livePlayer.bufferingListener = new LivePlayFragment$16(this);
        livePlayer.playCallback = new LivePlayFragment$17(this);
        livePlayer.autoStart = autoPlay;
        // Cleared so that the first doStartPlay for this view builds a controller from the current
        // config.
        urlController = null;

        // The race starts with no rounds; applyPlayConfig fills them in, and until then the
        // manager's connect and refreshServers do nothing.
        LiveFeedConnector connection = new LiveFeedConnector(new Race(), true);
        longConnectionManager = new LongConnectionManager(connection);
        // Reset so that the first doStartPlay for this view enters the long connection.
        isPlayStarted = false;
        // the server's push source fell back: the player stops until the room restarts it
        connection.addStateListener(new FallbackErrorListener(this));
        // the server says the live is over (closed, or ended by the anchor): the live-ended page shows;
        // other errors go to the manager, whose place as the connection's one error listener this takes
        connection.addErrorListener(new ConnectionErrorListener() {
            @Override
            public void onServerException(ServerException exception) {
                // A closed error shows the live-ended page; every other server error falls through
                // to a new race.
                if (ErrorCodes.isClosedError(exception.errorCode)) {
                    offlineLive();
                } else {
                    longConnectionManager.onServerException(exception);
                }
            }

            @Override
            public void onClientException(ClientException exception) {
                longConnectionManager.onClientException(exception);
            }

            @Override
            public void onChannelException(ChannelException exception) {
                longConnectionManager.onChannelException(exception);
            }
        });
        // The dispatcher reads messages from the same connection the manager controls, so they
        // flow once the manager has connected.
        messageDispatcher = new LiveMessageDispatcher(connection);
        messageDispatcher.addListener(new LivePlayFragment$10(this));
        messageDispatcher.addListener(new LivePlayFragment$11(this, connection));
        livePresenterContext.messageDispatcher = messageDispatcher;

        redPacketManager = new RedPacketManager();
        // Left null when the host activity is not a GifshowActivity; the tip click listener below
        // then gets null as well.
        redPacketManager.activity = getActivity() instanceof GifshowActivity ? (GifshowActivity) getActivity() : null;
        redPacketManager.liveMvpPresenter = livePresenterContext;
        redPacketManager.liveStreamId = photo.getLiveStreamId();
        redPacketManager.streamKey = photo.getUserId();
        // The room's pendants sit in the pendant container; the red packet tips are one of them.
        livePresenterContext.pendantLayoutManager = new PendantLayoutManager(mPendantContainer);
        redPacketManager.riddlePendant = livePresenterContext.pendantLayoutManager;
        redPacketManager.floatContainer = new RedPacketFloatContainerView(getContext());
        redPacketManager.floatContainer.setOnRedPacketShowListener(new FloatContainerListener(redPacketManager));
        redPacketManager.floatContainer.setOnItemClickListener(new FloatTipClickListener(redPacketManager, redPacketManager.activity));
        // The red packet container and the riddle container below are registered under different
        // tags in the same pendant layout manager.
        redPacketManager.riddlePendant.addWithTag(redPacketManager.floatContainer, 4);
        // The riddle game's pendant has its own container among the room's pendants (its UI clears it).
        riddleUi = new com.velbeno.plugin.game.riddle.RiddleGameUi(new com.velbeno.plugin.game.riddle.RiddleGameManager(playConfig, messageDispatcher), getContext());
        riddleUi.pendantContainer = new PendantContainer(getContext());
        livePresenterContext.pendantLayoutManager.addWithTag(riddleUi.pendantContainer, 6);
        // The PK battle's views follow the room's PK statistic messages.
        pkPart = new com.velbeno.plugin.pk.LivePkAudiencePart(photo.getUserId(), photo.getLiveStreamId(), view, livePlayer, messageDispatcher, new LivePkPeerListener(this));
        pkPart.bindFragment(this);
        livePresenterContext.redPacketManager = redPacketManager;
        // The comments part receives the red packet manager, so red packet items can sit in the
        // comment list.
        commentsPart = new LiveCommentsPart(view, messageDispatcher, livePresenterContext.anchorModel, redPacketManager);
        commentsPart.bindFragment(this);
        // Messages made on this side (one's own comment, a share) join the room's list.
        livePresenterContext.messageService = new LivePlayCallerContext.MessageService() {
            @Override
            public void addMessage(QLiveMessage message) {
                commentsPart.addMessage(message);
            }

            @Override
            public void setMessagesVisible(boolean visible) {
                if (visible) {
                    // Making the list visible goes through show2 and hiding goes through hide; the
                    // editor consumer calls this with true after each entry.
                    commentsPart.show2();
                } else {
                    commentsPart.hide();
                }
            }
        };

        adminPart = new LiveAdminPart(view, photo);
        adminPart.bindFragment(this);
        livePresenterContext.adminPart = adminPart;
        // Built before the panel and orientation wiring because the send comment part and
        // updateBarrage below both use it.
        floatElementsController = new LivePlayFragment$24(this, view, adminPart);
        livePresenterContext.floatElementsController = floatElementsController;
        // the room's panels: the float panel, the bottom panel and the shop
        livePresenterContext.panelController = new LivePlayCallerContext.PanelController() {
            @Override
            public void hidePanels() {
                // Dismisses the float and bottom panels first, then the shop, which is dropped so
                // that the next open builds a new one.
                dismiss();
                if (shopFragment != null) {
                    shopFragment.dismiss();
                    shopFragment = null;
                }
            }

            @Override
            public void dismiss() {
                // Either panel may never have been opened, so each one is checked for null before
                // it is dismissed.
                if (livePresenterContext.floatPanel != null) {
                    livePresenterContext.floatPanel.dismiss();
                }
                if (livePresenterContext.bottomPanelController != null) {
                    livePresenterContext.bottomPanelController.getPanel().dismiss();
                }
            }
        };
        // The orientation controller keeps this playConfig object, which applyPlayConfig later
        // fills in place rather than replacing.
        orientationController = new LivePlayFragment$23(this, this, view, playConfig);
        livePresenterContext.orientationController = orientationController;
        playViewPart = new AudiencePlayViewPart(view, livePlayer, photo, orientationController);
        playViewPart.bindFragment(this);
        livePresenterContext.playViewPart = playViewPart;
        promotionPart = new LiveCourseAudiencePromotionPart(view, photo);
        promotionPart.bindFragment(this);
        // Like the orientation controller, this part keeps the shared playConfig object and so
        // sees values from later configs.
        sendCommentPart = new AudienceSendCommentPart(photo, playConfig, view, floatElementsController);
        sendCommentPart.bindFragment(this);
        livePresenterContext.commentEditor = sendCommentPart;
        barrageController = new LiveBarrageController(view);
        barrageController.initBarrage();
        livePresenterContext.barrageController = barrageController;
        // Runs after initBarrage; in landscape its listener calls floatElementsController, which
        // was assigned above.
        updateBarrage();
        chatPart = new LiveChatPart(view, livePlayer, playLogger, messageDispatcher);
        chatPart.bindFragment(this);
        livePresenterContext.chatPart = chatPart;
        violationManager = new LiveViolationManager(this, livePlayer, view);
        violationManager.violationCallback = new LiveViolationManager.ViolationCallback() {
            @Override
            public void onViolation(boolean suspected) {
                // A suspected violation only mutes the player; clearing the suspicion unmutes it,
                // and playback itself continues.
                if (suspected) {
                    livePlayer.mute();
                } else {
                    livePlayer.unmute();
                }
            }
        };
        violationManager.playStateListener = new LiveViolationManager.PlayStateListener() {
            @Override
            public void updatePlayState(int state) {
                LivePlayFragment.this.updatePlayState(state);
            }
        };

        mComment.setOnClickListener(new LivePlayFragment$8(this));
        mLiveShop.setOnClickListener(new LivePlayFragment$9(this));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLive();
            }
        });

        // The swipe listener is installed only when the host activity contains a SwipeLayout with
        // this id; in any other host, swipes are not handled here.
        View swipe = getActivity() == null ? null : getActivity().findViewById(R.id.swipe);
        if (swipe instanceof SwipeLayout) {
            ((SwipeLayout) swipe).setOnSwipedListener(new LivePlayFragment$18(this));
        }

        roomPresenter = new PresenterV2();
        roomPresenter.add(new LiveAudienceLikePresenter(livePlayer));
        // The gift button of the bottom bar opens the gift box.
        roomPresenter.add(new LiveGiftPresenter("bottom_bar"));
        // the shield switch hides gifts in the gift part and all but comments in the comments part
        livePresenterContext.giftPartProvider = () -> livePresenterContext.giftBoxController.getGiftPart();
        livePresenterContext.shieldController = shielded -> {
            // filterEnabled is static, so turning the shield on or off affects every
            // LiveCommentsPart, not only this room's; the list is then filtered again.
            LiveCommentsPart.filterEnabled = shielded;
            commentsPart.refreshMessages();
        };
        roomPresenter.add(new LiveShieldMessagePresenter());
        roomPresenter.add(new LiveRedPackRainPresenter(messageDispatcher, orientationController, containerView));
        roomPresenter.add(new com.velbeno.plugin.treasurebox.presenter.TreasureBoxPresenter());
        roomPresenter.add(new com.velbeno.plugin.newyearactiviry.NewYearPendantPresenter());
        // the anchor's and users' cards and the share button
        roomPresenter.add(new LiveProfileServicePresenter());
        roomPresenter.add(new LiveShareServicePresenter(position));
        livePresenterContext.liveStreamIdProvider = () -> photo.getLiveStreamId();
        roomPresenter.add(new com.velbeno.plugin.live.mvps.guess.LiveGuessUnionPresenter());
        // Views are created before the context is bound, and each presenter added above takes part
        // in both steps.
        roomPresenter.create(view);
        roomPresenter.bind(livePresenterContext);
        // The guesses hear the room's bet and guess messages from its entry on.
        livePresenterContext.guessStateListener.attachGuess();

        // Iterates a copy and clears the list first. An action that queues another one during the
        // loop leaves the new action pending for the next view creation instead of changing the
        // list mid-loop.
        List<PlayerStateListener> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (PlayerStateListener action : actions) {
            action.onFragmentReady(this);
        }
        // Directly opened rooms, and the current slide-play page, start at once; other slide-play
        // pages wait until they are selected.
        if (!isSlidePlay || isCurrentItem) {
            startLive();
        }
    }

    /**
     * Fetches the play config; LivePlayFragment$17 starts the player and the long connection
     * once it arrives.
     */
    void startLive() {
        // Start of the load timing; hideLoading subtracts this value to get the cost of the first
        // frame.
        loadTimer.startTime = SystemClock.elapsedRealtime();
        mLiveLoadingView.setVisibility(View.VISIBLE);
        livePlayer.requestPlayConfig(true);
    }

    /**
     * The room turns without being recreated (configChanges in the manifest): the barrage and its
     * button show only in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change can arrive before onViewCreated has built the barrage, so the
        // barrage is updated only once it exists.
        if (barrageController != null) {
            updateBarrage();
        }
    }

    /** A click on the barrage button restarts the landscape controls' auto-hide. */
    void updateBarrage() {
        // In landscape, a click on the barrage button restarts the auto-hide of the controls; in
        // portrait the button is hidden.
        if (isLandscape) {
            barrageController.setClickListener(v -> floatElementsController.scheduleAutoHide());
        } else {
            barrageController.hideDanmakuButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records that the fragment has been resumed at least once; onPause never clears it.
        hasResumed = true;
        if (livePlayer != null) {
            livePlayer.setInBackground(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (livePlayer != null) {
            // The player is told it is in the background on every pause and back in the foreground
            // on every resume; both calls are skipped before onViewCreated.
            livePlayer.setInBackground(true);
        }
    }

    @Override
    public void onDestroyView() {
        // The pending timeout and all other posts are removed first, so none of them runs against
        // views that are about to be unbound.
        cancelPendingTask();
        mainHandler.removeCallbacksAndMessages(null);
        if (snackbar != null) {
            // The snackbar is dismissed and its reference dropped so that it does not outlive the
            // view.
            snackbar.dismiss(3);
            snackbar = null;
        }
        if (roomPresenter != null) {
            roomPresenter.destroy();
        }
        if (longConnectionManager != null) {
            // Release is final: the manager ignores any connect or refresh after it, and a new
            // view builds a new manager.
            longConnectionManager.release();
        }
        // The player is kept alive when its release was deferred.
        if (livePlayer != null && !isPlayerReleaseDeferred) {
            livePlayer.release();
        }
        if (redPacketManager != null) {
            redPacketManager.release();
        }
        if (riddleUi != null) {
            riddleUi.dismissAll();
            riddleUi.manager.reset();
        }
        if (viewBinding != null) {
            // The view fields are unbound last among the teardown steps, after everything that
            // could still touch them has been stopped.
            viewBinding.unbind();
            viewBinding = null;
        }
        // The parent is called after the cleanup, so child fragments and views still exist while
        // the steps above run.
        super.onDestroyView();
    }

    public final boolean isFragmentAvailable() {
        // True only while the fragment is attached to a running activity and still has a view;
        // showClosedPage and dispatchClick do nothing otherwise.
        return isAdded() && getActivity() != null && !getActivity().isFinishing() && rootView != null;
    }

    public final boolean isPageSelected() {
        return !isSlidePlay || isCurrentItem;
    }

    public final boolean isSkipEnabled() {
        // True only for slide play with no disabler set. For example, with COMMENT and GIFT_BOX
        // set, enabling COMMENT still blocks skipping until GIFT_BOX is enabled too.
        return isSlidePlay && slideDisablers.isEmpty();
    }

    public final void enableSlidePlay(DisableSlidePlayFunction function) {
        // Removing a function that is not in the set is a no-op, and so is adding one twice.
        slideDisablers.remove(function);
    }

    public final void disableSlidePlay(DisableSlidePlayFunction function) {
        slideDisablers.add(function);
    }

    public final void addPendingAction(PlayerStateListener action) {
        // An action queued after onViewCreated has run waits until the view is created again.
        pendingActions.add(action);
    }

    public final LivePlayLogger getLogger() {
        return playLogger;
    }

    public String getPageUrl() {
        // Used before arguments are read, when photo is still null.
        if (photo == null) {
            return "ks://live/play";
        }
        return String.format("ks://live/%s/%s/%s", photo.getUserId(), photo.getLiveStreamId(), photo.getExpTag());
    }

    public final String getLogUrl() {
        return getPageUrl();
    }

    /**
     * The first config becomes playConfig itself. Later ones are copied into that same object, so
     * the parts built in onViewCreated, which keep the reference, see the new values.
     */
    void applyPlayConfig(QLivePlayConfig config) {
        if (playConfig == null) {
            playConfig = config;
        } else {
            playConfig.copyValuesFrom(config);
        }
        // The context points at the merged object, not at the incoming config.
        livePresenterContext.playConfig = playConfig;
        // The treasure box starts once the room has a config and knows the user's login state.
        if (livePresenterContext.treasureBoxController != null) {
            livePresenterContext.treasureBoxController.onLoginStateChanged();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velbeno.gifshow.events.PlayConfigUpdatedEvent());
        // A config without a watching count leaves the count already shown on screen.
        if (config.mWatchingCount != null) {
            mViewerCount.setText(config.mWatchingCount);
        }
        // The connection config is created on the first play config and updated on later ones;
        // only its stream id is set here.
        if (longConnectionManager.config == null) {
            longConnectionManager.config = new ConnectionConfig();
        }
        longConnectionManager.config.liveStreamId = config.getLiveStreamId();
        // The servers the room races are those of the latest config.
        longConnectionManager.connection.race.mRounds = config.getHorseRace().mRounds;
    }

    void logPlayConfig(QLivePlayConfig config, boolean reconnect, String reconnectId) {
        // A reconnect is logged with its reconnect id before the stream id is updated.
        if (reconnect) {
            LivePlayLogger.onTryReconnectSuccess(config.getLiveStreamId(), reconnectId);
        }
        liveQosLogger.liveStreamId = config.getLiveStreamId();
    }

    /**
     * Hands the config's play urls to the player's source list.
     */
    void applyAdaptiveUrls() {
        // A new controller is built on each call and replaces the old one in both the fragment and
        // cdnSwitchMonitor.
        urlController = new PlayUrlController(livePlayer, null, playConfig, liveQosLogger);
        urlController.setPlayUrls(playConfig.getPlayUrls());
        // The CDN monitor must follow the current controller, or its last-url check would read a
        // stale list.
        cdnSwitchMonitor.urlController = urlController;
        // The quality choices are those of this config's urls.
        qualitySwitchPart = new LivePlayFragment$22(this, playConfig, livePresenterContext, urlController, livePlayer, rootView);
        qualitySwitchPart.bindFragment(this);
    }

    void doStartPlay() {
        // A start clears the restart flag that stopPlayer(true) set.
        needsRestart = false;
        // The url controller is built only once per view, from the config held at the first start;
        // later starts reuse it.
        if (urlController == null && playConfig != null) {
            applyAdaptiveUrls();
        }
        // The long connection is entered only on the first start with a config; later starts only
        // reload the stream.
        if (!isPlayStarted && playConfig != null) {
            isPlayStarted = true;
            longConnectionManager.connect();
        }
        doReloadPlay();
    }

    void doReloadPlay() {
        // Nothing to play before the url controller exists.
        if (urlController == null) {
            return;
        }
        // A manifest is preferred when the controller has one; otherwise the single current url is
        // set as the player's model.
        if (urlController.hasManifest()) {
            livePlayer.reloadManifest(urlController.getManifest());
        } else {
            livePlayer.setModel(urlController.getCurrentUrl());
        }
    }

    void resumePlayback() {
        if (livePlayer != null) {
            livePlayer.unmute();
            // Reloads only when needReloadPlayer is set; otherwise the player only gets its sound
            // back.
            if (needReloadPlayer) {
                doReloadPlay();
            }
        }
    }

    void stopPlayer(boolean release) {
        if (livePlayer != null) {
            livePlayer.stop();
            if (release) {
                // Only a stop with release marks the room to be restarted; offlineLive stops
                // without release, so no restart is flagged.
                needsRestart = true;
            }
        }
    }

    void handlePlayError(Throwable throwable) {
        // An error sets state 2, which brings back the loading view, before the error is reported.
        updatePlayState(2);
        ExceptionHandler.handleException(getActivity(), throwable);
    }

    void setPlayState(int state) {
        playState = state;
    }

    void updatePlayState(int state) {
        setPlayState(state);
        // The loading view may already be unbound after onDestroyView, hence the null check.
        if (state == 2 && mLiveLoadingView != null) {
            mLiveLoadingView.setVisibility(View.VISIBLE);
        }
    }

    void cancelPendingTask() {
        // Clearing the field after removing the task makes a second call a no-op.
        if (pendingTimeoutTask != null) {
            mainHandler.removeCallbacks(pendingTimeoutTask);
            pendingTimeoutTask = null;
        }
    }

    void hideLoading() {
        // For example, a startTime of 10000 with the first frame at 10850 stores a firstFrameCost
        // of 850 ms.
        loadTimer.firstFrameCost = SystemClock.elapsedRealtime() - loadTimer.startTime;
        mLiveLoadingView.setVisibility(View.GONE);
        mCoverView.setVisibility(View.GONE);
        // The cover and the loading view stay hidden until updatePlayState(2) shows the loading
        // view again.
        setPlayState(1);
    }

    /**
     * Hides what floats over the room (panels, red packets) for a full-room overlay.
     */
    void hideOverlays() {
        // The shop is dropped along with the float controls so that the overlay does not sit under
        // it.
        if (floatElementsController != null) {
            floatElementsController.hideControls();
        }
        if (shopFragment != null) {
            shopFragment.dismiss();
            shopFragment = null;
        }
    }

    void onCommentButtonClicked() {
        // Opening the comment editor blocks swiping to another room until COMMENT is enabled
        // again.
        disableSlidePlay(DisableSlidePlayFunction.COMMENT);
    }

    void onOrientationClicked() {
        if (floatElementsController != null) {
            floatElementsController.cancelPendingAnimations();
        }
    }

    public void openWebView(String url) {
        // Does nothing without an activity or a url.
        if (getActivity() != null && url != null) {
            startActivity(new WebViewActivity.Builder(getActivity(), url).build());
        }
    }

    /**
     * A click on a user in the room (comment, gift, top users) opens that user's card.
     */
    void dispatchClick(UserProfile userProfile, LiveStreamClickType clickType, int source) {
        // Clicks that arrive after detach, or before a profile opener was set on the context, are
        // ignored.
        if (isFragmentAvailable() && livePresenterContext.profileOpener != null) {
            livePresenterContext.profileOpener.showUserProfile(userProfile, clickType, source);
        }
    }

    /**
     * The anchor ended the live: the player stops and the live-ended page shows.
     */
    void offlineLive() {
        // Reconnecting is turned off first, then the player stops without marking a restart, and
        // then the closed page shows.
        shouldReconnect = false;
        stopPlayer(false);
        showClosedPage();
    }

    void showClosedPage() {
        // Skipped when the fragment is detached or has no view, so a late connection error shows
        // nothing.
        if (!isFragmentAvailable()) {
            return;
        }
        LivePlayClosedFragment closedFragment = new LivePlayClosedFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("photo", photo);
        arguments.putLong("get_recommend_max_delay", recommendMaxDelay);
        closedFragment.setArguments(arguments);
        // commitAllowingStateLoss lets the page show even after the activity has saved its state
        // (e.g. while in the background), where commit would throw; such a transaction may be lost
        // if the activity is recreated.
        getChildFragmentManager().beginTransaction().replace(R.id.live_play_closed_container, closedFragment).commitAllowingStateLoss();
    }

    void closeLive() {
        // Leaves the room only when hosted by a GifshowActivity; in any other host the close
        // button does nothing.
        if (getActivity() instanceof GifshowActivity) {
            LivePlayActivity.exit((GifshowActivity) getActivity());
        }
    }

    /** Whether the gift box may open while the room is in landscape. */
    public boolean mLandscapeGiftEnabled = true;
}
