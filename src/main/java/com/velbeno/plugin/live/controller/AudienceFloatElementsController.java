/*
 * Shows and hides the audience-side floating controls: the top bar slides in from above, the
 * bottom bar slides in from below the screen, and the lock button fades. showControls and
 * hideControls each cancel anything pending, notify the subclass through onAutoHideChanged, then
 * start new 200 ms slides kept in topBarAnimator and bottomBarAnimator. Auto-hide is a 5000 ms
 * runnable posted only when the subclass enables it, and it is rearmed when a normal show or the
 * lock button's fade-in ends. Tapping the lock button pins landscape and hides the controls, or
 * unpins it and shows them.
 */
package com.velbeno.plugin.live.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.parts.LiveAdminPart;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

/**
 * 观众端可隐藏浮层元素（顶部栏、底部栏、锁屏按钮）显示与隐藏控制的基类.
 */
public abstract class AudienceFloatElementsController {
    /** 左侧栏 */
    @BindView(R.id.left_bar)
    public View mLeftBar;

    /** 顶部栏 */
    @BindView(R.id.top_bar)
    public ViewGroup mTopBar;

    /** 底部栏 */
    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;

    /** 锁屏按钮 */
    @BindView(R.id.live_lock_screen)
    public ImageView mLiveLockScreen;

    private Runnable autoHideRunnable;
    /**
     * Current slides from the last show or hide; cancelPendingAnimations nulls both.
     */
    public AnimatorSet topBarAnimator;
    private AnimatorSet bottomBarAnimator;
    /**
     * Dereferenced without a check in hideControls, so it must be non-null.
     */
    LiveAdminPart liveAdminPart;

    public final boolean isTopBarVisible() {
        return this.mTopBar.getVisibility() == View.VISIBLE;
    }

    public final void hideTopBar() {
        this.mTopBar.setVisibility(View.GONE);
    }

