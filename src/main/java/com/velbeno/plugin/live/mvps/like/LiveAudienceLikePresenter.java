/*
 * Turns taps on the live play screen into likes and screen-control toggles for the audience.
 * onBind attaches one gesture part and several touch listeners to the play views, and all of them
 * lead to LikeGestureListener. Double taps call doLike, which animates a particle at the touch
 * point and sends likes through a batch sender. The first like goes out at once, and later ones
 * are counted and flushed together after a delay. onUnbind detaches the sender's callback and
 * sends any pending count directly. callerContext must be injected before onBind, since nearly
 * every method reads it.
 */
package com.velbeno.plugin.live.mvps.like;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.LikeBatchSender;
import com.velbeno.plugin.live.LivePlayDebugInfo;
import com.velbeno.plugin.live.LivePlayerController;
import com.velbeno.plugin.live.controller.AudienceOrientationController;
import com.velbeno.plugin.live.controller.FirstLikeAnimatorListener;
import com.velbeno.plugin.live.controller.LikeAnimatorListener;
import com.velbeno.plugin.live.controller.LikeParticleController;
import com.velbeno.plugin.live.controller.LivePlayScreenGesturePart;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.widget.LivePendantView;

public class LiveAudienceLikePresenter extends PresenterV2
{
    /**
     * Injected before binding; onBind and the tap handlers dereference it without null checks.
     */
    LivePlayCallerContext callerContext;
    /**
     * Copied from callerContext in onBind, then passed to loggers, the login prompt and the result
     * callback.
     */
    QPhoto photo;
    @BindView( R.id.self_like_particle_layout )
    FrameLayout         mSelfLikeParticleContainer;
    @BindView( R.id.left_bar )
    LinearLayout        mLeftBar;
    @BindView( R.id.live_pendant )
    LivePendantView     mLivePendantView;
    @BindView( R.id.debug_info )
    TextView            mDebugInfoTextView;
    private LikeParticleController        particleController;
    private LikeBatchSender               likeSender;
    /**
     * Set only by the constructor; this class reads only its landscape flag, during single-tap
     * handling.
     */
    private LivePlayerController          config;
    private LivePlayScreenGesturePart     gestureHandler;
    /**
     * A scratch rect that every hit test reuses, so each test overwrites the previous bounds.
     */
    private Rect  visibleRect = new Rect();

    /**
     * Hands raw touches to a gesture detector built on its own LikeGestureListener and returns
     * whether the detector consumed the event.
     */
    public final class LiveLikeTouchListener implements View.OnTouchListener
    {
        private GestureDetector gestureDetector;

