/*
 * Hosts one photo in the detail screen, in either slide-play or non-slide layout. onCreateView
 * reads the photo parameters from the arguments. onActivityCreated then builds a shared
 * PhotoDetailCallerContext, builds the presenter tree once, binds it, and starts the first comment
 * page. The slide callbacks (onShow, onHide, onPrepareDetail, onExitDetail) pass play and slide
 * events to the context's attachListeners and open or close a PhotoDetailLogger session.
 * uploadPlayerLog detaches the player and either hands it to the log upload or releases it in the
 * background. The fragment and callerContext share one logger, and onHide replaces it in both
 * places at once.
 */
package com.velbeno.gifshow.detail.comment2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.detail.ExpTagUtil;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.player.CdnHostSwitcher;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.player.PhotoUrlSwitcher;
import com.velbeno.gifshow.detail.presenter.DetailLogPresenter;
import com.velbeno.gifshow.detail.presenter.DetailRemovedPresenter;
import com.velbeno.gifshow.detail.presenter.DownloadProgressPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoCoverPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.presenter.PhotoLastestFramePresenter;
import com.velbeno.gifshow.detail.presenter.PhotoMediaPlayerPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoMusicPresenter;
import com.velbeno.gifshow.detail.presenter.PlayProgressPresenter;
import com.velbeno.gifshow.detail.presenter.PlayerDebugInfoPresenter;
import com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter;
import com.velbeno.gifshow.detail.presenter.TextureViewPresenter;
import com.velbeno.gifshow.detail.presenter.UserProfileSwipePresenter;
import com.velbeno.gifshow.detail.presenter.comment.CommentPresenterFactory;
import com.velbeno.gifshow.detail.presenter.comment.PhotoCommentPresenter;
import com.velbeno.gifshow.detail.presenter.lyric.LyricPresenterGroup;
import com.velbeno.gifshow.detail.presenter.noneslide.FragmentPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.NoneSlidePresenterGroup;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoDisclaimerPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayTextureViewSizePresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayVisibilityPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoDisclaimerPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoGroupPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoImagePresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayVideoLoadingProgressPresenter;
import com.velbeno.gifshow.detail.presenter.slide.preload.PhotoPreloadPresenter;
import com.velbeno.gifshow.detail.presenter.slide.preload.SlidePlayPhotoPreloadPresenter;
import com.velbeno.gifshow.detail.presenter.swipe.PhotoHorizontalSwipePresenter;
import com.velbeno.gifshow.detail.slideplay.BaseSlidePlayFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.PhotoDetailReportTask;
import com.velbeno.gifshow.log.PlayerReleaseTask;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.gifshow.util.swipe.SwipeInterceptorAdapter;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.plugin.media.player.PlayerReleaseHolder;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;

import java.util.Locale;

public final class PhotoDetailFragment extends BaseSlidePlayFragment {
    public PhotoDetailCallerContext callerContext;
    /**
     * The comment list fragment for this photo, also stored as callerContext.commentFragment.
     * onActivityCreated starts its first page load.
     */
    com.velbeno.gifshow.fragment.CommentFragment commentFragment;
    private PhotoDetailActivity.PhotoDetailParam detailParam;
    private PhotoDetailLogger detailLogger;
    private PresenterV2 presenterV2;
    private QPhoto photo;
    private View photoLabelView;
    private View playerControllerView;
    // Intercepts swipes that start on the player controller while the list is at its top.
    private final SwipeInterceptor leftSwipeInterceptor = new SwipeInterceptorAdapter() {
        @Override
        public final boolean onSwipeIntercept(boolean can, SwipeType type, MotionEvent event) {
            // Any missing or hidden view, or a recycler without an adapter, means no interception.
            if (PhotoDetailFragment.this.playerControllerView == null || PhotoDetailFragment.this.playerControllerView.getVisibility() != View.VISIBLE || PhotoDetailFragment.this.callerContext.recyclerView == null || PhotoDetailFragment.this.callerContext.recyclerView.getAdapter() == null) {
                return false;
            }
            LinearLayoutManager llm = (LinearLayoutManager) PhotoDetailFragment.this.callerContext.recyclerView.getLayoutManager();
            // A first visible position of 0 (or -1 when nothing is laid out) counts as the list
            // being at its top.
            if (llm.findFirstVisibleItemPosition() > 0) {
                return false;
            }
            int[] location = new int[2];
            PhotoDetailFragment.this.playerControllerView.getLocationOnScreen(location);
            // Both bounds are strict and in screen coordinates. With the controller at y=800 and
            // 100 px tall, only raw Y values strictly between 800 and 900 are intercepted.
            if (event.getRawY() <= ((float) location[1]) || event.getRawY() >= ((float) (location[1] + PhotoDetailFragment.this.playerControllerView.getHeight()))) {
                return false;
            }
            return true;
        }
    };
    private final SwipeInterceptor rightSwipeInterceptor = new SwipeInterceptorAdapter() {
        @Override
        public final boolean onSwipeIntercept(boolean can, SwipeType type, MotionEvent event) {
            // Any nonzero scrollDistance makes this interceptor claim the gesture, whatever its
            // type or the event.
            if (PhotoDetailFragment.this.callerContext.scrollDistance.intValue() != 0) {
                return true;
            }
            return false;
        }
    };

