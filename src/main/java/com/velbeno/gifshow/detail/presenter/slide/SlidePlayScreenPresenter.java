/*
 * Shows and hides the on-screen chrome of a slide-play detail page: the bottom layout, labels,
 * shadows, barrage, ad bar, info panel and intercept view. A gesture detector on the mask turns
 * each confirmed single tap into one of two actions. In the vertical atlas fragment it clicks the
 * open or close atlas button. Elsewhere it publishes a ChangeScreenVisibleEvent. The shared state
 * is visibleViews. collectViewsToHide records which views are visible, hideViews animates exactly
 * those out, and showViews brings the same set back, so collection must come first. Each hide or
 * show also publishes a VisibleChangeEvent. onBind registers a slide-out listener that re-shows
 * the views and subscribes through SlidePlayScreenSubscribeFunction. onDestroy disposes that
 * subscription and detaches the gesture detector.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.ScaleHelpView;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SlidePlayScreenPresenter extends PresenterV2
{
    /**
     * Supplies adPaused, which makes single taps go unhandled, and attachListeners, where onBind
     * registers the slide-out listener.
     */
    PhotoDetailCallerContext detailContext;
    /**
     * Only its type is checked here. A VerticalPhotoDetailFragment makes single taps toggle the
     * long atlas instead of publishing a visibility event.
     */
    BaseRecyclerFragment slideFragment;
    @BindView(2131492899)
    View mAdActionBar;
    @BindView(R.id.barrage)
    View mBarrageView;
    @BindView(R.id.slide_play_photo_bottom_layout)
    View mBottomLayout;
    @BindView(R.id.detail_bottom_shadow)
    View mBottomShadowView;
    @BindView(R.id.slide_close_long_atlas_btn)
    View mCloseAtlasView;
    @BindView(R.id.bottom_text_content_intercept_view)
    View mContentInterceptView;
    @BindView(R.id.slide_play_label_middle_content)
    View mLabelMiddleLayout;
    @BindView(R.id.slide_play_label_top_content)
    View mLabelTopLayout;
    @BindView(R.id.open_long_atlas)
    View mOpenAtlasView;
    @BindView(R.id.mask)
    ScaleHelpView mScaleHelpView;
    @BindView(R.id.bottom_top_info_layout)
    View mTopRightView;
    @BindView(R.id.detail_top_shadow)
    View mTopShadowView;
    /**
     * Receives a VisibleChangeEvent on every hideViews call (false) and every showViews call
     * (true), carrying the type passed in.
     */
    PublishSubject<VisibleChangeEvent> visibilitySubject;
    Holder<PhotoDetailLogger> photoDetailLogger;
    /**
     * Outside the vertical atlas fragment, each accepted single tap publishes an event for the
     * current photo here.
     */
    PublishSubject<ChangeScreenVisibleEvent> screenVisibleSubject;
    PhotoPlayerController detailParams;
    Holder<CommentActionListener> detailConfig;
    /**
     * Looked up on the activity in onCreate rather than on the bound view, so it can be null.
     * collectVisibleView skips nulls.
     */
    View barrageButton;
    Holder<Boolean> screenVisibleFlag;
    DetailVideoPlayModule detailHelper;
    List<SlidePlayListener> slidePlayListeners;
    QPhoto photo;
    private Disposable disposable;
    private GestureDetector gestureDetector;
    /**
     * Time of the last double tap in epoch milliseconds. A single tap confirmed within 200 ms
     * after it is swallowed.
     */
    private long lastTapTime;
    /**
     * Calls showViews with SWITCH_PAGE when the page slides out, so chrome hidden on this page
     * becomes visible again.
     */
    private final SlidePlayListener switchPageListener;
    /**
     * The views that were visible at the last collectViewsToHide call. Views that were already
     * hidden then are never touched by showViews.
     */
    final List<View> visibleViews;

    public SlidePlayScreenPresenter() {
        this.visibleViews = new ArrayList<View>();
        this.switchPageListener = new SlidePlayListenerAdapter() {
            @Override
            public final void onSlideOut() {
                SlidePlayScreenPresenter.this.showViews(ChangeScreenVisibleEvent.Type.SWITCH_PAGE);
            }
        };
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The mask is an optional binding. Without it no detector is created and onDestroy skips
        // the removal.
        if (this.mScaleHelpView != null) {
            this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public final boolean onDoubleTap(final MotionEvent motionEvent) {
                    SlidePlayScreenPresenter.this.lastTapTime = System.currentTimeMillis();
                    // Only records the time. The default result leaves the double tap itself
                    // unconsumed.
                    return super.onDoubleTap(motionEvent);
                }

                @Override
                public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
                    boolean handled;
                    // While an ad is paused, the tap is reported as unhandled and nothing is
                    // toggled.
                    if (SlidePlayScreenPresenter.this.detailContext.adPaused) {
                        handled = false;
                    }
                    else {
                        // Ignore single taps that closely follow a double tap.
                        if (System.currentTimeMillis() - SlidePlayScreenPresenter.this.lastTapTime > 200L) {
                            // Clicks the close button when the open button is not visible and the
                            // open button otherwise. If either button is absent from the layout,
                            // nothing happens.
                            if (SlidePlayScreenPresenter.this.slideFragment instanceof VerticalPhotoDetailFragment) {
                                if (SlidePlayScreenPresenter.this.mOpenAtlasView != null
                                        && SlidePlayScreenPresenter.this.mCloseAtlasView != null) {
                                    if (SlidePlayScreenPresenter.this.mOpenAtlasView.getVisibility() != View.VISIBLE) {
                                        SlidePlayScreenPresenter.this.mCloseAtlasView.performClick();
                                    }
                                    else {
                                        SlidePlayScreenPresenter.this.mOpenAtlasView.performClick();
                                    }
                                }
                            }
                            else {
                                SlidePlayScreenPresenter.this.screenVisibleSubject.onNext(new ChangeScreenVisibleEvent(SlidePlayScreenPresenter.this.photo));
                            }
                        }
                        // Reached both after acting and after a tap inside the 200 ms window, so
                        // those taps are consumed too.
                        handled = true;
                    }
                    return handled;
                }
            });
            this.mScaleHelpView.addGestureDetector(this.gestureDetector);
        }
        this.barrageButton = FeedUtils.getPhotoDetailActivity(this).findViewById(R.id.video_btn_barrage);
    }

    /**
     * Clears and refills visibleViews. Example: with SHOW_COMMENT and the bottom edit fixed, the
     * bottom layout and top-right info panel are left out, so they stay on screen while the rest
     * hides.
     */
    final void collectViewsToHide(final ChangeScreenVisibleEvent.Type type) {
        this.visibleViews.clear();
        if (!ActivityOrientationHelper.isBottomEditFixed()) {
            this.collectVisibleView(this.mBottomLayout);
        }
        this.collectVisibleView(this.barrageButton);
        this.collectVisibleView(this.mBarrageView);
        this.collectVisibleView(this.mAdActionBar);
        this.collectVisibleView(this.mLabelTopLayout);
        this.collectVisibleView(this.mLabelMiddleLayout);
        this.collectVisibleView(this.mTopShadowView);
        this.collectVisibleView(this.mBottomShadowView);
        if (type != ChangeScreenVisibleEvent.Type.SHOW_COMMENT) {
            this.collectVisibleView(this.mTopRightView);
        }
        this.collectVisibleView(this.mContentInterceptView);
    }

    /**
     * Adds only non-null views that are currently VISIBLE. Views that are absent, GONE or
     * INVISIBLE are left alone by both hide and show.
     */
    private void collectVisibleView(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            this.visibleViews.add(view);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The disposable is null if onBind never ran.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        if (this.mScaleHelpView != null && this.gestureDetector != null) {
            this.mScaleHelpView.removeGestureDetector(this.gestureDetector);
        }
    }

    @Override
    protected final void onBind() {
        this.detailContext.attachListeners.add(this.switchPageListener);
        this.disposable = DisposableHelper.disposeAndThen(this.disposable, new SlidePlayScreenSubscribeFunction(this));
    }

    final void hideViews(final ChangeScreenVisibleEvent.Type type) {
        for (final View view : this.visibleViews) {
            // Fades each collected view over 200 ms. The end callback then sets INVISIBLE, so the
            // view stays hidden but keeps its layout space.
            UiUtils.setVisibilityAnimated(view, 4, 200L, new Animation.AnimationListener() {
                @Override
                public final void onAnimationEnd(final Animation animation) {
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public final void onAnimationRepeat(final Animation animation) {
                }

                @Override
                public final void onAnimationStart(final Animation animation) {
                }
            });
        }
        // Published as soon as the animations start, not when they end.
        this.visibilitySubject.onNext(new VisibleChangeEvent(type, false));
    }

    final void showViews(final ChangeScreenVisibleEvent.Type type) {
        for (final View view : this.visibleViews) {
            // Brings each collected view back over 200 ms. The list is not cleared, so repeated
            // shows act on the same views.
            UiUtils.setVisibilityWithDuration(view, 0, 200L);
        }
        this.visibilitySubject.onNext(new VisibleChangeEvent(type, true));
    }
}