        public LiveLikeTouchListener()
        {
            // Each touch listener gets a separate gesture listener, so its last double-tap time is
            // tracked apart from others.
            gestureDetector = new GestureDetector( LiveAudienceLikePresenter.this.getContext(), new LikeGestureListener() );
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event)
        {
            return this.gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Stored on callerContext so other code can trigger a like or change the stream id the batch
     * sender uses.
     */
    public interface LikeEventListener
    {
        void onLike(MotionEvent event);

        void onStreamIdChanged(String streamId);
    }

    /**
     * Shared tap logic: single taps click the pendant or a left-bar child under the finger, double
     * taps like, and confirmed single taps toggle lock or screen controls.
     */
    final class LikeGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Wall-clock time of the last double tap; stays 0 until the first one.
         */
        long lastTapTime;

        @Override
        public final boolean onSingleTapUp(MotionEvent e)
        {
            // The pendant gets its own hit test here, and the loop below skips
            // it.
            if ( LiveAudienceLikePresenter.this.mLivePendantView.getVisibility() == View.VISIBLE )
            {
                LiveAudienceLikePresenter.this.mLivePendantView.getGlobalVisibleRect(LiveAudienceLikePresenter.this.visibleRect);
                if (LiveAudienceLikePresenter.this.visibleRect.contains((int) e.getRawX(), (int) e.getRawY()))
                    LiveAudienceLikePresenter.this.mLivePendantView.handleClick();
            }

            // When the left bar is hidden or holds at most one child, no child hit test is run,
            // even though the pendant check above already ran.
            if ((LiveAudienceLikePresenter.this.mLeftBar.getVisibility()
                    != View.VISIBLE) || (LiveAudienceLikePresenter.this.mLeftBar.getChildCount() <= 1))
                return super.onSingleTapUp(e);

            // Walks the children from last to first and clicks at most one, the first clickable
            // child whose visible bounds contain the tap.
            for (int i = LiveAudienceLikePresenter.this.mLeftBar.getChildCount() - 1; i >= 0; --i )
            {
                View view = LiveAudienceLikePresenter.this.mLeftBar.getChildAt(i);
                if ( view == LiveAudienceLikePresenter.this.mLivePendantView)
                    continue;
                if ( view.isClickable()) {
                    view.getGlobalVisibleRect(LiveAudienceLikePresenter.this.visibleRect);
                    if (LiveAudienceLikePresenter.this.visibleRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                        view.performClick();
                        break;
                    }
                }
            }
            // The default handler's result is returned, so the tap is not reported as consumed
            // even when a child was clicked.
            return super.onSingleTapUp(e);
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e)
        {
            LiveAudienceLikePresenter.this.doLike(e);
            // Stamped after the like so that the 800 ms check in onSingleTapConfirmed skips
            // control toggles right after a double tap.
            lastTapTime = System.currentTimeMillis();
            return true;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e)
        {
            // While screen lock is selected, a tap only toggles the lock button, and the time
            // check below is not applied.
            if (LiveAudienceLikePresenter.this.callerContext.floatElementsController.mLiveLockScreen.isSelected())
            {
                if (LiveAudienceLikePresenter.this.callerContext.floatElementsController.isLockScreenShown())
                    LiveAudienceLikePresenter.this.callerContext.floatElementsController.hideLockScreenButton();
                else
                    LiveAudienceLikePresenter.this.callerContext.floatElementsController.showLockScreenButton();
            }
            else if (System.currentTimeMillis() - lastTapTime > 800L)
            {
                // Reached only when more than 800 ms have passed since the last double tap; for
                // example, a double tap at 1000 followed by a confirmed tap at 1500 gives 500, so
                // nothing toggles.
                if (GifshowApplication.isLandscape())
                {
                    // In landscape, a visible top bar hides both the controls and the lock button;
                    // otherwise only the controls are shown.
                    if (LiveAudienceLikePresenter.this.callerContext.floatElementsController.isTopBarVisible())
                    {
                        LiveAudienceLikePresenter.this.callerContext.floatElementsController.hideControls();
                        LiveAudienceLikePresenter.this.callerContext.floatElementsController.hideLockScreenButton();
                    } else {
                        LiveAudienceLikePresenter.this.callerContext.floatElementsController.showControls(false);
                    }
                }
                else if ((!LiveAudienceLikePresenter.this.config.isLandscapeLive) && (LiveAudienceLikePresenter.this.callerContext.playViewPart.getPlayViewAspectRatio() > 1.0F))
                {
                    // Portrait with a wider-than-tall video in a non-landscape live: toggles the
                    // float bar. Only showing it is logged.
                    boolean canShowFloat;
                    AudienceOrientationController mOrientationController = LiveAudienceLikePresenter.this.callerContext.orientationController;
                    if (mOrientationController.mLiveFloatBar.getVisibility() == View.VISIBLE) {
                        mOrientationController.mLiveFloatBar.setVisibility(View.GONE);
                        canShowFloat = false;
                    } else {
                        mOrientationController.showFloatBar(2000L);
                        canShowFloat = true;
                    }
                    if (canShowFloat)
                        LiveAudienceLikePresenter.this.callerContext.liveLogger.onFloatFullScreenShow(LiveAudienceLikePresenter.this.photo);
                }
            }
            // Returns the default handler's result whichever branch ran.
            return super.onSingleTapConfirmed(e);
        }
    }

