/*
 * Drives the audience-side PK overlay of a live stream. The constructor binds views with
 * ButterKnife and creates a LivePkAudienceManager that reports PK phases through eventListener:
 * establish and idle clear the overlay, start, update and the countdowns show the score bar,
 * pre-punish plays a result animation and punish removes it. Each show call lays the score bar,
 * peer info, loading views and peer click area out again against mPlayView. Peer taps read the
 * manager's session opponent, and releasePk clears the manager's handlers, listener and session
 * when the host view is destroyed.
 */
package com.velbeno.plugin.pk;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LivePlayerController;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.pk.api.PkApi;
import com.velbeno.plugin.pk.widget.LivePkPeerInfoView;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.router.RouteType;
import com.velbeno.utility.Log;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

public class LivePkAudiencePart extends FragmentAwareComponent {
    /**
     * May be null; both click handlers check it before forwarding the opponent.
     */
    private PeerInfoClickListener peerInfoClickListener;
    private LivePkAudienceManager audienceManager;
    @BindView(2131494496)
    LottieAnimationView mLottieLoadingView;
    @BindView(2131493929)
    View mLowVersionLoadingView;
    @BindView(2131494102)
    View mPeerClickView;
    @BindView(2131493816)
    LivePkPeerInfoView mPeerInfoView;
    @BindView(2131494183)
    View mPlayView;
    @BindView(2131493817)
    LottieAnimationView mResultTieView;
    @BindView(2131493818)
    LottieAnimationView mResultWinView;
    @BindView(2131493819)
    LivePkScoreView mScoreView;
    private String selfUserId;
    /**
     * Used as the stream identity in the log sent when the score bar appears.
     */
    private String liveStreamId;
    // PK 连接是否已建立
    public boolean established;
    /**
     * Handed to LivePkAudienceManager in the constructor, which calls these methods as the PK
     * moves through its phases.
     */
    private LivePkAudienceManager.PkEventListener eventListener = new LivePkAudienceManager.PkEventListener() {
        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onEstablished() {
            Log.i("LivePkAudiencePart", "onEstablished");
            LivePkAudiencePart.this.established = true;
            LivePkAudiencePart.this.resetViews();
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onIdle() {
            LivePkAudiencePart.this.resetViews();
            LivePkAudiencePart.this.established = false;
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onPkStart(LiveStreamMessages.SCPkStatistic statistic) {
            Log.i("LivePkAudiencePart", "onPkStart");
            LivePkAudiencePart.this.showPkViews();
            // The Lottie loading animation is used from API 16 on; older devices get the static
            // loading view instead.
            if (Build.VERSION.SDK_INT >= 16) {
                LivePkAudiencePart.this.mLottieLoadingView.setVisibility(View.VISIBLE);
                LivePkAudiencePart.this.mLottieLoadingView.playAnimation();
            } else {
                LivePkAudiencePart.this.mLowVersionLoadingView.setVisibility(View.VISIBLE);
            }
            // 3000 ms later both loading views are hidden, whichever one was shown.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LivePkAudiencePart.this.mLottieLoadingView.setVisibility(View.GONE);
                    LivePkAudiencePart.this.mLowVersionLoadingView.setVisibility(View.GONE);
                }
            }, 3000L);
            LivePkAudiencePart.this.mScoreView.setScore(LivePkAudiencePart.this.getSelfScore(statistic), LivePkAudiencePart.this.getOpponentScore(statistic));
            LivePkAudiencePart.this.mScoreView.setPkName(statistic.showType);
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onPkCountDown(long countDown) {
            // The long division truncates before Math.round, so 2999 ms becomes 2 and anything
            // under 1000 ms becomes 0.
            int common = Math.round(countDown / 1000L);
            Log.i("LivePkAudiencePart", "onPkCountDown: " + common);
            LivePkAudiencePart.this.showPkViews();
            // A zero count is not pushed, so the score view keeps the last value it showed.
            if (common != 0) {
                LivePkAudiencePart.this.mScoreView.setCountDown(common);
            }
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onPkUpdate(LiveStreamMessages.SCPkStatistic statistic) {
            Log.i("LivePkAudiencePart", "onPkUpdate");
            LivePkAudiencePart.this.showPkViews();
            LivePkAudiencePart.this.mScoreView.setScore(LivePkAudiencePart.this.getSelfScore(statistic), LivePkAudiencePart.this.getOpponentScore(statistic));
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onPrePunish(LivePkAudienceManager.PkSession session) {
            Log.i("LivePkAudiencePart", "onPrePunish");
            LivePkAudiencePart.this.showPkViews();
            // Here the scores come from the session, not from a statistic message.
            LivePkAudiencePart.this.mScoreView.setScore(session.myScore, session.opponentScore);
            LivePkAudiencePart.this.mScoreView.setPkResult(session.result);
            LivePkAudiencePart.this.mScoreView.setStatus(LivePkScoreView.Status.PUNISH);
            // The result animation stays up until onPunish calls hideResultViews or resetViews
            // hides it.
            LivePkAudiencePart.this.showPkResult(session.result);
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onPunish(LivePkAudienceManager.PkSession session) {
            Log.i("LivePkAudiencePart", "onPunish");
            LivePkAudiencePart.this.showPkViews();
            LivePkAudiencePart.this.mScoreView.setPkResult(session.result);
            LivePkAudiencePart.this.mScoreView.setScore(session.myScore, session.opponentScore);
            LivePkAudiencePart.this.mScoreView.setStatus(LivePkScoreView.Status.PUNISH);
            LivePkAudiencePart.this.hideResultViews();
        }

        @Override // com.velbeno.plugin.pk.LivePkAudienceManager.PkEventListener
        public final void onPunishCountDown(long punishCountDown) {
            LivePkAudiencePart.this.showPkViews();
            int common = Math.round(punishCountDown / 1000L);
            Log.i("LivePkAudiencePart", "onPunishCountDown: " + common);
            if (common != 0) {
                LivePkAudiencePart.this.mScoreView.setCountDown(common);
            }
        }
    };

    public interface PeerInfoClickListener {
        void onPeerInfoClick(UserInfo userInfo);
    }

    /**
     * ButterKnife.bind must run before mScoreView or any other bound view is touched, since those
     * fields are filled in only by it.
     */
    public LivePkAudiencePart(String userId, String liveStreamId, View rootView, LivePlayerController playerController, LiveMessageDispatcher messageDispatcher, PeerInfoClickListener peerInfoClickListener) {
        this.peerInfoClickListener = peerInfoClickListener;
        this.selfUserId = userId;
        this.liveStreamId = liveStreamId;
        ButterKnife.bind(this, rootView);
        this.audienceManager = new LivePkAudienceManager(userId, liveStreamId, playerController, messageDispatcher, this.eventListener);
        LivePkScoreView scoreView = this.mScoreView;
        // Audience viewers get the score view without its end-PK button and divider; each is
        // null-checked first.
        if (scoreView.mEndPkButtonDividerView != null) {
            scoreView.mEndPkButtonDividerView.setVisibility(View.INVISIBLE);
        }
        if (scoreView.mEndPkButton != null) {
            scoreView.mEndPkButton.setVisibility(View.GONE);
        }
        this.mScoreView.setLivePkScoreViewOnClickListener(new LivePkScoreView.SimpleScoreClickListener() {
            @Override
            public final void onScoreClick() {
                super.onScoreClick();
                // The shared PkApi is created on the first tap and reused afterwards; each tap
                // fetches the score rule for this stream and hands the mapped result to
                // ScoreRuleUpdater.
                if (LiveApiProvider.pkApi == null) {
                    LiveApiProvider.pkApi = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.LIVE, AsyncSchedulers.NETWORK), PkApi.class);
                }
                LiveApiProvider.pkApi.getScoreRule(liveStreamId).map(new ResponseMapper<>()).subscribe(new ScoreRuleUpdater(LivePkAudiencePart.this));
            }
        });
    }

    /**
     * Returns the score of the first player whose user id, as a string, differs from selfUserId.
     * It returns 0 when the statistic or its player list is null or empty, or when every player is
     * self; e.g. players self:120 and other:80 give 80.
     */
    private long getOpponentScore(LiveStreamMessages.SCPkStatistic statistic) {
        if (statistic != null && statistic.playStat != null && statistic.playStat.length != 0) {
            for (LiveStreamMessages.PkPlayerStatistic ps : statistic.playStat) {
                if (!this.selfUserId.equals(String.valueOf(ps.player.userId))) {
                    return ps.score;
                }
            }
        }
        return 0;
    }

    /**
     * Mirror of getOpponentScore: the first player whose id matches selfUserId, else 0; with
     * self:120 and other:80 it gives 120.
     */
    private long getSelfScore(LiveStreamMessages.SCPkStatistic statistic) {
        if (statistic != null && statistic.playStat != null && statistic.playStat.length != 0) {
            for (LiveStreamMessages.PkPlayerStatistic ps : statistic.playStat) {
                if (this.selfUserId.equals(String.valueOf(ps.player.userId))) {
                    return ps.score;
                }
            }
        }
        return 0;
    }

    /**
     * Centres one result animation on a horizontal point of mPlayView and on its vertical middle;
     * offset is the animation size in pixels, so half of it is subtracted in both directions.
     */
    private void showPkResult(LivePkResult result) {
        if (result != null) {
            int offset = (int) this.hostFragment.getResources().getDimension(R.dimen.live_pk_result_image_size);
            int i = 0;
            LottieAnimationView gifView = null;
            // The null check above is needed because a switch on a null enum throws
            // NullPointerException; any result outside these three cases leaves gifView null and
            // shows nothing.
            switch (result) {
                // With width 1080 and offset 200: LOSE puts the win animation at 810-100=710, TIE
                // puts the tie animation at 540-100=440, and WIN puts the win animation at
                // 270-100=170.
                case LOSE:
                    i = (this.mPlayView.getWidth() / 4) * 3;
                    gifView = this.mResultWinView;
                    break;
                case TIE:
                    i = this.mPlayView.getWidth() / 2;
                    gifView = this.mResultTieView;
                    break;
                case WIN:
                    i = this.mPlayView.getWidth() / 4;
                    gifView = this.mResultWinView;
                    break;
            }
            int translationX = i - (offset / 2);
            int translationY = (((int) this.mPlayView.getY()) + (this.mPlayView.getHeight() / 2)) - (offset / 2);
            if (gifView != null) {
                gifView.setTranslationX((float) translationX);
                gifView.setTranslationY((float) translationY);
                gifView.setVisibility(View.VISIBLE);
                gifView.playAnimation();
            }
        }
    }

    /**
     * Does nothing once the view is destroyed; otherwise it makes the PK views visible and
     * recomputes their layout from mPlayView on every call, so the overlay follows its current
     * position and size.
     */
    private void showPkViews() {
        if (!this.viewDestroyed) {
            this.mPeerClickView.setVisibility(View.VISIBLE);
            this.mPeerInfoView.setVisibility(View.VISIBLE);
            // The opponent is shown only while the manager holds a session.
            if (this.audienceManager.session != null) {
                this.mPeerInfoView.setUserInfo(this.audienceManager.session.opponent);
            }
            // Logs only when the score bar goes from hidden to visible, once per
            // appearance rather than on every event.
            if (this.mScoreView.getVisibility() != View.VISIBLE) {
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.action = 1271;
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
                liveStreamPackage.identity = this.liveStreamId;
                contentPackage.liveStreamPackage = liveStreamPackage;
                String referUserId = null;
                if (!TextUtils.isEmpty(null)) {
                    contentPackage.batchUserPackage = new ClientContent.BatchUserPackage();
                    contentPackage.batchUserPackage.userPackage = new ClientContent.UserPackage[1];
                    ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
                    contentPackage.batchUserPackage.userPackage[0] = userPackage;
                    userPackage.identity = referUserId;
                    contentPackage.batchUserPackage.userPackage[0].index = 1;
                }
                ClientLogger.logClickEvent(9, elementPackage, contentPackage);
            }
            this.mScoreView.setVisibility(View.VISIBLE);
            // The score bar's bottom lines up with mPlayView's bottom: with y 200, height 600 and
            // a 48 dp bar of 144 px, topMargin is 800-144=656.
            int placeTop = (int) this.mPlayView.getY();
            int placeBottom = this.mPlayView.getHeight() + placeTop;
            int scoreHeight = UiUtils.dpToPx(this.mScoreView.getContext(), 48.0f);
            RelativeLayout.LayoutParams scoreParams = (RelativeLayout.LayoutParams) this.mScoreView.getLayoutParams();
            scoreParams.topMargin = placeBottom - scoreHeight;
            this.mScoreView.setLayoutParams(scoreParams);
            FrameLayout.LayoutParams peerTagParams = (FrameLayout.LayoutParams) this.mPeerInfoView.getLayoutParams();
            // The peer info sits one default margin below mPlayView's top.
            peerTagParams.topMargin = this.mPeerInfoView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_default) + placeTop;
            this.mPeerInfoView.setLayoutParams(peerTagParams);
            FrameLayout.LayoutParams lottieVsParams = (FrameLayout.LayoutParams) this.mLottieLoadingView.getLayoutParams();
            // Centres the Lottie view vertically in mPlayView and lifts it by 15 dp; height 600,
            // view height 200 and y 200 give 400 minus 15 dp in pixels. The params height must be
            // an explicit pixel size for this to hold.
            lottieVsParams.topMargin = (((this.mPlayView.getHeight() - lottieVsParams.height) / 2) + placeTop) - UiUtils.dpToPx(this.mLottieLoadingView.getContext(), 15.0f);
            this.mLottieLoadingView.setLayoutParams(lottieVsParams);
            FrameLayout.LayoutParams staticVsParams = (FrameLayout.LayoutParams) this.mLowVersionLoadingView.getLayoutParams();
            // The static loading view is centred the same way, without the lift.
            staticVsParams.topMargin = ((this.mPlayView.getHeight() - staticVsParams.height) / 2) + placeTop;
            this.mLowVersionLoadingView.setLayoutParams(staticVsParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mPeerClickView.getLayoutParams();
            // The click area is half the window content width and starts at mPlayView's top; its
            // height is mPlayView's height minus the score bar's height.
            params.width = UiUtils.getContentView(this.hostFragment.getActivity().getWindow()).getWidth() / 2;
            params.height = this.mPlayView.getHeight() - scoreHeight;
            params.topMargin = (int) this.mPlayView.getY();
            this.mPeerClickView.setLayoutParams(params);
        }
    }

    /**
     * Clears the offsets set by showPkResult and hides both result animations.
     */
    private void hideResultViews() {
        this.mResultWinView.setTranslationX(0.0f);
        this.mResultWinView.setTranslationY(0.0f);
        this.mResultWinView.setVisibility(View.GONE);
        this.mResultTieView.setTranslationX(0.0f);
        this.mResultTieView.setTranslationY(0.0f);
        this.mResultTieView.setVisibility(View.GONE);
    }

    @Override
    public final void onViewDestroyed() {
        super.onViewDestroyed();
        releasePk();
    }

    /**
     * Resets the views, drops the state machine's queued timeouts and detaches the manager. With the listener,
     * session, handler messages and player listener cleared, no further PK events reach this part.
     */
    public final void releasePk() {
        resetViews();
        LivePkAudienceManager manager = this.audienceManager;
        // The state machine's handler may be null, so it is checked first;
        // removeCallbacksAndMessages(null) drops every pending callback and message.
        if (manager.stateMachine.handler != null) {
            manager.stateMachine.handler.removeCallbacksAndMessages(null);
        }
        manager.listener = null;
        manager.session = null;
        manager.handler.removeCallbacksAndMessages(null);
        // The manager was registered as the live room's video-size and live-type listener; both
        // registrations are removed when a room is set.
        if (manager.liveRoom != null) {
            manager.liveRoom.removeVideoSizeListener(manager);
            manager.liveRoom.removeLiveTypeListener(manager);
        }
    }

    /**
     * Returns every PK widget to its empty, hidden state and stops running animators; it runs on
     * establish, idle and release, and does not check viewDestroyed.
     */
    private void resetViews() {
        this.mPeerClickView.setVisibility(View.GONE);
        this.mScoreView.setVisibility(View.GONE);
        LivePkScoreView scoreView = this.mScoreView;
        if (scoreView.mPkNameTextView != null) {
            scoreView.mPkNameTextView.setText("");
        }
        if (scoreView.mCountDownTextView != null) {
            scoreView.mCountDownTextView.setText("");
        }
        if (scoreView.mPkScoreProgressBar != null) {
            LivePkScoreProgressBar progressBar = scoreView.mPkScoreProgressBar;
            // Progress is zeroed and its animator cancelled, so a later PK starts from empty.
            progressBar.mAnimatedProgress = 0;
            if (progressBar.mProgressAnimator != null) {
                progressBar.mProgressAnimator.cancel();
            }
        }
        if (scoreView.mSelfScoreTextView != null) {
            scoreView.mSelfScoreTextView.setText("");
        }
        if (scoreView.mOpponentScoreTextView != null) {
            scoreView.mOpponentScoreTextView.setText("");
        }
        if (scoreView.mSelfPkResultImageView != null) {
            scoreView.mSelfPkResultImageView.setVisibility(View.GONE);
        }
        if (scoreView.mOpponentPkResultImageView != null) {
            scoreView.mOpponentPkResultImageView.setVisibility(View.GONE);
        }
        if (scoreView.mCountDownBarAnimator != null) {
            scoreView.mCountDownBarAnimator.cancel();
        }
        if (scoreView.mCountDownControlBar != null) {
            // The countdown bar is faded to alpha 0 rather than hidden.
            scoreView.mCountDownControlBar.setAlpha(0.0f);
        }
        this.mPeerInfoView.setVisibility(View.GONE);
        this.mPeerInfoView.setUserInfo(null);
        this.mLottieLoadingView.setVisibility(View.GONE);
        this.mLowVersionLoadingView.setVisibility(View.GONE);
        this.mResultTieView.setVisibility(View.GONE);
        this.mResultWinView.setVisibility(View.GONE);
    }

    @OnClick({2131493816})
    void onClickPkPeerInfo() {
        // Opens the opponent's info only when a listener, a session and its opponent all exist;
        // onClickPeerView below does the same for the larger click area.
        if (this.peerInfoClickListener != null && this.audienceManager.session != null && this.audienceManager.session.opponent != null) {
            this.peerInfoClickListener.onPeerInfoClick(this.audienceManager.session.opponent);
        }
    }

    @OnClick({2131494102})
    void onClickPeerView() {
        if (this.peerInfoClickListener != null && this.audienceManager.session != null && this.audienceManager.session.opponent != null) {
            this.peerInfoClickListener.onPeerInfoClick(this.audienceManager.session.opponent);
        }
    }
}