    @Override
    protected final boolean isNonSlideMode() {
        return !isSlidePlay();
    }

    @Override
    public final SlidePlayLogger getSlidePlayLogger() {
        return this.detailLogger;
    }

    @Override
    public final View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and the two views found in it are created only once. A later call reuses
        // them but still re-reads the arguments and starts a new logger.
        if (this.mRootView == null) {
            if (!isSlidePlay()) {
                this.mRootView = inflater.inflate(R.layout.photo_detail, container, false);
            } else {
                this.mRootView = inflater.inflate(R.layout.slide_play_photo_detail, container, false);
            }
            this.photoLabelView = this.mRootView.findViewById(R.id.photo_label);
            this.playerControllerView = this.mRootView.findViewById(R.id.player_controller);
        }
        Bundle bundle = getArguments();
        // The "PHOTO" argument holds a Parceler-wrapped PhotoDetailParam, and getArguments() must
        // not be null here.
        this.detailParam = (PhotoDetailActivity.PhotoDetailParam) org.parceler.Parcels.unwrap(bundle.getParcelable("PHOTO"));
        this.detailLogger = new PhotoDetailLogger();
        this.detailLogger.setEnterTime(System.currentTimeMillis());
        if (!(this.detailParam == null || this.detailParam.mPhoto == null)) {
            // The photo's position is taken from mPhotoIndexByLog, and getStatParams reports it as
            // show_index = position + 1. For example, index 0 becomes show_index=1.
            this.detailParam.mPhoto.setPosition(this.detailParam.mPhotoIndexByLog);
            this.photo = this.detailParam.mPhoto;
            updateExpTag();
        }
        // Without a photo the activity is finished and setup in onActivityCreated() is skipped. That leaves
        // callerContext null, which isReadyToShow() and the pause and resume handlers check for.
        if (this.detailParam == null || this.detailParam.mPhoto == null) {
            getActivity().finish();
        } else {
            AppPreferences.setLastBrowsePhotoId(this.photo.getPhotoId());
        }
        return this.mRootView;
    }

    /**
     * Keeps the experiment tag in step with the slide state: it is marked while mSlideActive holds
     * and stripped otherwise. onCreateView and onShow both call it, so the tag is updated every
     * time the photo is shown.
     */
    private void updateExpTag() {
        if (this.mSlideActive) {
            this.photo.setExpTag(ExpTagUtil.markExpTag(this.photo.getExpTag()));
        } else {
            this.photo.setExpTag(ExpTagUtil.removeExpTag(this.photo.getExpTag()));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same null check as in onCreateView, so the activity is being finished when it fails
        // and nothing below runs.
        if (this.detailParam != null && this.detailParam.mPhoto != null) {
            this.callerContext = new PhotoDetailCallerContext();
            this.callerContext.fragment = this;
            this.callerContext.detailCommentFragment = new CommentFragment();
            this.callerContext.playerController = new PhotoPlayerController(this, this.photo);
            this.callerContext.commentFragment = this.commentFragment = new com.velbeno.gifshow.fragment.CommentFragment(getContext(), this.photo, this.detailParam.mComment);
            this.callerContext.logger = this.detailLogger;
            // These casts require the host context to be a PhotoDetailActivity.
            this.callerContext.logProvider = ((PhotoDetailActivity) getContext()).detailStat;
            this.detailLogger.setReferUrlPackage(ClientLogger.getCurrentUrlPackage()).setPhoto(this.photo).setIsSlidePlay(isSlidePlay()).buildUrlPackage(this);
            this.callerContext.enableSlidePlay = isSlidePlay();
            this.callerContext.fromSlide = this.mSlideActive;
            this.callerContext.detailContext = ((PhotoDetailActivity) getContext()).detailStatus;
            this.callerContext.slidePlayViewPager = ((PhotoDetailActivity) getContext()).slidePlayViewPager;
            this.callerContext.horizontalSwipe = this.leftSwipeInterceptor;
            this.callerContext.verticalSwipe = this.rightSwipeInterceptor;
            // A play module already registered under this photo ID is taken over and removed from
            // the registry. A new module is created only when none was registered.
            this.callerContext.videoPlayModule = DetailVideoPlayModule.unregister(this.photo.getPhotoId());
            if (this.callerContext.videoPlayModule == null) {
                this.callerContext.videoPlayModule = new DetailVideoPlayModule(this.photo);
            }
            this.callerContext.videoHelper = UserProfileSwipePresenter.ProfileSwipeParams.fromActivity((PhotoDetailActivity) getContext(), this);
            this.callerContext.barrageButton = getActivity().findViewById(R.id.video_btn_barrage);
            // Presenters are created once for the fragment's view and then bound again on each
            // call with the current parameters and context.
            if (this.presenterV2 == null) {
                this.presenterV2 = new PresenterV2();
                this.presenterV2.add(new DetailLogPresenter());
                this.presenterV2.add(new PhotoCoverPresenter());
                this.presenterV2.add(new TextureViewPresenter());
                this.presenterV2.add(new PhotoMediaPlayerPresenter());
                this.presenterV2.add(new PlayProgressPresenter());
                this.presenterV2.add(new DownloadProgressPresenter());
                this.presenterV2.add(new PhotoLastestFramePresenter());
                this.presenterV2.add(new LyricPresenterGroup());
                this.presenterV2.add(new PhotoHorizontalSwipePresenter());
                this.presenterV2.add(new PhotoMusicPresenter());
                this.presenterV2.add(new ScaleHelpPresenter());
                this.presenterV2.add(new PlayerDebugInfoPresenter());
                this.presenterV2.add(new DetailRemovedPresenter());
                this.presenterV2.add(new SlidePlayVisibilityPresenter());
                // Slide play adds the slide-specific comment, preload and label presenters.
                // Otherwise the non-slide group, the comment presenter and the label fragment
                // presenter are used.
                if (isSlidePlay()) {
                    this.presenterV2.add(CommentPresenterFactory.createPresenters());
                    this.presenterV2.add(new SlidePlayVideoLoadingProgressPresenter());
                    this.presenterV2.add(new SlidePlayPhotoGroupPresenter());
                    this.presenterV2.add(new SlidePlayPhotoImagePresenter());
                    this.presenterV2.add(new SlidePlayPhotoDisclaimerPresenter());
                    this.presenterV2.add(new SlidePlayTextureViewSizePresenter());
                    this.presenterV2.add(new PhotoPreloadPresenter());
                    this.presenterV2.add(new SlidePlayPhotoPreloadPresenter());
                    this.presenterV2.add(new UserProfileSwipePresenter());
                } else {
                    this.presenterV2.add(new NoneSlidePresenterGroup(this.detailParam));
                    this.presenterV2.add(new PhotoCommentPresenter());
                    this.presenterV2.add(new FragmentPresenter(getChildFragmentManager(), this.photoLabelView));
                    // The disclaimer presenter is added only when the photo has a non-empty
                    // disclaimer message.
                    if (!(this.photo == null || StringUtils.isEmpty((CharSequence) this.photo.getDisclaimerMessage()))) {
                        this.presenterV2.add(new PhotoDisclaimerPresenter(R.id.player));
                    }
                }
                this.presenterV2.create(getView());
            }
            this.presenterV2.bind(this.detailParam, this.callerContext);
            // The texture view frame is published as the focus view for swipe-down, after binding
            // has finished.
            this.callerContext.swipeDownFocusView.onNext(getView().findViewById(R.id.texture_view_frame));
            this.commentFragment.loadNextPage();
            // lifecycleEvents() exposes the lifecycle as a plain Observable, so the entity cannot
            // push lifecycle events itself.
            this.detailParam.mPhoto.mEntity.startSyncWithFragment(lifecycleEvents());
            setPhotoIndex(this.detailParam.mPhotoIndex);
        }
    }

    @Override
    public final void onShow() {
        // The player module is attached only when the photo does not need a free-traffic retry.
        if (!this.photo.isNeedRetryFreeTraffic()) {
            this.callerContext.videoPlayModule.onAttach();
        }
        for (SlidePlayListener slidePlayItem : this.callerContext.attachListeners) {
            slidePlayItem.onPlayStart();
        }
        // A photo is marked as shown only while slide mode is active.
        if (this.mSlideActive) {
            this.photo.setShowed(true);
        }
        updateExpTag();
        // Starts a new log session, records the enter time, and records how many bytes the play
        // module had already cached.
        this.detailLogger.startLog().setEnterTime(System.currentTimeMillis()).setPrefetchSize(this.callerContext.videoPlayModule.cachedBytes);
    }

    @Override
    public final void onHide() {
        // Play type flag: it starts at 1 and drops to 0 when CdnUrlUtil.canUseH265 rejects the
        // photo. The video type is set separately to 1 when the photo has any H.265 URLs.
        int i = 1;
        for (SlidePlayListener slidePlayItem : this.callerContext.attachListeners) {
            slidePlayItem.onPlayStop();
        }
        // A log is finished only for a session that has started and has an enter time. Otherwise
        // it is dropped, and a fresh logger replaces it below either way.
        if (this.photo != null && this.detailLogger.hasStartLog() && this.detailLogger.getEnterTime() > 0) {
            PhotoDetailLogger videoType = this.detailLogger.setLeaveTime(System.currentTimeMillis()).setVideoType(this.photo.getH265VideoUrls().length > 0 ? 1 : 0);
            if (!CdnUrlUtil.canUseH265(this.photo)) {
                i = 0;
            }
            videoType.setPlayVideoType(i).setMediaType(this.photo);
            if (this.callerContext.videoPlayModule != null) {
                KwaiMediaPlayerHolder playerHolder = this.callerContext.videoPlayModule.player;
                if (playerHolder.prepared) {
                    PhotoDetailLogger photoDetailLogger = this.detailLogger;
                    String str = "";
                    // The Bluetooth field defaults to an empty string when no adapter is set or
                    // the adapter returns null.
                    if (playerHolder.prepared && KwaiMediaPlayerHolder.adapter != null) {
                        str = KwaiMediaPlayerHolder.adapter.getActiveDeviceInfo();
                        if (str == null) {
                            str = "";
                        }
                    }
                    photoDetailLogger.setBluetoothDeviceInfo(str);
                    this.detailLogger.setAverageFps(playerHolder.getVideoAvgFps());
                    this.detailLogger.setVideoQosJson(playerHolder.getVideoStatJson());
                }
            }
            this.detailLogger.upload(getPageUrl());
        }
        // The new logger goes into both the context and this fragment so that presenters and the
        // fragment keep writing to the same session. uploadPlayerLog then runs with this new
        // logger.
        PhotoDetailLogger photoDetailLogger2 = new PhotoDetailLogger();
        this.callerContext.logger = photoDetailLogger2;
        this.detailLogger = photoDetailLogger2;
        uploadPlayerLog();
    }

    @Override
    public final void onPause() {
        if (this.callerContext != null) {
            // Presenters are only told to pause when the context exists, that is, when the photo
            // loaded and onActivityCreated set it up.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(this.photo, PlayEvent.Status.PAUSE));
        }
        super.onPause();
        // On pause, time in the comments state is closed and the pause is counted as "other" until
        // onResume ends it.
        if (this.detailLogger.hasStartLog()) {
            this.detailLogger.exitPauseForComments();
            this.detailLogger.enterPauseForOthers();
            this.detailLogger.exitStayForComments();
        }
    }

    @Override
    public final void onPrepareDetail() {
        ((PhotoDetailActivity) getActivity()).param = this.detailParam;
        for (SlidePlayListener slidePlayItem : this.callerContext.attachListeners) {
            slidePlayItem.onSlideIn();
        }
    }

    @Override
    public final void onExitDetail() {
        for (SlidePlayListener slidePlayItem : this.callerContext.attachListeners) {
            slidePlayItem.onSlideOut();
        }
    }

    @Override
    protected final boolean isReadyToShow() {
        // Ready only after onActivityCreated has built the context with a play module and while
        // the fragment is still attached to an activity.
        return (this.photo == null || this.callerContext == null || this.callerContext.videoPlayModule == null || getActivity() == null) ? false : true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.detailLogger.hasStartLog()) {
            this.detailLogger.exitPauseForOthers();
        }
        // Resume is posted only for the selected page, so pages off screen stay paused.
        if (this.mSelected && this.callerContext != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(this.photo, PlayEvent.Status.RESUME));
        }
    }

    @Override
    public final void onLeave() {
        super.onLeave();
        // Runs before callerContext.release(), so the player is detached and logged while the
        // context is still unreleased.
        uploadPlayerLog();
        if (this.callerContext != null) {
            this.callerContext.release();
            // The player context fragment is removed in its own transaction only when isAdded() holds
            // for it.
            if (this.callerContext.detailCommentFragment != null && this.callerContext.detailCommentFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(this.callerContext.detailCommentFragment);
                transaction.commitAllowingStateLoss();
            }
        }
        if (this.photo != null) {
            // Leaving always clears the experiment mark, whatever the slide state.
            this.photo.setExpTag(ExpTagUtil.removeExpTag(this.photo.getExpTag()));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.presenterV2 != null) {
            this.presenterV2.destroy();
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
    public final ClientContent.ContentPackage getContentPackage() {
        return this.detailLogger.buildContentPackage();
    }

    @Override
    public final ClientContent.ContentPackage getReferContentPackage() {
        return this.detailLogger.buildContentPackage();
    }

    @Override
    public final String getStatParams() {
        float photoCoorX;
        float photoCoorY = 0.0f;
        String preKey = "";
        // preKey is "previousUser/previousPhoto", with "_" for each missing part. With neither
        // known it is "_/_".
        if (this.detailParam != null) {
            preKey = String.format("%s/%s", this.detailParam.getPreUserId() == null ? "_" : this.detailParam.getPreUserId(), this.detailParam.getPrePhotoId() == null ? "_" : this.detailParam.getPrePhotoId());
            photoCoorX = this.detailParam.mPhotoCoorX;
            photoCoorY = this.detailParam.mPhotoCoorY;
        } else {
            // With no parameters, -1 stands for missing coordinates. The Y coordinate then stays
            // 0, but X alone selects the short format.
            photoCoorX = -1.0f;
        }
        // Coordinates are included only when neither of them is -1. They are formatted to three
        // decimals with Locale.US, so 0.5 becomes "0.500" in every locale.
        if (photoCoorX != -1.0f && photoCoorY != -1.0f) {
            return ChannelCodeUtils.format("created=%s&liked=%s&followed=%s&num_like=%s&num_comment=%s&num_play=%s&show_index=%s&coor_x=%s&coor_y=%s&exp_tag=%s&photo_id=%s&photo_type=%s&author_id=%s&photoinfo=%s&llsid=%s&is_full_screen=%s&is_child_lock=%s", TimeFormatter.format(this.photo.created()), Boolean.valueOf(this.photo.isLiked()), Boolean.valueOf(this.photo.getUser().isFollowingOrFollowRequesting()), Integer.valueOf(this.photo.numberOfLike()), Integer.valueOf(this.photo.numberOfComments()), Integer.valueOf(this.photo.numberOfReview()), Integer.valueOf(this.photo.getPosition() + 1), String.format(Locale.US, "%.3f", photoCoorX), String.format(Locale.US, "%.3f", photoCoorY), this.photo.getExpTag(), this.photo.getPhotoId(), Integer.valueOf(this.photo.getType()), this.photo.getUserId(), preKey, this.photo.getListLoadSequenceID(), Boolean.valueOf(isSlidePlay()), Boolean.valueOf(AddictionPrefs.isChildLockEnabled()));
        }
        return ChannelCodeUtils.format("created=%s&liked=%s&followed=%s&num_like=%s&num_comment=%s&num_play=%s&show_index=%s&exp_tag=%s&photo_id=%s&photo_type=%s&author_id=%s&photoinfo=%s&llsid=%s&is_full_screen=%s&is_child_lock=%s", TimeFormatter.format(this.photo.created()), Boolean.valueOf(this.photo.isLiked()), Boolean.valueOf(this.photo.getUser().isFollowingOrFollowRequesting()), Integer.valueOf(this.photo.numberOfLike()), Integer.valueOf(this.photo.numberOfComments()), Integer.valueOf(this.photo.numberOfReview()), Integer.valueOf(this.photo.getPosition() + 1), this.photo.getExpTag(), this.photo.getPhotoId(), Integer.valueOf(this.photo.getType()), this.photo.getUserId(), preKey, this.photo.getListLoadSequenceID(), Boolean.valueOf(isSlidePlay()), Boolean.valueOf(AddictionPrefs.isChildLockEnabled()));
    }

    // Detaches the player and either reports it together with the log or releases it in the background.
    private void uploadPlayerLog() {
        // Nothing is detached or logged before onActivityCreated has built the context.
        if (this.callerContext == null) {
            return;
        }
        boolean noLeak = true;
        PlayerReleaseHolder quitHolder = null;
        if (this.callerContext.videoPlayModule != null) {
            // detach(false) may return a holder for the detached player. If it returns one, this
            // method passes it on either to the report task or to a background release task.
            quitHolder = this.callerContext.videoPlayModule.detach(false);
        }
        String sessionId = getPageUrl();
        PhotoDetailLogger logger = this.detailLogger;
        QPhoto currentPhoto = this.photo;
        DetailVideoPlayModule playModule = this.callerContext.videoPlayModule;
        boolean released = quitHolder == null;
        if (currentPhoto != null && logger.hasStartLog() && logger.getEnterTime() > 0) {
            logger.setLeaveTime(System.currentTimeMillis()).setVideoType(currentPhoto.getH265VideoUrls().length > 0 ? 1 : 0).setPlayVideoType(CdnUrlUtil.canUseH265(currentPhoto) ? 1 : 0).setMediaType(currentPhoto);
            if (playModule != null) {
                String sig;
                // The signature comes from the CDN switcher's receipt if there is a CDN player,
                // then from the multi-rate switcher's receipt, and is otherwise an empty string.
                if (playModule.cdnPlayer != null) {
                    CdnHostSwitcher switcher = playModule.cdnPlayer;
                    sig = switcher.receipt != null ? switcher.receipt.signature : "";
                } else if (playModule.multiRatePlayer != null) {
                    PhotoUrlSwitcher switcher2 = playModule.multiRatePlayer;
                    sig = switcher2.receipt != null ? switcher2.receipt.signature : "";
                } else {
                    sig = "";
                }
                logger.setKwaiSignature(sig);
            }
            // The report task receives both the player holder and the logger, so the detached
            // player goes with the upload instead of being released separately.
            logger.upload(sessionId, new PhotoDetailReportTask(quitHolder, logger));
        } else if (quitHolder != null) {
            // Without a log to send, the detached player is still released off the main thread.
            AsyncExecutor.submit(new PlayerReleaseTask(quitHolder));
        } else {
            noLeak = released;
        }
        if (!noLeak) {
            throw new IllegalStateException("Player Leak happened!");
        }
    }
}