    public LiveAudienceLikePresenter( LivePlayerController config) {
        this.config = config;
    }

    /**
     * Gives LikeResultCallback package access to the view for its log calls.
     */
    View getPresenterView() {
        return getView();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Must come before the sender is built, because the sender takes its stream id from the
        // photo.
        this.photo = this.callerContext.photo;
        this.particleController = new LikeParticleController( mSelfLikeParticleContainer);
        // The callback keeps this presenter and reads callerContext and photo only when a response
        // arrives.
        this.likeSender = new LikeBatchSender(this.photo.getLiveStreamId(), new LikeResultCallback(this));
        this.gestureHandler = new LiveLikeGesturePart(this, getView());
        // Published on the shared context before being attached to the play fragment's view.
        this.callerContext.gesturePart = this.gestureHandler;
        this.gestureHandler.attach(this.callerContext.playFragment.get().getView());
        // The chat surface gets its own detector-based listener, while the barrage and play views
        // share the gesture part.
        this.callerContext.chatPart.mLiveTalkSurfaceView.setOnTouchListener(new LiveLikeTouchListener());
        this.callerContext.barrageController.mBarrageView.setOnTouchListener(this.gestureHandler);
        this.callerContext.playViewPart.mPlayViewWrapper.setOnTouchListener(this.gestureHandler);
        this.callerContext.playViewPart.mPlayView.setOnTouchListener(this.gestureHandler);
        // Only when live debug is on does the debug text's parent also turn taps into likes.
        if (TestEnvConfig.isLiveDebug())
            ((View) this.mDebugInfoTextView.getParent()).setOnTouchListener(new LiveLikeTouchListener());
        // Replaces any earlier listener on the shared context; later immediate sends and the send
        // in onUnbind read the updated stream id.
        this.callerContext.likeEventListener = new LikeEventListener() {
            @Override
            public final void onLike(MotionEvent event) {
                LiveAudienceLikePresenter.this.doLike(event);
            }

            @Override
            public final void onStreamIdChanged(String streamId) {
                LiveAudienceLikePresenter.this.likeSender.streamId = streamId;
            }
        };
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Cleared first, so the send below and any later send that reads this field pass no
        // callback.
        this.likeSender.callback = null;
        // Pending likes are removed from the scheduled flush and sent at once as one count; for
        // example, 5 pending likes become a single request for 5.
        if (this.likeSender.pendingLikeCount.get() > 0) {
            LikeBatchSender likeBatchSender = this.likeSender;
            likeBatchSender.handler.removeCallbacks(likeBatchSender.flushRunnable);
            LiveApiProvider.likeFeed(this.likeSender.streamId, this.likeSender.pendingLikeCount.get(), null);
        }
    }

