/*
 * Shows one photo detail page whose images are paged horizontally, with a layout and presenter set
 * that depend on whether slide play is on. onCreateView inflates the layout, unwraps the detail
 * param from the "PHOTO" argument and starts a logger. onActivityCreated then fills a
 * PhotoDetailCallerContext that all presenters share, builds the presenter tree once and binds it.
 * The show, hide, prepare and exit callbacks notify the context's attach listeners, while the
 * lifecycle hooks drive the logger and post play events on the EventBus. Two swipe interceptors
 * placed in the context decide when this page takes horizontal and vertical swipes.
 */
package com.velbeno.gifshow.detail.comment2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.detail.ExpTagUtil;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.presenter.DetailLogPresenter;
import com.velbeno.gifshow.detail.presenter.DetailRemovedPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoAtlasPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.presenter.PhotoMusicPresenter;
import com.velbeno.gifshow.detail.presenter.UserProfileSwipePresenter;
import com.velbeno.gifshow.detail.presenter.comment.CommentPresenterFactory;
import com.velbeno.gifshow.detail.presenter.comment.PhotoCommentPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.FragmentPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.NoneSlidePresenterGroup;
import com.velbeno.gifshow.detail.presenter.noneslide.label.HorizontalIndicatorPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayHorizontalIndicatorPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoGroupPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoImagePresenter;
import com.velbeno.gifshow.detail.presenter.slide.preload.PhotoPreloadPresenter;
import com.velbeno.gifshow.detail.presenter.swipe.PhotoHorizontalSwipePresenter;
import com.velbeno.gifshow.detail.slideplay.BaseSlidePlayFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.swipe.SwipeInterceptorAdapter;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;

import java.util.Iterator;
import java.util.Locale;

public final class HorizontalDetailFragment extends BaseSlidePlayFragment {
    /**
     * Created in onActivityCreated and null until then, or for good when the param has no photo;
     * presenters and listeners share state through it.
     */
    public PhotoDetailCallerContext mCallerContext;
    /**
     * Replaced after every hide, so each show logs a new session; the context's logger field is
     * reassigned at the same time.
     */
    protected PhotoDetailLogger mLogger;
    protected String mSourcePage;
    com.velbeno.gifshow.fragment.CommentFragment mCommentHelper;
    /**
     * Set from outside this class; while null, isBlocked returns false.
     */
    public SwipeBlockChecker mSwipeInterceptor;
    private QPhoto mPhoto;
    private PhotoDetailActivity.PhotoDetailParam mPhotoDetailParam;
    private PhotosViewPager mViewPager;
    private PresenterV2 mPresenters;
    /**
     * Horizontal swipe rule handed to the context. While animating nothing is intercepted. On the
     * first page only a LEFT swipe inside the pager is taken. On the last page the answer comes
     * from isBlocked. On a middle page swipes are taken in slide play, otherwise only inside the
     * pager.
     */
    private final com.velbeno.gifshow.util.swipe.SwipeInterceptor mSwipeListener = new SwipeInterceptorAdapter() {
        @Override
        public final boolean onSwipeIntercept(boolean isAnimating, SwipeType type, MotionEvent event) {
            boolean intercept = false;
            if (!isAnimating) {
                // Example with three pages: on page 0 a LEFT swipe over the pager is intercepted,
                // page 2 defers to isBlocked, and page 1 intercepts in slide play. A one-page
                // adapter always lands in this first branch.
                if (HorizontalDetailFragment.this.mViewPager.getCurrentItem() == 0) {
                    switch (type) {
                        case LEFT:
                            intercept = isInViewPager(event);
                            break;
                    }
                } else {
                    // With no adapter the last-page check is skipped and the middle-page rule
                    // applies.
                    if (HorizontalDetailFragment.this.mViewPager.getAdapter() != null) {
                        int count = HorizontalDetailFragment.this.mViewPager.getAdapter().getCount();
                        if (HorizontalDetailFragment.this.mViewPager.getCurrentItem() == count - 1) {
                            return isBlocked();
                        }
                    }
                    intercept = isSlidePlay() || isInViewPager(event);
                }
            }
            return intercept;
        }

        @Override
        public final boolean isBlocked() {
            return HorizontalDetailFragment.this.mSwipeInterceptor != null && HorizontalDetailFragment.this.mSwipeInterceptor.canIntercept();
        }
    };
    // Intercepts swipes whenever the caller context is not on its first page.
    private final com.velbeno.gifshow.util.swipe.SwipeInterceptor mSwipeBlockListener = new SwipeInterceptorAdapter() {
        @Override
        public final boolean onSwipeIntercept(boolean isAnimating, SwipeType type, MotionEvent event) {
            // Reached only through the context, which is filled in onActivityCreated, so
            // mCallerContext is set whenever this runs.
            return HorizontalDetailFragment.this.mCallerContext.scrollDistance.intValue() != 0;
        }
    };

