/*
 * Sizes and places the live video view on the audience screen, and keeps the message list,
 * orientation float bar and pendant container positioned around it. fitPlayView is the central
 * step. It derives fittedWidth and fittedHeight from the content view and the orientation, chooses
 * fit-by-width or fit-by-height from the video and screen aspect ratios, then repositions the
 * dependent views. It runs when the player reports a new video size, and after a configuration
 * change once the next global layout has happened. The player is handed the view's texture or
 * surface when the fragment starts, and the layout and video-size listeners are removed on detach.
 */
package com.velbeno.plugin.live.parts;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.live.LivePlayerController;
import com.velbeno.plugin.live.controller.AudienceOrientationController;
import com.velbeno.plugin.live.widget.LivePlayTextureView;
import com.velbeno.utility.Log;
import com.velbeno.gifshow.push.utils.RomUtils;
import com.velbeno.utility.UiUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AudiencePlayViewPart extends LivePlayFragmentPart {
    QPhoto photo;
    Activity activity;

    private AudienceOrientationController orientationController;

    private LivePlayerController playerManager;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;

    /**
     * Last video size reported by the player. Both start at 0, so the first real size always
     * counts as a change.
     */
    private int lastVideoWidth;
    private int  lastVideoHeight;

    // playview 所在容器的外层
    private View decorView;
    // playview 所在容器的外层布局监听器
    private OnGlobalLayoutListener topLayoutListener;

    /**
     * Content area size in the current orientation, set by fitPlayView and read by the pendant and
     * message-list layout. Both stay 0 until the first fit.
     */
    private int fittedWidth;
    private int fittedHeight;

    @BindView(R.id.play_view_wrapper)
    public View mPlayViewWrapper;

    @BindView(R.id.live_orientation_float)
    public View mLiveOrientationFloat;

    @BindView(R.id.play_view)
    public View mPlayView;

    @BindView(R.id.pendant_contanier)
    PendantContainer mPendantContainer;

    @BindView(R.id.message_list_view)
    RecyclerView mMessageRecyclerView;

    @BindView(R.id.top_bar)
    View mTopBar;

    @BindView(R.id.bottom_bar)
    View mBottomBar;

    /**
     * One-shot listener installed by fitPlayView to finish dependent layout once the resized play
     * view has been laid out.
     */
    private OnGlobalLayoutListener playViewLayoutListener;

    public AudiencePlayViewPart(View rootView, LivePlayerController playerManager, QPhoto photo,
                                AudienceOrientationController orientationController) {
        ButterKnife.bind(this, rootView);

        this.orientationController = orientationController;
        this.playerManager = playerManager;
        this.photo = photo;

        if (!AppPreferences.isLivePlayOpenglOn()) {
            mPlayView.setLayerType(View.LAYER_TYPE_NONE, null);
            Log.e("liveplay", "SurfaceView LAYER_TYPE:" + mPlayView.getLayerType());
        }

        this.playerManager.addVideoSizeListener(videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public final void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                                 int sar_num, int sar_den) {
                // Nothing is touched once viewDestroyed is set.
                if (viewDestroyed) return;

                Log.i("AudiencePlayViewPart", "player view size: " + width + "x" + height);

                // Only a changed size triggers a refit. The float bar state and the stored size
                // are refreshed on every event.
                if (hasVideoSizeChanged(width, height)) {
                    fitPlayView();
                }

                updateFloatBarVisibility();

                lastVideoWidth = width;
                lastVideoHeight = height;
            }
        });

    }

    public final boolean hasVideoSizeChanged(int width, int height) {
        return lastVideoWidth!=width || lastVideoHeight != height;
    }

    /**
     * The player gets either a LivePlayTextureView or a SurfaceView's holder, depending on the
     * runtime type of the bound play view. Any other View type would fail the cast.
     */
    @Override
    public final void onFragmentStarted() {
        super.onFragmentStarted();
        if (this.mPlayView instanceof LivePlayTextureView) {
            this.playerManager.setTextureView((LivePlayTextureView)this.mPlayView);
        } else {
            this.playerManager.setSurfaceHolder(((SurfaceView)this.mPlayView).getHolder());
        }
    }

    @Override
    public final void onFragmentResumed() {
        super.onFragmentResumed();
        // When a SurfaceView is in use, any texture view left on the player is cleared on resume.
        if (!(this.mPlayView instanceof LivePlayTextureView)) {
            playerManager.setTextureView(null);
        }
    }

    private void removeDecorLayoutListener() {
        if (decorView != null && topLayoutListener != null && decorView.getViewTreeObserver() != null) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(topLayoutListener);
            topLayoutListener = null;
        }
    }

    private void removePlayViewLayoutListener() {
        if (mPlayView != null && playViewLayoutListener != null && mPlayView.getViewTreeObserver() != null) {
            mPlayView.getViewTreeObserver().removeGlobalOnLayoutListener(playViewLayoutListener);
            playViewLayoutListener = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DebugLog.debug("ks://liveplayview", "onConfigurationChanged");

        // Removing any pending listener first keeps at most one registered across repeated
        // configuration changes. Because the guard comes after this, even a destroyed or detached
        // part drops its old listener.
        removeDecorLayoutListener();

        if (viewDestroyed || !hostFragment.isAdded()) {
            return;
        }

        decorView = UiUtils.getContentView(hostFragment.getActivity().getWindow());

        // Waits for the next global layout so the content view reports its new size before
        // fitPlayView reads it. The listener removes itself, so it fires once.
        topLayoutListener = new OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                topLayoutListener = null;
                if (viewDestroyed) return;

                fitPlayView();
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(topLayoutListener);
    }

    /**
     * Width over height of the current video; for example, 1280x720 gives about 1.78. A height of
     * 0 makes the float division yield Infinity, or NaN when the width is also 0.
     */
    public final float getPlayViewAspectRatio() {
        return playerManager.getVideoWidth() * 1.0f / playerManager.getVideoHeight();
    }

    /**
     * Sizes the play view from the content area: a wide video on a portrait screen spans the
     * full width below the top bar; otherwise the view is fitted by height or by width,
     * depending on how the video aspect ratio compares to the screen aspect ratio.
     */
    public final void fitPlayView() {
        Activity activity = hostFragment.getActivity();
        mPlayView.setTranslationY(0);
        float videoAspectRatio = getPlayViewAspectRatio();
        boolean isLandscape = UiUtils.isLandscape(activity);

        // 根据屏幕宽高比设置全屏界面分辨率
        {
            // In landscape fittedWidth is the longer content side, and in portrait the shorter
            // one. A 1920x1080 landscape content area gives 1920, and a 1080x1920 portrait one
            // gives 1080.
            boolean isFullScreen = UiUtils.isLandscape(activity);
            int phoneWidth = UiUtils.getContentView(activity.getWindow()).getWidth();
            int phoneHeight = UiUtils.getContentView(activity.getWindow()).getHeight();

            // A 0 size means the content view has not been laid out yet, so the display size is
            // used instead.
            if (phoneWidth == 0) {
                phoneWidth = UiUtils.getDisplayWidth(activity);
            }
            if (phoneHeight == 0) {
                phoneHeight = UiUtils.getDisplayHeight(activity);
            }

            if (isFullScreen) {
                if (phoneWidth >= phoneHeight) {
                    this.fittedWidth = phoneWidth;
                } else {
                    this.fittedWidth = phoneHeight;
                }
            } else {
                if (phoneWidth <= phoneHeight) {
                    this.fittedWidth = phoneWidth;
                } else {
                    this.fittedWidth = phoneHeight;
                }
            }
        }

        {
            boolean isFullScreen = UiUtils.isLandscape(activity);
            int phoneWidth = UiUtils.getContentView(activity.getWindow()).getWidth();
            // Unlike the width block, the height comes from the real screen height on the ROM that
            // RomUtils.isRom matches, and from the content view otherwise.
            int phoneHeight = RomUtils.isRom("EMUI") ? UiUtils.getRealScreenHeight((Context) activity) : UiUtils.getContentView(activity.getWindow()).getHeight();

            if (phoneWidth == 0) {
                phoneWidth = UiUtils.getDisplayWidth(activity);
            }
            if (phoneHeight == 0) {
                phoneHeight = UiUtils.getDisplayHeight(activity);
            }

            // fittedHeight takes the opposite side from fittedWidth: the shorter side in landscape
            // and the longer one in portrait.
            if (isFullScreen) {
                if (phoneWidth >= phoneHeight) {
                    this.fittedHeight = phoneHeight;
                } else {
                    this.fittedHeight = phoneWidth;
                }
            } else {
                if (phoneWidth <= phoneHeight) {
                    this.fittedHeight = phoneHeight;
                } else {
                    this.fittedHeight = phoneWidth;
                }
            }
        }

        Log.d("AudiencePlayViewPart", "autoFitPlayView: H:" + this.fittedHeight + ", W:" + this.fittedWidth);

        float localAspectRatio =  fittedWidth * 1.0f / fittedHeight;

        updateFloatBarVisibility();

        // Example on a 1080x1920 portrait content area. A 1280x720 video (ratio about 1.78) takes
        // the first branch and becomes 1080 wide and about 607 high, under the top bar. A 720x1280
        // video (0.5625) equals the local ratio of 0.5625, so it is fitted by height to 1920 high
        // and 1080 wide.
        if (!isLandscape && videoAspectRatio > 1.0f) {
            // 横屏直播最大宽度拼接
            fitPlayViewWithFixWidth(Gravity.TOP);
        } else if (videoAspectRatio >= localAspectRatio) {
            if (!isLandscape) {
                fitPlayViewWithFixHeight();
            } else {
                fitPlayViewWithFixWidth(Gravity.CENTER);
            }
        } else {
            if (isLandscape) {
                fitPlayViewWithFixHeight();
            } else {
                fitPlayViewWithFixWidth(Gravity.CENTER);
            }
        }

        // The pendant margin is set now from the new layout params, and again from this listener
        // once the play view is laid out. getY and getHeight are stale until that layout pass.
        removePlayViewLayoutListener();
        playViewLayoutListener = new OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                mPlayView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playViewLayoutListener = null;
                if (viewDestroyed) return;

                updateMessageListHeight();

                updatePendantMargin(UiUtils.isLandscape(AudiencePlayViewPart.this.hostFragment.getActivity()));
            }
        };
        mPlayView.getViewTreeObserver().addOnGlobalLayoutListener(playViewLayoutListener);

        updatePendantMargin(isLandscape);
    }

    /**
     * Refreshes the message list height first. When the stream is not a landscape live but the
     * video is wide or the screen is landscape, the float bar is kept invisible and the
     * orientation button is shown; otherwise the controller hides the float bar.
     */
    private void updateFloatBarVisibility() {
        float videoAspectRatio = getPlayViewAspectRatio();
        boolean isLandscapeScreen = UiUtils.isLandscape(hostFragment.getActivity());

        updateMessageListHeight();

        if (!this.playerManager.isLandscapeLive
                && (videoAspectRatio > 1 || isLandscapeScreen)
                ) {
            this.orientationController.mLiveFloatBar.setVisibility(View.INVISIBLE);
            this.orientationController.mLiveOrientation.setVisibility(View.VISIBLE);
        } else {
            this.orientationController.hideFloatBar();
        }
    }

    private void updatePendantMargin(boolean isLandscape) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPendantContainer.getLayoutParams();
        if (isLandscape) {
            // Landscape centers the pendant vertically against the two tips dimensions. For
            // example, fittedHeight 1080 with dimensions of 120 and 60 px gives (1080-120-60)/2 =
            // 450.
            lp.topMargin = (fittedHeight - hostFragment.getResources().getDimensionPixelSize(R.dimen.red_packet_float_tips_view_height)
                    - hostFragment.getResources().getDimensionPixelSize(R.dimen.red_packet_float_tips_view_size)) / 2;
        } else {
            float ratio = playerManager.getVideoWidth() * 1.0f / playerManager.getVideoHeight();
            // In portrait, a wide video puts the pendant right under the play view's bottom edge.
            // Other videos use a fixed dimension as the top margin.
            if (ratio > 1) {
                lp.topMargin = (int) (mPlayView.getY() + mPlayView.getHeight());
            } else {
                lp.topMargin = hostFragment.getResources().getDimensionPixelSize(R.dimen.live_pendant_width);
            }
        }
        mPendantContainer.setLayoutParams(lp);

        // Full-screen activities also get UiUtils.addStatusBarTopMargin applied to the container
        // after the margin above.
        if (ActivityOrientationHelper.isFullScreen(hostFragment.getActivity())) {
            UiUtils.addStatusBarTopMargin(mPendantContainer);
        }
    }

    final void updateMessageListHeight() {
        AudienceOrientationController orientationController = this.orientationController;
        // Places the float bar so that its bottom lines up with the play view's bottom, by
        // subtracting the float view's measured height from the play view's bottom edge.
        float floatBarOffset = mPlayView.getY() + mPlayView.getHeight() - mLiveOrientationFloat.getMeasuredHeight();
        orientationController.mLiveFloatBar.setTranslationX(0.0f);
        orientationController.mLiveFloatBar.setTranslationY(floatBarOffset);
        if (UiUtils.isLandscape(hostFragment.getActivity())) {
            Resources resources = mMessageRecyclerView.getContext().getResources();
            mMessageRecyclerView.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.live_play_message_list_height);
            return;
        }
        // Portrait height fills the space below the play view minus an 80dp gap. It is shrunk
        // further by any gap under a laid-out bottom bar and never falls below the dimension
        // minimum. For example, fittedHeight 1920, play view bottom 757, 80dp = 240px and bottom
        // bar bottom 1800 give 1920-997-120 = 803.
        int height = (int) (fittedHeight - (mPlayView.getY() + mPlayView.getHeight() + UiUtils.dpToPx(mPlayView.getContext(),80.0f)));
        if (this.mBottomBar.getHeight() > 0 && this.mBottomBar.getBottom() < this.fittedHeight) {
            height -= fittedHeight - this.mBottomBar.getBottom() ;
        }
        mMessageRecyclerView.getLayoutParams().height = Math.max(height, mMessageRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.live_play_message_list_height));
    }

    private void fitPlayViewWithFixHeight() {
        mPlayView.setTranslationY(0);
        // Height equals fittedHeight and width follows the aspect ratio, truncated by the int
        // cast. Any top margin left by a previous fit-by-width is reset.
        float ratio = playerManager.getVideoWidth() * 1.0f / playerManager.getVideoHeight();

        //let the video height equal to the screen height
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayView.getLayoutParams();
        lp.topMargin = 0;
        lp.height = fittedHeight;
        lp.width = (int) (ratio * lp.height);
        lp.gravity = Gravity.CENTER;
        mPlayView.setLayoutParams(lp);

        DebugLog.debug("ks://liveplayview", "fitPlayViewWithFixHeight",
                "width" + lp.width,
                "height" + lp.height);

    }

    /**
     * Width equals fittedWidth, and height is fittedWidth divided by the ratio, truncated. TOP
     * gravity places the view below the top bar using the bar's laid-out bottom, which is 0 before
     * the bar has been laid out.
     */
    private void fitPlayViewWithFixWidth(int gravity) {
        float ratio = playerManager.getVideoWidth() * 1.0f / playerManager.getVideoHeight();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayView.getLayoutParams();
        lp.width = fittedWidth;
        lp.height = (int) (lp.width / ratio);
        lp.gravity = gravity;

        if (gravity == Gravity.TOP) {
            lp.topMargin = mTopBar.getBottom();
        } else {
            lp.topMargin = 0;
        }
        mPlayView.setLayoutParams(lp);

        DebugLog.debug("ks://liveplayview", "fitPlayViewWithFixWidth",
                "width" + lp.width,
                "height" + lp.height);

    }

    @Override
    public final void bindFragment(Fragment fragment) {
        super.bindFragment(fragment);
        if (this.hostFragment != null) {
            this.activity = this.hostFragment.getActivity();
        }
    }

    @Override
    public final void onFragmentDetached() {
        super.onFragmentDetached();

        this.removePlayViewLayoutListener();
        this.removeDecorLayoutListener();

        // Clearing the field makes a repeated detach skip the removal.
        if (videoSizeListener != null && playerManager !=null) {
            playerManager.removeVideoSizeListener(videoSizeListener);
            videoSizeListener = null;
        }


    }
}