    /**
     * Does nothing while screen lock is selected, and a guest user gets a login prompt instead of
     * a like. Otherwise it copies the debug text when live debug is on, animates a particle if an
     * event is given, sends or batches one like, and counts it in the play fragment's
     * liveQosLogger.
     */
    final void doLike(MotionEvent e) {
        boolean dialogShowed = false;
        if (!this.callerContext.floatElementsController.mLiveLockScreen.isSelected()) {
            if (!GifshowApplication.currentUser.isLogined()) {
                String guestLoginPrompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_like);
                GifshowApplication.currentUser.loginWithPhotoInfo(this.callerContext.fragmentHost.getPageUrl(), "live_like", this.photo, 39, guestLoginPrompt, getActivity(), null);
                dialogShowed = true;
            }
            if (!dialogShowed) {
                LivePlayDebugInfo liveDebugInfo;
                if (TestEnvConfig.isLiveDebug()) {
                    // In live debug, every like also copies the debug text to the clipboard.
                    liveDebugInfo = this.callerContext.debugInfo;
                    ((ClipboardManager) liveDebugInfo.mDebugTextView.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, liveDebugInfo.mDebugTextView.getText().toString()));
                }
                LikeParticleController likeParticleController = this.particleController;
                // A null event skips the animation but still sends and counts the like, which the
                // onLike path through LikeEventListener allows.
                if (e != null) {
                    ImageView imageView;
                    // After the first like, each particle gets a random tilt from -50 to 49
                    // degrees; the first particle is not tilted and uses a different end listener.
                    if (likeParticleController.firstLikeShown) {
                        imageView = likeParticleController.obtainParticleView();
                        imageView.clearAnimation();
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setAlpha(0.6f);
                        imageView.setRotation((float) (likeParticleController.random.nextInt(100) - 50));
                        // Centred horizontally on the touch and raised by 1.8 drawable heights;
                        // for a 40 by 40 drawable at raw (500, 900), x is 500 - 20 = 480 and y is
                        // 900 - 72 = 828.
                        imageView.setX(e.getRawX() - imageView.getDrawable().getIntrinsicWidth() / 2);
                        imageView.setY(e.getRawY() - imageView.getDrawable().getIntrinsicHeight() * 1.8f);
                        // Fades from 0.6 to 0 while tripling in scale over 400 ms, and the
                        // listener takes over the view when the animation ends.
                        imageView.animate().setDuration(400L).alpha(0.0f).scaleX(3.0f).scaleY(3.0f)
                                .setListener(new LikeAnimatorListener(likeParticleController, imageView)).start();
                    } else {
                        // Set before animating, so only this one like takes the first-like path.
                        likeParticleController.firstLikeShown = true;
                        imageView = likeParticleController.obtainParticleView();
                        imageView.setVisibility(View.VISIBLE);
                        imageView.clearAnimation();
                        imageView.setAlpha(0.6f);
                        imageView.setRotation(0.0f);
                        imageView.setX(e.getRawX() - imageView.getDrawable().getIntrinsicWidth() / 2);
                        imageView.setY(e.getRawY() - imageView.getDrawable().getIntrinsicHeight() * 1.8f);
                        imageView.animate().setDuration(400L).alpha(0.0f).scaleX(3.0f).scaleY(3.0f)
                                .setListener(new FirstLikeAnimatorListener(likeParticleController, imageView)).start();
                    }
                }
                // Updated only when more than 100 ms have passed since the stored time.
                if (SystemClock.elapsedRealtime() - likeParticleController.lastLikeTime > 100) {
                    likeParticleController.lastLikeTime = SystemClock.elapsedRealtime();
                }
                // The first like is sent at once, later ones are batched and flushed after a delay
                LikeBatchSender likeBatchSender = this.likeSender;
                // Example with four likes: like 1 sends 1 at once; like 2 finds none pending,
                // schedules a flush in 3000 ms and counts 1; likes 3 and 4 raise the count to 3
                // without rescheduling.
                if (likeBatchSender.firstLike) {
                    likeBatchSender.firstLike = false;
                    LiveApiProvider.likeFeed(likeBatchSender.streamId, 1, likeBatchSender.callback);
                } else {
                    if (likeBatchSender.pendingLikeCount.get() == 0) {
                        // A flush is scheduled only when the count moves from zero to one, so the
                        // delay runs from the first batched like, not the latest.
                        likeBatchSender.handler.removeCallbacks(likeBatchSender.flushRunnable);
                        likeBatchSender.handler.postDelayed(likeBatchSender.flushRunnable, 3000);
                    }
                    likeBatchSender.pendingLikeCount.incrementAndGet();
                }
                // Counted for every like that passed the lock and login checks, whether it was
                // sent at once or batched.
                this.callerContext.playFragment.get().liveQosLogger.likeCnt++;
            }
        }
    }
}
