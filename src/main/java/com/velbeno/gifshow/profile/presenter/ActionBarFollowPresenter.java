/*
 * Shows a compact follow control in the profile action bar once the header's follow button has
 * scrolled up behind the bar, and hides it when the button scrolls back. onBind hooks the
 * presenter into the host's zoom, scroll and page-lifecycle callbacks. Each scroll calls
 * updateTitleFollow, which builds the show, hide and marquee animators on its first measured run
 * and then starts showAnimator or hideAnimator. When the title is too wide to shift left by the
 * icon width, it is narrowed and scrolled as a marquee together with a mirror copy. onDestroy
 * disposes the subscriptions, marks the presenter destroyed and cancels every animator.
 */
package com.velbeno.gifshow.profile.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.profile.model2.FlagHolder;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Set;

public class ActionBarFollowPresenter extends PresenterV2 {
    @BindView(R.id.title_follow_layout)
    View mTitleFollowLayout;

    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.title_scroll_view)
    ViewGroup mTitleLayout;
    @BindView(R.id.title_tv_mirror)
    TextView mTvTitleMirror;
    @BindView(R.id.title_tv)
    TextView mTvTitle;
    @BindView(R.id.icon_container)
    View mIconLayout;
    /**
     * Distance in pixels that the icon container slides left, and also the default title shift. It
     * is computed once from 69.5dp using the application context.
     */
    private static final int iconOffset = UiUtils.dpToPx(GifshowApplication.getAppContext(), 69.5F);

    /**
     * Shared buffer for getLocationInWindow results. Each measurement overwrites it, so values
     * must be read before the next call.
     */
    private final int[] location = new int[2];
    private final AnimatorSet showAnimator = new AnimatorSet();
    private final AnimatorSet hideAnimator = new AnimatorSet();
    /**
     * Stays empty unless the marquee branch of updateTitleFollow fills it.
     */
    final AnimatorSet scrollAnimator = new AnimatorSet();

    ProfileParam profileParam;
    QUser user;
    ProfileCallerContext profileHost;
    Set<RecyclerView.OnScrollListener> scrollListeners;
    BaseRecyclerFragment pageCallback;
    PublishSubject<FlagHolder> profileChangeSubject;

    /**
     * True while the compact follow control should be shown. The marquee end listener checks it
     * before queuing another pass.
     */
    boolean titleFollowShown;
    /**
     * Window y of the action bar's bottom edge. It stays zero until first measured, and that zero
     * gates the one-time setup in updateTitleFollow.
     */
    private int titleBottomY;

    private Disposable titleSubscription;
    private Disposable followSubscription;
    /**
     * How far the title shifts left while the follow control is shown; updateTitleLayout subtracts
     * it while the control is visible.
     */
    private int titleOffset = iconOffset;
    boolean initialized;
    /**
     * Set in onDestroy and read by animation listeners, so no delayed marquee restart is posted
     * after teardown.
     */
    boolean destroyed = false;

    private PullToZoomListener pullToZoomListener = new PullToZoomListener() {
        @Override
        public void onZoomStart() {

        }

        @Override
        public void onZoomFinish() {
        }

        @Override
        public void onZoomUpdate(double scale) {
            // Only a scale within 0.01 of 1 (for example 1.005) re-centres the title and clears
            // its text.
            if (Math.abs(scale - 1.0D) <= 0.01D) {
                updateTitleLayout(true);
            }
        }
    };
    private PageLifecycleCallback pageLifecycleListener = new PageLifecycleCallback() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public void onPageShow() {
            // Re-centres the title whenever the page is shown, keeping its text.
            updateTitleLayout(false);
        }

        @Override
        public void onPageHide() {
        }
    };

    @Override
    @SuppressLint({"RxJavaEmptyErrorConsumer", "CheckResult"})
    protected final void onBind() {
        super.onBind();
        profileHost.pullToZoomListeners.add(pullToZoomListener);
        profileHost.titleFollowListener = new ActionBarFollowTitleListener(this);
        // Every scroll event re-checks the follow button's position, so updateTitleFollow runs
        // very often once its one-time setup is done.
        scrollListeners.add(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleFollow();
            }
        });
        titleSubscription = DisposableHelper.disposeAndThen(titleSubscription, new ActionBarFollowSubscribeFunction(this));
        followSubscription = DisposableHelper.disposeAndThen(followSubscription, new ActionBarFollowBindFunction(this));
        profileHost.pageLifecycleCallbacks.add(pageLifecycleListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        DisposableHelper.dispose(titleSubscription);
        DisposableHelper.dispose(followSubscription);
        // The flag is set before the animators are cancelled. cancel fires onAnimationEnd, and the
        // end listeners check destroyed before posting startRunnable again.
        destroyed = true;

        hideAnimator.cancel();
        showAnimator.cancel();
        scrollAnimator.cancel();
        profileHost.pageLifecycleCallbacks.remove(pageLifecycleListener);
    }

    /**
     * Does nothing when the control is already hidden. Cancelling showAnimator first stops a
     * half-run show from fighting the hide.
     */
    final void hideTitleFollow() {
        if (titleFollowShown) {
            titleFollowShown = false;
            showAnimator.cancel();
            hideAnimator.start();
        }
    }

    void updateTitleFollow() {
        // Acts only once the bar has a non-zero height, and only for a grid-mode profile of a user
        // who is not followed, not follow-requested and not blocked. Otherwise the call does
        // nothing.
        if (mActionBar.getHeight() != 0 && !user.isFollowingOrFollowRequesting() && this.profileParam.mIsGridMode
                && !user.isBlocked()) {

        /*
         * Begin initialization section. This block will only run once.
         */
            if (titleBottomY == 0) {
                // location now holds the action bar's window position. The same buffer is reused
                // for the title text below.
                mActionBar.getLocationInWindow(location);
                titleBottomY = location[1] + mActionBar.getHeight();    //title 的底部y坐标
                mTitleLayout.setOnTouchListener(ActionBarTouchListener.INSTANCE);

                View titleTextView = mActionBar.getTitleTextView();
                titleTextView.getLocationInWindow(location);
                // The title's translation at setup time becomes the slide-in target, so hiding
                // returns the title to that spot.
                final float originalX = mTitleLayout.getTranslationX();    //进入主页时，title原始x坐标
                // With a single target value, the animator starts from whatever translation the
                // layout has when it runs.
                final ObjectAnimator titleSlideIn = ObjectAnimator.ofFloat(mTitleLayout, View.TRANSLATION_X, new float[]{originalX});

                ObjectAnimator titleFollowLayoutFadeIn = ObjectAnimator.ofFloat(mTitleFollowLayout, View.ALPHA, 0.0F, 1.0F);
                titleFollowLayoutFadeIn.setDuration(100L);
                ObjectAnimator titleFollowLayoutFadeOut = ObjectAnimator.ofFloat(mTitleFollowLayout, View.ALPHA, 1.0F, 0.0F);
                titleFollowLayoutFadeOut.setDuration(100L);

                // Moves the icons left by iconOffset while the control is shown; the slide-out
                // animator returns them to zero.
                ObjectAnimator iconLayoutSlideIn = ObjectAnimator.ofFloat(mIconLayout, View.TRANSLATION_X, new float[]{-iconOffset});
                final ObjectAnimator iconLayoutSlideOut = ObjectAnimator.ofFloat(mIconLayout, View.TRANSLATION_X, new float[]{0.0F});

                // Free space on the left: the title text's x minus the left button's width, e.g.
                // 300 - 120 = 180.
                int spaceToLeftBorder = location[0] - mActionBar.getLeftButton().getWidth();
                int[] iconLayoutLocation = new int[2];
                mIconLayout.getLocationInWindow(iconLayoutLocation);
                // Free space on the right: the icon container's x minus the title text's right
                // edge, e.g. 900 - (300 + 500) = 100.
                int spaceToRightBorder = iconLayoutLocation[0] - (location[0] + titleTextView.getWidth());

                final ObjectAnimator titleSlideOut;
                // Three cases. The left space alone covers iconOffset; the left and right spaces
                // together cover it; or neither does, and the title is narrowed and scrolled. With
                // iconOffset 200, left 180 and right 100: 180 < 200 but 280 >= 200, so the second
                // case shifts the title by 180.
                if (spaceToLeftBorder >= iconOffset) {
                    titleSlideOut = ObjectAnimator.ofFloat(mTitleLayout, View.TRANSLATION_X, new float[]{originalX, originalX - iconOffset});
                    titleOffset = iconOffset;
                } else if (spaceToLeftBorder + spaceToRightBorder >= iconOffset) {
                    // Shifts only by the left space; the right space covers the rest of the icons'
                    // move.
                    titleSlideOut = ObjectAnimator.ofFloat(mTitleLayout, View.TRANSLATION_X, new float[]{originalX, originalX - spaceToLeftBorder});
                    titleOffset = spaceToLeftBorder;
                } else {
                    titleSlideOut = ObjectAnimator.ofFloat(mTitleLayout, View.TRANSLATION_X, new float[]{originalX, originalX - spaceToLeftBorder});
                    titleOffset = spaceToLeftBorder;

                    //Title overflows outside visible region. Enabling marquee scroll mode.
                    final int originalWidth = mTitleLayout.getWidth();
                    final int originalTitleWidth = titleTextView.getWidth();

                    // Narrows the layout by the shortfall. For example, width 300, iconOffset 200,
                    // left 50 and right 80 give 300 - (200 - 130) = 230.
                    final int marqueeLayoutWidth = originalTitleWidth - (iconOffset - (spaceToLeftBorder + spaceToRightBorder));
                    final int gap = UiUtils.dpToPx(mTitleLayout.getContext(), 15.0F);

                    // The text scrolls left by its full width while the mirror copy comes in from
                    // gap plus width to the right, which makes a continuous loop.
                    ObjectAnimator titleScroll = ObjectAnimator.ofFloat(titleTextView, View.TRANSLATION_X, new float[]{0.0F, -originalTitleWidth});
                    titleScroll.setDuration(5000L);
                    ObjectAnimator titleMirrorScroll = ObjectAnimator.ofFloat(mTvTitleMirror, View.TRANSLATION_X, new float[]{gap + originalTitleWidth, 0.0F});
                    // Scaled so both copies move at the same speed. Width 300 and gap 45 give 5000
                    // * 345 / 300 = 5750 ms, using integer arithmetic.
                    titleMirrorScroll.setDuration(5000 * (gap + originalTitleWidth) / originalTitleWidth);
                    scrollAnimator.setInterpolator(new LinearInterpolator());
                    scrollAnimator.playTogether(new Animator[]{titleScroll, titleMirrorScroll});
                    final ActionBarFollowStartRunnable startRunnable = new ActionBarFollowStartRunnable(this);

                    //Scroll finished: reset positions and schedule the next round.
                    scrollAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Both copies snap back after every pass, including a cancelled one.
                            titleTextView.setTranslationX(0.0F);
                            mTvTitleMirror.setTranslationX(0.0F);
                            // The next pass is queued only while the control is shown and the
                            // presenter is alive.
                            if (titleFollowShown && !destroyed) {
                                mTitleLayout.postDelayed(startRunnable, 5000L);
                            }
                        }
                    });

                    //Title slides out, set width, then start marquee scroll animation.
                    titleSlideOut.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The layout shrinks to the marquee width as soon as the slide-out
                            // starts.
                            mTitleLayout.getLayoutParams().width = marqueeLayoutWidth;
                            mTitleLayout.requestLayout();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!destroyed) {
                                // The first marquee pass waits 5 s after the slide-out ends. Later
                                // passes are chained from scrollAnimator's end listener.
                                mTitleLayout.postDelayed(startRunnable, 5000L);
                            }
                        }
                    });

                    //Title slides in, stop marquee scroll, reset width.
                    titleSlideIn.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Stops any running or queued pass before the title slides back, so no
                            // pass restarts while hiding.
                            scrollAnimator.cancel();
                            mTitleLayout.removeCallbacks(startRunnable);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Restores the width measured at setup once the title is back in
                            // place.
                            mTitleLayout.getLayoutParams().width = originalWidth;
                            mTitleLayout.requestLayout();
                        }
                    });

                }

                //TitleFollowLayout visible
                titleFollowLayoutFadeIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The control becomes visible as the fade-in starts. The fade-out makes it
                        // invisible only after alpha reaches zero.
                        mTitleFollowLayout.setVisibility(View.VISIBLE);
                    }
                });
                //TitleFollowLayout invisible
                titleFollowLayoutFadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mTitleFollowLayout.setVisibility(View.INVISIBLE);
                    }
                });

                AnimatorSet slideOutAnimSet = new AnimatorSet();
                slideOutAnimSet.playTogether(new Animator[]{titleSlideOut, iconLayoutSlideIn});
                slideOutAnimSet.setDuration(300L);
                // Show fades the control in for 100 ms, then slides the title and icons for 300
                // ms; hide plays the same steps in mirror order.
                showAnimator.play(titleFollowLayoutFadeIn).before(slideOutAnimSet);

                AnimatorSet slideInAnimSet = new AnimatorSet();
                slideInAnimSet.playTogether(new Animator[]{titleSlideIn, iconLayoutSlideOut});
                slideInAnimSet.setDuration(300L);
                hideAnimator.play(titleFollowLayoutFadeOut).before(slideInAnimSet);
            }

        /*
         * End initialization section. Initialization should have finished.
         */

            View followButton = getView().findViewById(R.id.header_follow_button);
            // The header follow button is looked up on every call. When it is absent, nothing
            // changes.
            if (followButton != null) {
                followButton.getLocationInWindow(location);
                int followButtonToTop = location[1];
                int followButtonToBottom = followButtonToTop + followButton.getHeight();
                // The control shows once the button's bottom edge rises above the bar's bottom. It
                // hides only once the button's top edge falls below it, so while the button
                // straddles that line the state holds.
                if (followButtonToBottom < titleBottomY && !titleFollowShown) {
                    //小于，即已滑出视野
                    mTvTitle.setText(user.getName());
                    mTvTitleMirror.setText(user.getName());

                    if (!titleFollowShown) {
                        titleFollowShown = true;
                        // Made clickable again each time it is shown, undoing the disable from a
                        // logged-in click.
                        mTitleFollowLayout.setClickable(true);
                        hideAnimator.cancel();
                        showAnimator.start();
                    }
                } else if (location[1] > titleBottomY && titleFollowShown) {
                    //大于，即滑回视野
                    mTvTitle.setText("");
                    mTvTitleMirror.setText("");
                    // The text is cleared before the hide animation starts.
                    hideTitleFollow();
                }
            }
        }
    }

    static final boolean isTitleEnabled() {
        return true;
    }

    @OnClick({R.id.title_follow_layout})
    public void onClickTitleFollow() {
        // A logged-in tap disables the control, so repeat taps are ignored until updateTitleFollow
        // shows it again. For a logged-out user it stays clickable.
        if (GifshowApplication.currentUser.isLogined()) {
            mTitleFollowLayout.setClickable(false);
        }
        ProfileBlockHelper.follow(FeedUtils.getGifshowActivity(this), user, profileParam, true, profileHost.profileListeners);
    }

    void updateTitleLayout(boolean clearText) {
        // Returns early until the context, title layout, action bar and its title view all exist,
        // for example after unbind has nulled the views.
        if (getContext() == null || mTitleLayout == null || mActionBar == null || mActionBar.getTitleTextView() == null) {
            return;
        }

        int displayWidth = UiUtils.getDisplayWidth(getContext());
        int titleTextWidth = mActionBar.getTitleTextView().getWidth();
        // Example: display 1080, title 400 and 28dp as 84 px give (1080 - 400) / 2 - 84 = 256.
        int newX = (displayWidth - titleTextWidth) / 2 - UiUtils.dpToPx(getContext(), 28.0F);
        if (mTitleFollowLayout != null && mTitleFollowLayout.getVisibility() == View.VISIBLE) {
            // While the follow control is visible, the title stays shifted left by the offset
            // chosen during setup.
            newX -= titleOffset;
        }
        mTitleLayout.setTranslationX(newX);
        if (clearText) {
            mActionBar.setTitle("");
            mTvTitleMirror.setText("");
        }

    }
}