    /**
     * Single-method callback held in mSwipeInterceptor and consulted only by isBlocked.
     */
    public interface SwipeBlockChecker {
        boolean canIntercept();
    }

    @Override
    public final SlidePlayLogger getSlidePlayLogger() {
        return this.mLogger;
    }

    /**
     * Compares the touch's raw screen coordinates with the pager's on-screen rectangle, using
     * strict bounds so edge points count as outside. Example: a pager at (0,200) sized 1080x600
     * contains rawY 500, but rawY 200 or 800 falls outside.
     */
    private boolean isInViewPager(MotionEvent motionEvent) {
        int[] location = new int[2];
        this.mViewPager.getLocationOnScreen(location);
        return ((float) location[1]) < motionEvent.getRawY() && motionEvent.getRawY() < ((float) (location[1] + this.mViewPager.getHeight())) && ((float) location[0]) < motionEvent.getRawX() && motionEvent.getRawX() < ((float) (location[0] + this.mViewPager.getWidth()));
    }

    @Override
    public final View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and pager are inflated once and reused if the view is recreated, so the
        // slide-play layout choice is fixed at first inflation.
        if (this.mRootView == null) {
            if (!isSlidePlay()) {
                this.mRootView = inflater.inflate(R.layout.photo_detail_horizonal, container, false);
            } else {
                this.mRootView = inflater.inflate(R.layout.slide_play_photo_detail_horizonal, container, false);
            }
            this.mViewPager = (PhotosViewPager) this.mRootView.findViewById(R.id.view_pager_photos);
        }
        // Arguments are read again on every call; they must be non-null and carry the "PHOTO"
        // parcelable.
        this.mPhotoDetailParam = (PhotoDetailActivity.PhotoDetailParam) org.parceler.Parcels.unwrap(getArguments().getParcelable("PHOTO"));
        this.mSourcePage = getArguments().getString("From");
        this.mLogger = new PhotoDetailLogger();
        // This enter time is reset in onShow when a logging session starts.
        this.mLogger.setEnterTime(System.currentTimeMillis());
        if (this.mPhotoDetailParam != null) {
            if (this.mPhotoDetailParam.mPhoto != null) {
                // Stores the log index as the photo's position; getStatParams reports it plus one
                // as show_index.
                this.mPhotoDetailParam.mPhoto.setPosition(this.mPhotoDetailParam.mPhotoIndexByLog);
                this.mPhoto = this.mPhotoDetailParam.mPhoto;
                updateExpTag();
            }
            if (this.mPhoto != null) {
                AppPreferences.setLastBrowsePhotoId(this.mPhoto.getPhotoId());
            }
        }
        // The activity is finished, but the root view is still returned; onActivityCreated returns
        // early in the same case, so mCallerContext stays null.
        if (this.mPhotoDetailParam == null || this.mPhotoDetailParam.mPhoto == null) {
            getActivity().finish();
        }
        return this.mRootView;
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        return this.mLogger.buildContentPackage();
    }

    /**
     * Built from the same logger as getContentPackage, so both packages carry the same data.
     */
    @Override
    public final ClientContent.ContentPackage getReferContentPackage() {
        return this.mLogger.buildContentPackage();
    }

    /**
     * Adds the mark to the exp tag while slide is active and strips it otherwise; called at
     * creation and on every show, so the tag follows the current state.
     */
    private void updateExpTag() {
        if (this.mSlideActive) {
            this.mPhoto.setExpTag(ExpTagUtil.markExpTag(this.mPhoto.getExpTag()));
        } else {
            this.mPhoto.setExpTag(ExpTagUtil.removeExpTag(this.mPhoto.getExpTag()));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.mPhotoDetailParam == null || this.mPhotoDetailParam.mPhoto == null) {
            return;
        }
        // The context is rebuilt on each call, but the presenter tree below is built only once and
        // is rebound to the new context.
        this.mCallerContext = new PhotoDetailCallerContext();
        this.mCallerContext.fragment = this;
        this.mCallerContext.detailCommentFragment = new CommentFragment();
        this.mCallerContext.playerController = new PhotoPlayerController(this, this.mPhoto);
        this.mCommentHelper = new com.velbeno.gifshow.fragment.CommentFragment(getContext(), this.mPhoto, this.mPhotoDetailParam.mComment);
        this.mCallerContext.commentFragment = this.mCommentHelper;
        this.mCallerContext.logger = this.mLogger;
        // getContext is cast to PhotoDetailActivity here and below, so this fragment must be
        // hosted in that activity.
        this.mCallerContext.logProvider = ((PhotoDetailActivity) getContext()).detailStat;
        // The logger is given the current referring URL package, the photo and the slide-play flag
        // before building its own URL package from this fragment.
        this.mLogger.setReferUrlPackage(ClientLogger.getCurrentUrlPackage()).setPhoto(this.mPhoto).setIsSlidePlay(isSlidePlay()).buildUrlPackage(this);
        this.mCallerContext.enableSlidePlay = isSlidePlay();
        this.mCallerContext.fromSlide = this.mSlideActive;
        this.mCallerContext.detailContext = ((PhotoDetailActivity) getContext()).detailStatus;
        this.mCallerContext.slidePlayViewPager = ((PhotoDetailActivity) getContext()).slidePlayViewPager;
        this.mCallerContext.horizontalSwipe = this.mSwipeListener;
        this.mCallerContext.verticalSwipe = this.mSwipeBlockListener;
        this.mCallerContext.videoPlayModule = new DetailVideoPlayModule(this.mPhoto);
        this.mCallerContext.videoHelper = UserProfileSwipePresenter.ProfileSwipeParams.fromActivity((PhotoDetailActivity) getContext(), this);
        this.mCallerContext.barrageButton = getActivity().findViewById(R.id.video_btn_barrage);
        // Both branches add the shared detail presenters first and mBasePresenter last.
        if (this.mPresenters == null) {
            this.mPresenters = new PresenterV2();
            this.mPresenters.add(new DetailLogPresenter());
            this.mPresenters.add(new PhotoHorizontalSwipePresenter());
            this.mPresenters.add(new PhotoMusicPresenter());
            this.mPresenters.add(new PhotoAtlasPresenter());
            this.mPresenters.add(new DetailRemovedPresenter());
            if (isSlidePlay()) {
                this.mPresenters.add(CommentPresenterFactory.createPresenters());
                this.mPresenters.add(new SlidePlayPhotoGroupPresenter());
                this.mPresenters.add(new SlidePlayHorizontalIndicatorPresenter());
                this.mPresenters.add(new SlidePlayPhotoImagePresenter());
                this.mPresenters.add(new PhotoPreloadPresenter());
                this.mPresenters.add(new UserProfileSwipePresenter());
                this.mPresenters.add(this.mBasePresenter);
            } else {
                this.mPresenters.add(new NoneSlidePresenterGroup(this.mPhotoDetailParam));
                this.mPresenters.add(new PhotoCommentPresenter());
                this.mPresenters.add(new FragmentPresenter(getChildFragmentManager(), this.mRootView.findViewById(R.id.photo_label)));
                this.mPresenters.add(new HorizontalIndicatorPresenter());
                this.mPresenters.add(this.mBasePresenter);
            }
        }
        // bind must come after the context is filled, and mCommentHelper.loadNextPage after bind.
        this.mPresenters.bind(this.mPhotoDetailParam, this.mCallerContext);
        this.mCommentHelper.loadNextPage();
        // Posted after binding, so presenters subscribed during bind receive the reset.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoVideoPlayerView.ResetEvent());
        setPhotoIndex(this.mPhotoDetailParam.mPhotoIndex);
    }

    @Override
    public final void onShow() {
        // Listeners get onPlayStart before the logger starts its new session.
        Iterator<SlidePlayListener> it = this.mCallerContext.attachListeners.iterator();
        while (it.hasNext()) {
            it.next().onPlayStart();
        }
        if (this.mSlideActive) {
            this.mPhoto.setShowed(true);
        }
        updateExpTag();
        // Starts a session and restarts the enter time and prepare timing on the logger that
        // onHide last installed.
        this.mLogger.startLog().setEnterTime(System.currentTimeMillis()).startPrepare();
    }

    @Override
    public final void onHide() {
        // Listeners are stopped first, then the finished session is uploaded; the logger is
        // replaced only after upload, or the session's data would be lost.
        Iterator<SlidePlayListener> it = this.mCallerContext.attachListeners.iterator();
        while (it.hasNext()) {
            it.next().onPlayStop();
        }
        uploadLog();
        // Both fields are assigned so presenters reading the context's logger see the fresh
        // instance.
        this.mCallerContext.logger = this.mLogger = new PhotoDetailLogger();
    }

    @Override
    public final void onPrepareDetail() {
        ((PhotoDetailActivity) getActivity()).param = this.mPhotoDetailParam;
        for (SlidePlayListener slidePlayListener : this.mCallerContext.attachListeners) {
            slidePlayListener.onSlideIn();
        }
    }

    @Override
    public final void onExitDetail() {
        for (SlidePlayListener slidePlayListener : this.mCallerContext.attachListeners) {
            slidePlayListener.onSlideOut();
        }
    }

    @Override
    protected final boolean isReadyToShow() {
        // Showing needs the photo, the context, its play module and getActivity() all to be non-null.
        return (this.mPhoto == null || this.mCallerContext == null || this.mCallerContext.videoPlayModule == null || getActivity() == null) ? false : true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause bookkeeping runs only when a logging session has started.
        if (this.mLogger.hasStartLog()) {
            this.mLogger.exitPauseForComments();
            this.mLogger.enterPauseForOthers();
            this.mLogger.exitStayForComments();
        }
        // PAUSE is posted only once the context exists, that is, when a photo was present.
        if (this.mCallerContext != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(this.mPhoto, PlayEvent.Status.PAUSE));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.mLogger.hasStartLog()) {
            this.mLogger.exitPauseForOthers();
        }
        // RESUME is posted only for the selected page, so background pages do not resume.
        if (this.mSelected) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(this.mPhoto, PlayEvent.Status.RESUME));
        }
    }

    @Override
    public final void onLeave() {
        super.onLeave();
        // Uploads the session, releases the shared context and detaches the comment fragment if it
        // was added.
        uploadLog();
        if (this.mCallerContext != null) {
            this.mCallerContext.release();
            if (this.mCallerContext.detailCommentFragment != null && this.mCallerContext.detailCommentFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(this.mCallerContext.detailCommentFragment);
                // commitAllowingStateLoss lets the removal proceed even after the host has saved
                // its state.
                transaction.commitAllowingStateLoss();
            }
        }
        if (this.mPhoto != null) {
            // Strips the exp tag mark so the photo leaves this page untagged.
            this.mPhoto.setExpTag(ExpTagUtil.removeExpTag(this.mPhoto.getExpTag()));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // mPresenters is null when onActivityCreated returned early for a missing photo.
        if (this.mPresenters != null) {
            this.mPresenters.destroy();
        }
    }

    @Override
    public final int getPageType() {
        return 4;
    }

    @Override
    public final int getCategory() {
        return 7;
    }

    @Override
    public final String getStatParams() {
        // Coordinates come from the param; with no param coorX is -1, which selects the format
        // without coordinates.
        float coorX;
        float coorY;
        if (this.mPhotoDetailParam != null) {
            float photoCoorX = this.mPhotoDetailParam.mPhotoCoorX;
            coorY = this.mPhotoDetailParam.mPhotoCoorY;
            coorX = photoCoorX;
        } else {
            coorX = -1.0f;
            coorY = 0.0f;
        }
        // If either coordinate is -1 both are left out. Otherwise each is formatted with three
        // decimals in Locale.US, for example 12.3456 and 7 become "12.346" and "7.000". show_index
        // is the position plus one, so position 0 reports 1.
        if (coorX == -1.0f || coorY == -1.0f) {
            return String.format("created=%s&liked=%s&followed=%s&num_like=%s&num_comment=%s&num_play=%s&show_index=%s&exp_tag=%s&is_full_screen=%s&is_child_lock=%s", TimeFormatter.format(this.mPhoto.created()), this.mPhoto.isLiked(), this.mPhoto.getUser().isFollowingOrFollowRequesting(), this.mPhoto.numberOfLike(), this.mPhoto.numberOfComments(), this.mPhoto.numberOfReview(), this.mPhoto.getPosition() + 1, this.mPhoto.getExpTag(), isSlidePlay(), AddictionPrefs.isChildLockEnabled());
        }
        return String.format("created=%s&liked=%s&followed=%s&num_like=%s&num_comment=%s&num_play=%s&show_index=%s&coor_x=%s&coor_y=%s&exp_tag=%s&is_full_screen=%s&is_child_lock=%s", TimeFormatter.format(this.mPhoto.created()), this.mPhoto.isLiked(), this.mPhoto.getUser().isFollowingOrFollowRequesting(), this.mPhoto.numberOfLike(), this.mPhoto.numberOfComments(), this.mPhoto.numberOfReview(), this.mPhoto.getPosition() + 1, String.format(Locale.US, "%.3f", coorX), String.format(Locale.US, "%.3f", coorY), this.mPhoto.getExpTag(), isSlidePlay(), AddictionPrefs.isChildLockEnabled());
    }

    @Override
    protected final boolean isNonSlideMode() {
        return !isSlidePlay();
    }

    private void uploadLog() {
        // Uploads only when a photo exists, a session was started and the enter time is positive;
        // both video type fields are sent as -1.
        if (this.mPhoto != null && this.mLogger.hasStartLog() && this.mLogger.getEnterTime() > 0) {
            this.mLogger.setLeaveTime(System.currentTimeMillis()).setVideoType(-1).setPlayVideoType(-1).setMediaType(this.mPhoto).upload(getPageUrl());
        }
    }
}
