/*
 * Drives the slide-up comment panel of one photo page. It adds the comment fragment lazily, slides
 * it in and out, and shrinks and lifts the playing photo into the space above the panel while
 * fading out the bottom and middle overlays. onBind wires the controller, the icon click and the
 * subjects. The slide-play listener opens requested comments when playback starts, and the
 * fragment lifecycle callback completes setup once the fragment view exists. Show and hide keep
 * the view pager, intercept view, stay logger and visibility subjects in step. The icon animation
 * state is shared between showComment, animateRestore and the update listener.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoCommentController;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.comment.exposure.CommentShowTracker;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.comment2.SlideInRunnable;
import com.velbeno.gifshow.detail.comment2.SlideOutAnimatorListener;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.detail.event.PhotoTextEvent;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.widget.ExpandIconView;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class SlidePlayCommentPresenter extends PresenterV2 {
    @BindView(R.id.comment_icon)
    View mCommentIcon;

    @BindView(R.id.slide_play_comment_intercept_view)
    View mInterceptView;

    @BindView(R.id.comment_container)
    View mCommentContainer;

    @BindView(R.id.slide_play_photo_bottom_layout)
    View mBottmContainer;

    @BindView(R.id.slide_play_label_middle_content)
    View mMiddleContainer;

    @BindView(R.id.top_shadow)
    ImageView mTopShadowView;

    Holder<PhotoDetailLogger> detailLoggerSupplier;

    Holder<CommentActionListener> clickLoggerSupplier;

    DetailLogProvider stayParams;

    PhotoDetailActivity.PhotoDetailParam detailParam;

    PublishSubject<ChangeScreenVisibleEvent> screenVisibleSubject;

    /**
     * A single fragment reused across binds; whether it is added decides what show, hide, open and
     * play-start do.
     */
    CommentFragment commentFragment;

    Holder<Boolean> editorEnabledSupplier;

    QPhoto photo;

    BaseRecyclerFragment lifecycleFragment;

    /**
     * Its child fragment manager hosts the comment fragment and also receives the lifecycle
     * callback.
     */
    BaseRecyclerFragment fragmentManagerHolder;

    SlidePlayViewPager viewPager;

    List<SlidePlayListener> slidePlayListeners;

    PublishSubject<String> commentTextSubject;

    PublishSubject<Boolean> commentVisibleSubject;

    PublishSubject<Boolean> editorSubject;

    PhotoCommentController commentController;

    CheckBox checkBox;

    View textureViewFrame;
    PhotosViewPager photosViewPager;
    View iconView;
    View editorHolderText;
    ExpandIconView expandIcon;

    /**
     * Set true by showCommentPanel and false by hideComment.
     */
    boolean commentShown;
    /**
     * Set when the fragment must be added before it can be shown; onFragmentViewCreated clears it
     * and then shows the panel.
     */
    boolean pendingShowComment;

    /**
     * Registered as a back-press handler only between onPlayStart and onPlayStop.
     */
    private final SkipPolicy fragmentLifecycleCallback = new CommentBackPressListener(this);
    /**
     * Guards addCommentFragment so that it runs at most once per bind; onBind resets it.
     */
    private boolean fragmentAdded;
    /**
     * Never reset, so the lifecycle callback is registered once per presenter even when it is
     * bound again.
     */
    private boolean lifecycleCallbackRegistered;
    /**
     * True while this page is playing; the lifecycle callback reads it to decide whether to call
     * onPageShow.
     */
    boolean resumed;

    private Disposable editorDisposable;
    private Disposable userDisposable;
    private ValueAnimator iconAnimator;

    /**
     * Set by showComment: the icon's vertical offset and scale at full progress, with iconProgress
     * as the multiplier the update listener applies.
     */
    private int iconTranslationY;
    float iconProgress = 1.0f;
    private float iconScale;

    @Override
    protected void onCreate() {
        super.onCreate();
        this.textureViewFrame = findViewById(R.id.texture_view_frame);
        this.photosViewPager = (PhotosViewPager) findViewById(R.id.view_pager_photos);
        EventBus.getDefault().register(this);
        // The panel container starts pushed down by the panel height, below the visible page.
        this.mCommentContainer.setTranslationY(CommentFragment.PANEL_HEIGHT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the subscriptions and the EventBus registration made during bind and create.
        DisposableHelper.dispose(userDisposable);
        EventBus.getDefault().unregister(this);
        DisposableHelper.dispose(editorDisposable);
    }

    @Override
    protected void onBind() {
        this.fragmentAdded = false;
        // A new controller per bind, built for the current photo and fragment.
        this.commentController = new PhotoCommentController(getActivity(), photo, commentFragment, editorEnabledSupplier.get());
        this.commentController.commentListener = new CommentTextListener(this);
        if (detailParam.mShowEditor) {
            commentController.openCommentEditor();
        }

        // The earlier subscription is dropped first so that binding again does not stack a second
        // one; each editorSubject value adds the fragment, hidden when the value is true.
        DisposableHelper.dispose(editorDisposable);
        this.editorDisposable = editorSubject.subscribe(this::addCommentFragment);
        if (photo != null && photo.isAllowComment()) {
            mCommentIcon.setVisibility(View.VISIBLE);
            mCommentIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void doClick(View view) {
                    if (view != null) {
                        openComment();
                    }
                }
            });
        } else {
            mCommentIcon.setVisibility(View.GONE);
        }

        // The listener list is shared, so the listener is added only when it is not already in it.
        if (!slidePlayListeners.contains(slidePlayListener)) {
            slidePlayListeners.add(slidePlayListener);
        }
        if (!lifecycleCallbackRegistered) {
            lifecycleCallbackRegistered = true;
            fragmentManagerHolder.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleCallback(this), false);
        }

        QUser user = photo.getUser();
        user.startSyncWithFragment(lifecycleFragment.lifecycle());
        userDisposable = DisposableHelper.disposeAndThen(userDisposable, new CommentUserFunction(user));
    }

    static Disposable subscribeUser(QUser user) {
        return user.observable().subscribe();
    }

    @OnClick(R.id.slide_play_comment_intercept_view)
    void onInterceptViewClick() {
        hideComment();
    }

    final void addCommentFragment(boolean hidden) {
        // Adds the fragment under the photo id as its tag. The flag is set before the work, so a
        // failure or an existing tagged fragment still blocks a retry until the next bind.
        if (!this.fragmentAdded && !commentFragment.isAdded()) {
            try {
                this.fragmentAdded = true;

                String photoId = photo.getPhotoId();
                FragmentManager fm = fragmentManagerHolder.getChildFragmentManager();
                Fragment existedFragment = fm.findFragmentByTag(photoId);
                if (existedFragment == null) {
                    // Arguments are set only if none exist yet, so a reused fragment keeps its
                    // first parcel of detail params.
                    if (commentFragment.getArguments() == null) {
                        Bundle args = new Bundle();
                        args.putParcelable("PHOTO", Parcels.wrap(detailParam));
                        commentFragment.setArguments(args);
                    }
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.comment_container, commentFragment, photo.getPhotoId());
                    if (hidden) {
                        transaction.hide(commentFragment);
                    }
                    // commitAllowingStateLoss lets the add go through after the activity has saved
                    // its state, where commit would throw; other failures are reported to Bugly
                    // rather than crashing.
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                Bugly.postCatchedException(e);
            }
        }
    }

    void showCommentPanel(boolean isAnimated) {
        // Does nothing until the fragment is added; openComment handles that case by adding it
        // with the pending flag set.
        if (commentFragment.isAdded()) {
            try {
                if (!commentFragment.isVisible()) {
                    FragmentTransaction transaction = fragmentManagerHolder.getChildFragmentManager().beginTransaction();
                    transaction.show(commentFragment);
                    transaction.commit();
                }

                // Page swiping stays off while the panel is open; hideComment turns it back on.
                viewPager.setEnabled(false);
                commentFragment.recyclerView.setEnabled(true);

                screenVisibleSubject.onNext(
                        new ChangeScreenVisibleEvent(photo, ChangeScreenVisibleEvent.Operation.HIDE, ChangeScreenVisibleEvent.Type.SHOW_COMMENT));

                CommentFragment fragment = commentFragment;
                View commentContainer = mCommentContainer;
                ShowInterceptViewTask task = new ShowInterceptViewTask(this);
                CommentShowTracker tracker = fragment.listPresenter;
                // Exposure preparation runs 1000 ms later, posted on the list's own view.
                tracker.fragment.recyclerView.postDelayed(() -> fragment.prepareExposure(), 1000L);
                // Posting to the fragment view runs the slide-in as a later main-thread message;
                // the intercept-view task goes along with it.
                fragment.getView().post(new SlideInRunnable(fragment, commentContainer, isAnimated, task));
                detailLoggerSupplier.get().enterStayForComments();
                clickLoggerSupplier.get().onCommentAdded(
                        CommentActionListener.CommentAction.createReply(318, "1"));
                ++stayParams.commentShowCount;
                expandIcon.setFraction(0.2f);
                commentShown = true;

                commentVisibleSubject.onNext(true);
            } catch (Exception e) {
                Bugly.postCatchedException(e);
            }
        }
    }

    void showComment(boolean animated) {
        // Picks the view to shrink: the video texture frame if there is one, otherwise the photo
        // page whose left edge sits at x = 0.
        View icon = null;
        if (textureViewFrame != null) {
            icon = textureViewFrame;
        } else if (photosViewPager != null) {
            // the page whose left edge is at x = 0 is the one on screen
            int[] location = new int[2];
            for (int index = 0; index < photosViewPager.getChildCount(); index++) {
                photosViewPager.getChildAt(index).getLocationInWindow(location);
                if (location[0] == 0) {
                    icon = photosViewPager.getChildAt(index).findViewById(R.id.icon);
                    break;
                }
            }
        }
        iconView = icon;
        if (iconView != null) {
            iconProgress = 1.0f;
            // Height left above the panel; the icon is scaled to fit it.
            int destResolution = UiUtils.getScreenHeight(iconView.getContext()) - CommentFragment.PANEL_HEIGHT;
            // Lifting by half the panel height centres the icon in the space left above the panel.
            // An icon with top gravity is lifted less, by a further half of the bottom edit
            // height.
            iconTranslationY = -CommentFragment.PANEL_HEIGHT / 2;
            if (iconView.getLayoutParams() instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) iconView.getLayoutParams()).gravity == Gravity.TOP) {
                iconTranslationY += DimenUtils.getDimensionPixelSize(R.dimen.slide_play_bottom_edit_height) / 2;
            }
            // Before layout the height reads 0, so it is estimated from the photo's aspect ratio.
            // For example, a 1080x1080 photo on a 1080x2160 screen has ratio 1.0 against 0.5; it
            // is relatively wider, so total becomes 1080 / 1.0 = 1080. A photo relatively taller
            // than the screen keeps the full screen height.
            int total = iconView.getHeight();
            if (total == 0) {
                int width = UiUtils.getScreenWidth(getActivity());
                total = UiUtils.getScreenHeight(getActivity());
                double widthHeightRatio = 1.0f * this.photo.getWidth() / this.photo.getHeight();
                float screenRatio = 1.0f * width / total;
                if (widthHeightRatio / screenRatio - 1 > 0) {
                    total = (int) (width / widthHeightRatio);
                }
            }
            // scale
            if (destResolution < total) {
                // The icon only shrinks and never grows: with 1200 px of room, a 1500 px icon gets
                // scale 0.8.
                this.iconScale = 1.0f * destResolution / total;
            } else {
                this.iconScale = 1.0f;
            }

            // A running icon animation is cancelled first so that two animators never drive
            // iconView at once.
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
            // When animated, the value runs from 0 to 1 over 360 ms through
            // animatorUpdateListener; otherwise the icon jumps straight to its final state.
            if (animated) {
                iconAnimator = ValueAnimator.ofFloat(0f, 1f);
                iconAnimator.setInterpolator(new DecelerateInterpolator());
                iconAnimator.setDuration(360L);
                iconAnimator.addUpdateListener(animatorUpdateListener);
                iconAnimator.start();
            } else {
                applyIconProgress(1f);
            }
            // The overlays fade out over 100 ms whether or not the icon animates.
            animateAlpha(mBottmContainer, false, 100);
            animateAlpha(mMiddleContainer, false, 100);
        }
    }

    /**
     * Interpolates linearly between the untouched state at 0 and full scale and translation at 1.
     * For example, iconScale 0.8 at progress 0.5 gives scale 0.9, half the translation, and a top
     * shadow alpha of 1 - 0.35 = 0.65. Callers need a non-null iconView.
     */
    void applyIconProgress(float progress) {
        if (iconScale != 1f) {
            iconView.setScaleX(1f - (1 - iconScale) * progress);
            iconView.setScaleY(1f - (1 - iconScale) * progress);
        }
        iconView.setTranslationY(iconTranslationY * progress);
        mTopShadowView.setAlpha(1f - progress * 0.7f);
    }

    /**
     * The fade always starts from a fixed 0 or 1, not from the view's current alpha.
     */
    private static void animateAlpha(View view, boolean isFadeIn, int duration) {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", isFadeIn ? 0 : 1, isFadeIn ? 1 : 0);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.start();
    }

    private void animateRestore() {
        // Skipped when showComment found no icon view. Runs the icon from iconProgress back to 0
        // with a duration scaled by that progress, so 360 ms at 1 and 180 ms at 0.5.
        if (iconView != null && !(iconProgress < 0f)) {
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
            iconAnimator = ValueAnimator.ofFloat(iconProgress, 0f);
            iconAnimator.setInterpolator(new DecelerateInterpolator());
            iconAnimator.setDuration((long) (360 * iconProgress));
            iconAnimator.addUpdateListener(animatorUpdateListener);

            // A one-shot listener: once the value drops below 0.3 it removes itself and fades the
            // overlays back in over 30% of the full duration, which is 108 ms when iconProgress is
            // 1.
            iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (value < 0.3f) {
                        iconAnimator.removeUpdateListener(this);
                        animateAlpha(mBottmContainer, true, (int) (360 * iconProgress * 0.3f));
                        animateAlpha(mMiddleContainer, true, (int) (360 * iconProgress * 0.3f));
                    }
                }
            });
            iconAnimator.start();
        }
    }

    final void hideComment() {
        // Only acts once the fragment is added. The fragment view slides down by its own height
        // over 360 ms, and SlideOutAnimatorListener receives the fragment and a
        // CommentTranslateTask.
        if (commentFragment.isAdded()) {
            commentShown = false;
            CommentFragment fragment = commentFragment;
            CommentTranslateTask task = new CommentTranslateTask(this);
            if (fragment.getView() != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.getView(), "translationY",
                        0f, fragment.getView().getHeight());
                animator.setDuration(360L);
                animator.addListener(new SlideOutAnimatorListener(fragment, task));
                animator.start();
                fragment.recyclerView.setEnabled(false);
            }

            // Undoes what showCommentPanel set: swiping back on, the comment stay ended, touch
            // interception off, and a SHOW_COMMENT event without the HIDE operation.
            viewPager.setEnabled(true);
            detailLoggerSupplier.get().exitStayForComments();
            mInterceptView.setVisibility(View.GONE);
            commentFragment.recyclerView.setEnabled(false);
            screenVisibleSubject.onNext(
                    new ChangeScreenVisibleEvent(photo, ChangeScreenVisibleEvent.Type.SHOW_COMMENT));

            commentVisibleSubject.onNext(false);

            animateRestore();
        }
    }

    /**
     * Ties the panel to playback of this page: it opens requested comments on start and pauses the
     * fragment on stop.
     */
    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public void onPlayStart() {
            resumed = true;
            ((GifshowActivity) getActivity()).addBackPressHandler(fragmentLifecycleCallback);
            if (commentFragment.isAdded()) {
                commentFragment.onPageShow();
            } else if (detailParam.mComment != null || detailParam.mShowComment) {
                pendingShowComment = true;
                addCommentFragment(false);
                if (detailParam.mShowComment) {
                    showComment(false);
                }
            }
        }

        @Override
        public void onPlayStop() {
            resumed = false;
            ((GifshowActivity) getActivity()).removeBackPressHandler(fragmentLifecycleCallback);

            // Pauses the fragment's page and clears its list presenter's enabled flag; the comment
            // stay ends even if the fragment was never added.
            CommentFragment fragment = commentFragment;
            if (fragment.isAdded()) {
                fragment.onPageHide();
                fragment.listPresenter.enabled = false;
            }
            detailLoggerSupplier.get().exitStayForComments();
        }
    };

    private void openComment() {
        // A tap either shows an added panel with animation or adds the fragment with the pending
        // flag set, and the lifecycle callback then shows it.
        if (commentFragment.isAdded()) {
            showCommentPanel(true);
        } else {
            pendingShowComment = true;
            addCommentFragment(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentsEvent event) {
        // Only events for this presenter's photo count, and only after bind has created the
        // controller; a sent comment clears the placeholder text.
        if (photo != null && photo.equals(event.photo) && commentController != null) {
            if (event.operation == CommentsEvent.Operation.SEND) {
                commentController.setCommentText("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoTextEvent textEvent) {
        if (photo != null && photo.equals(textEvent.photo) && commentController != null) {
            // Mirrors text typed elsewhere into the placeholder, with emoji replaced.
            commentController.setCommentText(EmojiUtils.replaceEmoji((CharSequence) textEvent.text));
        }
    }

    /**
     * The lifecycle callback adds this to the fragment's start listeners, so the photo shrinks as
     * the panel animation begins.
     */
    AnimatorListenerAdapter showAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            showComment(true);
        }
    };

    /**
     * Added to the fragment's end listeners; when that animation starts, the icon begins
     * restoring.
     */
    AnimatorListenerAdapter hideAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animateRestore();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }
    };

    /**
     * Multiplies the animated value by iconProgress; a show run from 0 to 1 therefore ends at
     * iconProgress, and with iconProgress 0.5 a restore starts at 0.25.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            applyIconProgress(value * iconProgress);
        }
    };
}