    public final void hideControls() {
        // Cancelling first keeps a half-run show from later firing its end listener, which would
        // rearm auto-hide after this hide.
        cancelPendingAnimations();
        onAutoHideChanged(false);

        // An open admin operators fragment closes with the controls; allowing state loss lets this
        // run after the activity has saved its state.
        if (this.liveAdminPart.adminOperatorsFragment != null) {
            this.liveAdminPart.adminOperatorsFragment.dismissAllowingStateLoss();
        }

        topBarAnimator = createSlideOutAnimator(this.mTopBar);
        topBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                AudienceFloatElementsController.this.mTopBar.setVisibility(View.GONE);
            }
        });
        // Moves by the full screen height rather than the bar's height, so it ends below the
        // screen whatever the bar's size; on a 1920 px screen it goes from 0 to 1920.
        this.bottomBarAnimator = AnimUtils.createTranslationYAnimator(this.mBottomBar,
                0, UiUtils.getScreenHeight(this.mBottomBar.getContext()),
                200, new AccelerateDecelerateInterpolator());
        this.bottomBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // INVISIBLE, unlike the top bar's GONE, keeps the bottom bar's space in the
                // layout.
                AudienceFloatElementsController.this.mBottomBar.setVisibility(View.INVISIBLE);
            }
        });

        topBarAnimator.start();
        this.bottomBarAnimator.start();
    }

    /**
     * Receives false as the controls begin hiding and true as they begin showing.
     */
    public abstract void onAutoHideChanged(boolean autoHide);

    public abstract boolean isAutoHideEnabled();

    public final void scheduleAutoHide() {
        // Starting with a cancel leaves at most one pending auto-hide, but it also ends any
        // running slide without its listeners.
        cancelPendingAnimations();
        if (isAutoHideEnabled()) {
            autoHideRunnable = new Runnable() {
                @Override
                public final void run() {
                    // Skips the hide if the views were unbound during the 5 second wait.
                    if (AudienceFloatElementsController.this.mTopBar != null) {
                        AudienceFloatElementsController.this.hideControls();
                        AudienceFloatElementsController.this.hideLockScreenButton();
                    }
                }
            };
            ThreadUtils.postDelayed(this.autoHideRunnable, 5000);
        }
    }

    public final void cancelPendingAnimations() {
        if (this.autoHideRunnable != null) {
            ThreadUtils.removeCallbacks(this.autoHideRunnable);
            this.autoHideRunnable = null;
        }

        if (this.topBarAnimator != null) {
            // Listeners are removed before end(), so a slide jumped to its final value skips its
            // visibility and auto-hide callbacks; a slide-out cut short leaves the top bar above
            // the screen but still VISIBLE.
            this.topBarAnimator.removeAllListeners();
            if (this.topBarAnimator.isStarted()) {
                this.topBarAnimator.end();
            }
            this.topBarAnimator = null;
        }

        if (this.bottomBarAnimator != null) {
            this.bottomBarAnimator.removeAllListeners();
            if (this.bottomBarAnimator.isStarted()) {
                this.bottomBarAnimator.end();
            }
            this.bottomBarAnimator = null;
        }
    }

    /**
     * Slides up by the view's own height, so a 96 px bar ends at translationY -96; an unmeasured
     * view has height 0 and does not move.
     */
    public static AnimatorSet createSlideOutAnimator(View view) {
        return AnimUtils.createTranslationYAnimator(view,
                0, -view.getHeight(),
                200, new AccelerateDecelerateInterpolator());
    }

    /** Hides the top bar when its slide-out ends. */
    public final class TopBarHideListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationEnd(Animator animation) {
            // Reads the enclosing controller's mTopBar at the moment the callback runs.
            mTopBar.setVisibility(View.GONE);
        }
    }

    /** Shows the top bar as its slide-in starts. */
    public final class TopBarShowListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationStart(Animator animation) {
            mTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of createSlideOutAnimator: it runs from -getHeight() back to 0.
     */
    public static AnimatorSet createSlideInAnimator(View view) {
        return AnimUtils.createTranslationYAnimator(view,
                -view.getHeight(), 0,
                200, new AccelerateDecelerateInterpolator());
    }

    public final boolean isLockScreenShown() {
        return mLiveLockScreen.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.live_lock_screen)
    public void lockScreenClick(View view) {
        // Selection flips first, so in the code below, selected means locked.
        view.setSelected(!view.isSelected());
        Activity activity = (Activity) view.getContext();
        int rotation = 0;
        if (view.isSelected()) {
            if (activity != null) {
                // ROTATION_270 pins reverse landscape and every other rotation pins normal
                // landscape, matching the way the device is currently held.
                rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            }
            if (rotation == Surface.ROTATION_270) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // Unlocking lets the sensor choose either landscape side again.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        if (this.mLiveLockScreen.isSelected()) {
            hideControls();
        } else {
            // showControls(false) rearms auto-hide once the top bar has slid in.
            showControls(false);
        }
    }

    /**
     * 淡入显示锁屏按钮，动画结束后安排自动隐藏.
     */
    public final void showLockScreenButton() {
        // Does nothing when the button is already visible, so a repeated call neither restarts the
        // fade nor reschedules auto-hide.
        if (!isLockScreenShown()) {
            // Setting alpha to 0 before VISIBLE keeps the button from flashing fully opaque.
            this.mLiveLockScreen.setAlpha(0f);
            this.mLiveLockScreen.setVisibility(View.VISIBLE);
            this.mLiveLockScreen.animate().setDuration(200).alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            AudienceFloatElementsController.this.scheduleAutoHide();
                        }
                    }).start();
        }
    }

    public final void hideLockScreenButton() {
        // Only a visible, fully opaque button fades out, so a call made mid-fade (alpha below 1)
        // is ignored.
        if (isLockScreenShown() && this.mLiveLockScreen.getAlpha() == 1) {
            this.mLiveLockScreen.setVisibility(View.VISIBLE);
            this.mLiveLockScreen.animate().setDuration(200).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // Alpha returns to 1 while the button is hidden, ready for the next
                            // fade-out check.
                            AudienceFloatElementsController.this.mLiveLockScreen.setAlpha(1);
                            AudienceFloatElementsController.this.mLiveLockScreen.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }
    }

    public final void showControls(boolean initBackground) {
        UiUtils.setVisibilityWithAnimation(this.mLiveLockScreen, View.VISIBLE, true);
        cancelPendingAnimations();
        onAutoHideChanged(true);

        this.topBarAnimator = createSlideInAnimator(this.mTopBar);
        // With initBackground true, the bars slide in but auto-hide is not rearmed, the lock
        // button is set back to INVISIBLE, and no show is logged.
        if (initBackground) {
            this.topBarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    AudienceFloatElementsController.this.mTopBar.setVisibility(View.VISIBLE);
                }
            });
            UiUtils.setVisibilityWithAnimation(this.mLiveLockScreen, View.INVISIBLE, true);
        } else {
            this.topBarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    AudienceFloatElementsController.this.mTopBar.setVisibility(View.VISIBLE);
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Arming at the end means the 5 second count starts only once the bar is fully
                    // shown.
                    AudienceFloatElementsController.this.scheduleAutoHide();
                }
            });
        }
        this.bottomBarAnimator = AnimUtils.createTranslationYAnimator(this.mBottomBar,
                UiUtils.getScreenHeight(this.mBottomBar.getContext()), 0,
                200, new AccelerateDecelerateInterpolator());
        this.bottomBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation) {
                AudienceFloatElementsController.this.mBottomBar.setVisibility(View.VISIBLE);
            }
        });

        topBarAnimator.start();
        this.bottomBarAnimator.start();
        if (!initBackground) {
            LivePlayLogger.onShieldButtonShow(true);
        }
    }

    /**
     * ButterKnife.bind fills the bound fields and hooks up the lock button click before
     * liveAdminPart is set.
     */
    public AudienceFloatElementsController(View rootView, LiveAdminPart liveAdminPart) {
        ButterKnife.bind(this, rootView);
        this.liveAdminPart = liveAdminPart;
    }
}
