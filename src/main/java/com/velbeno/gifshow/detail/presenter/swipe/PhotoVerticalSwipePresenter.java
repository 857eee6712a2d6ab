/*
 * Drives the swipe-down-to-exit gesture on the photo detail screen. onCreate takes the swipe
 * controller and swipe layout from the hosting detail activity. After the binder has injected the
 * fields, onBind configures the controller with the thumbnail as shadow view, the swipe style and
 * a callback. It also registers a scroll listener and subscribes to focus-view changes and to
 * photo model updates that can change the style. The callback pauses playback and shows a
 * positioned thumbnail when a swipe starts, undoes that on cancel, and finishes the activity on
 * completion unless slide play is enabled.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.comment2.PhotoDetailFragment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.CenterCropPostprocessor;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.swipe.SwipeConfig;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.gifshow.util.swipe.SwipeListener;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;

public class PhotoVerticalSwipePresenter extends PresenterV2 {
    @BindView(R.id.out_mask)
    View mVerticalOutScaleView;
    @BindView(R.id.player_message_layout)
    View mPlayerMessageLayout;
    @BindView(R.id.photo_desc_container)
    View mPhotoDescContainer;
    @BindView(R.id.swipe_photo_thumb)
    KwaiImageView mPhotoThumbView;

    /**
     * Injected by the binder when present; its emissions are stored in focusView and forwarded to
     * swipeController.
     */
    PublishSubject<View> focusViewSubject;
    PhotoDetailActivity.PhotoDetailParam detailParam;
    Holder<Boolean> slidePlayEnabled;
    BaseRecyclerFragment fragment;
    PhotoPlayerController musicHelper;
    Holder<PhotoDetailLogger> loggerProvider;
    QPhoto photo;
    DetailLogProvider stateLogger;
    Set<RecyclerView.OnScrollListener> scrollListeners;
    SwipeInterceptor swipeListener;
    /**
     * Resolved in onCreate and may be null, yet onSwipeFinish and SwipeStyleConsumer dereference
     * it without a check.
     */
    PhotoDetailActivity activity;
    /**
     * Taken from the activity in onCreate and null when no detail activity was found; each use of
     * this field checks for that.
     */
    SwipeDownMovement swipeController;
    /**
     * Last view emitted on focusViewSubject; the thumbnail is laid out over it when a swipe
     * starts.
     */
    View focusView;
    /**
     * Style chosen at bind time from the detail param; SwipeStyleConsumer restores it while the
     * photo's public flag still matches wasPublic.
     */
    SwipeDownMovement.SwipeStyle swipeStyle;
    /**
     * Public flag of the photo captured in onBind, compared later to detect a visibility change.
     */
    boolean wasPublic;

    private SwipeLayout swipeLayout;
    private Disposable disposable;
    private final SwipeListener swipeCallback = new SwipeListener() {
        // Registered on the controller in onBind. Start and cancel mirror each other: they disable
        // and re-enable the same views and pause or resume the same player.
        @Override
        public final void onSwipeStart(SwipeType swipeType) {
            // Place the thumbnail over the focused view so the swipe animation starts from it
            if (focusView != null && mPhotoThumbView != null) {
                // getLocationOnScreen fills x then y in absolute screen pixels.
                int[] location = new int[2];
                focusView.getLocationOnScreen(location);
                int statusBarHeight = UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
                int screenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
                // Height is clamped to the screen minus the status bar, so a 2000 px focus view on
                // a 1920 px screen with a 60 px status bar gives 1860. The top margin subtracts
                // the status bar height, so a view at screen y 300 gets topMargin 240.
                mPhotoThumbView.getLayoutParams().height =
                        Math.min(focusView.getHeight(), screenHeight - statusBarHeight);
                ((ViewGroup.MarginLayoutParams) mPhotoThumbView.getLayoutParams()).topMargin =
                        location[1] - statusBarHeight;
                ((ViewGroup.MarginLayoutParams) mPhotoThumbView.getLayoutParams()).leftMargin =
                        location[0];

                // Center-crops the thumbnail to the detail view's size, then stretches it with
                // FIT_XY to the computed bounds. Background and placeholder are cleared so only
                // the image shows.
                mPhotoThumbView.setPhotoThumbWithOptions(photo, PhotoImageSize.MIDDLE, null, null,
                        new CenterCropPostprocessor(detailParam.mViewWidth, detailParam.mViewHeight));
                mPhotoThumbView.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                mPhotoThumbView.setBackgroundDrawable(null);
                mPhotoThumbView.setPlaceHolderImage(null);

            }
            // Shown even without a focus view, just without repositioning.
            if (mPhotoThumbView != null) {
                mPhotoThumbView.setVisibility(View.VISIBLE);
            }
            // Both stay disabled for the rest of the swipe and are re-enabled only in
            // onSwipeCancel.
            if (mVerticalOutScaleView != null) {
                mVerticalOutScaleView.setEnabled(false);
            }
            if (swipeLayout != null) {
                swipeLayout.setEnabled(false);
            }
            // musicHelper is required by the binder, so it is not checked. The PAUSE event is
            // posted only when the fragment is a PhotoDetailFragment.
            musicHelper.pause();
            if (fragment instanceof PhotoDetailFragment) {
                EventBus.getDefault().post(new PlayEvent(photo, PlayEvent.Status.PAUSE));
            }
        }

        @Override
        public final void onSwipeCancel() {
            if (mVerticalOutScaleView != null) {
                mVerticalOutScaleView.setEnabled(true);
            }
            if (swipeLayout != null) {
                swipeLayout.setEnabled(true);
            }
            // Resets views through the activity's own swipe controller, read again here rather
            // than through the cached swipeController.
            if (activity != null && activity.swipeDownMovement != null) {
                activity.swipeDownMovement.resetViews();
            }
            musicHelper.resume();
            if (fragment instanceof PhotoDetailFragment) {
                EventBus.getDefault().post(new PlayEvent(photo, PlayEvent.Status.RESUME));
            }
        }

        @Override
        public final void onSwipeFinish(SwipeType swipeType) {
            // Does nothing if the activity is already finishing or slide play is enabled.
            // activity, slidePlayEnabled and loggerProvider must be non-null here, since none of
            // them is checked.
            if (!activity.isFinishing() && !slidePlayEnabled.get()) {
                // The same leave-action code 3 is written to the detail logger, the state logger
                // and the client-wide page leave type before finishing.
                loggerProvider.get().setLeaveAction(3);
                stateLogger.leaveAction = 3;
                ClientLogger.setPageLeaveType(3);
                activity.finish();
                // Uses the same placeholder animation for enter and exit instead of the default
                // transition.
                activity.overridePendingTransition(R.anim.placehold_anim,
                        R.anim.placehold_anim);
            }
        }
    };

    /**
     * FeedUtils resolves the hosting detail activity. If that fails, swipeController and
     * swipeLayout stay null and the swipe setup in onBind is skipped.
     */
    @Override
    protected final void onCreate() {
        super.onCreate();
        activity = FeedUtils.getPhotoDetailActivity(this);
        if (activity != null) {
            swipeController = activity.swipeDownMovement;
            swipeLayout = activity.swipeLayout;
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Ends the focus-view subscription created in onBind; the model subscription ends on
        // fragment DESTROY instead.
        DisposableHelper.dispose(this.disposable);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Assumes the photo's entity carries a VideoImageModel and that the fragment was injected,
        // since neither is checked.
        VideoImageModel videoImageModel = this.photo.mEntity.get(VideoImageModel.class);
        videoImageModel.startSyncWithFragment(this.fragment.lifecycle());
        // Every emission runs SwipeStyleConsumer, and the subscription is bound to end when the
        // fragment reaches DESTROY.
        videoImageModel.observable()
                .compose(RxLifecycle.bindUntilEvent(this.fragment.lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new SwipeStyleConsumer(this));
        this.wasPublic = this.photo.isPublic();
        // valueOf requires mSwipeStyle to be the exact name of a SwipeStyle constant, otherwise it
        // throws.
        this.swipeStyle = SwipeDownMovement.SwipeStyle.valueOf(detailParam.mSwipeStyle);
        if (swipeController != null) {
            // Reads the theme's content background, falling back to white, as the controller's
            // start color; the TypedArray is recycled once the color is read.
            TypedArray kwaiTheme =
                    activity.obtainStyledAttributes(com.velbeno.gifshow.R.styleable.KwaiTheme);
            int contentBackgroundColor = kwaiTheme.getColor(
                    com.velbeno.gifshow.R.styleable.KwaiTheme_contentBackground,
                    activity.getResources().getColor(android.R.color.white));
            kwaiTheme.recycle();
            swipeController.setShadowView(mPhotoThumbView);
            swipeController.setStyle(swipeStyle);
            swipeController.setSwipeState(new SwipeConfig(detailParam.mIdentity,
                    SwipeType.DOWN, photo));
            swipeController.setCallback(swipeCallback);
            swipeController.setStartColor(contentBackgroundColor);
            // Tags these two views with swipe_down_uncle_sync_background; markSyncBackground skips
            // either one if it is null.
            markSyncBackground(mPlayerMessageLayout);
            markSyncBackground(mPhotoDescContainer);
        }
        // scrollListeners must be injected, since it is used without a check. Each scroll passes
        // the vertical delta with 1, and reaching idle reports 0 and 0.
        scrollListeners.add(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (swipeController != null) {
                    swipeController.onScrollDirection(dy, 1);
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (swipeController != null
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    swipeController.onScrollDirection(0, 0);
                }
            }
        });
        // The thumbnail starts fully transparent and is tagged with swipe_down_ignore_fade.
        mPhotoThumbView.setAlpha(0.0f);
        mPhotoThumbView.setTag(R.id.swipe_down_ignore_fade, true);

        // DisposableHelper receives the previous disposable together with the subscribe function,
        // and its result is kept for onDestroy.
        this.disposable =
                DisposableHelper.disposeAndThen(this.disposable, new FocusSubscribeFunction(
                        this));
        // The interceptor is null if the binder found no DETAIL_VERTICAL_SWIPE entry.
        if (swipeController != null) {
            swipeController.setInterceptor(swipeListener);
        }
    }

    /**
     * Tolerates null because these views are bound with findViewById and may be absent from the
     * layout.
     */
    private static void markSyncBackground(View view) {
        if (view != null) {
            view.setTag(R.id.swipe_down_uncle_sync_background, true);
        }
    }
}
