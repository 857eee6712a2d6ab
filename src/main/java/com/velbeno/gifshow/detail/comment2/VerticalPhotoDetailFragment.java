/*
 * Hosts one photo's detail page with a long vertical list, picking a slide-play or non-slide
 * layout and presenter set from isSlidePlay. onCreateView inflates the layout once, reads the
 * photo parameter and closes the activity if no photo arrived. onActivityCreated then fills a
 * shared PresenterContext and binds every presenter to it, relying on photo and photoDetailParam
 * from onCreateView. onShow, onHide, onPrepareDetail and onExitDetail fan slide events out to the
 * context's attach listeners and cycle the logger. In slide play the list's scroll distance is
 * saved per photo id on leave and replayed through ScrollToOffsetTask when a matching IndexEvent
 * arrives.
 */
package com.velbeno.gifshow.detail.comment2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.ExpTagUtil;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;
import com.velbeno.gifshow.detail.event.IndexEvent;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.presenter.DetailLogPresenter;
import com.velbeno.gifshow.detail.presenter.DetailRemovedPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoMusicPresenter;
import com.velbeno.gifshow.detail.presenter.UserProfileSwipePresenter;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.presenter.comment.CommentPresenterFactory;
import com.velbeno.gifshow.detail.presenter.comment.PhotoCommentPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.FragmentPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.VerticalPhotoScrollPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.NoneSlidePresenterGroup;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayLongAtlasPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayVerticalCoverPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayVerticalPhotoTouchPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoGroupPresenter;
import com.velbeno.gifshow.detail.presenter.swipe.PhotoHorizontalSwipePresenter;
import com.velbeno.gifshow.detail.slideplay.BaseSlidePlayFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.gifshow.util.swipe.SwipeInterceptorAdapter;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;
import com.velbeno.utility.UiUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public final class VerticalPhotoDetailFragment extends BaseSlidePlayFragment {

    /**
     * Adds the adapter to the shared presenter context; getLastPhotoIndex, isLastItemVisible and
     * the leave report all read item counts through it.
     */
    public static class PresenterContext extends PhotoDetailCallerContext {
        VerticalPhotoAdapter detailPresenter;
    }

    public PresenterContext presenterContext;
    protected PhotoDetailLogger photoDetailLogger;
    QPhoto photo;
    private PhotoDetailActivity.PhotoDetailParam photoDetailParam;
    protected String from;
    private RecyclerView longAtlasRecyclerView;
    private PresenterV2 presenterV2;
    /**
     * A different class from the comment2 CommentFragment kept in detailCommentFragment; it is
     * built from the photo and the initial comment, then asked for its next page once the
     * presenters are bound.
     */
    com.velbeno.gifshow.fragment.CommentFragment commentFragment;

    /**
     * Handed to presenters as verticalSwipe. It returns true only while the atlas list has
     * children and the context's scroll distance is non-zero, so at distance 0 it returns false
     * and after any scroll it returns true.
     */
    private final SwipeInterceptor swipeListener = new SwipeInterceptorAdapter() {
        @Override
        public boolean onSwipeIntercept(boolean navigator, SwipeType type, MotionEvent ev) {
            return longAtlasRecyclerView.getChildCount() > 0 && presenterContext.scrollDistance != 0;
        }
    };

    // Vertical scroll offsets of the atlas list, keyed by photo id, restored when the page comes back.
    static Map<String, Integer> sScrollOffsets = new HashMap<>();

    @Override
    public SlidePlayLogger getSlidePlayLogger() {
        return photoDetailLogger;
    }

    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Registers for IndexEvent on every view creation; onLeave holds the matching unregister.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // A root view that is already set is reused, so the layout choice and the atlas list
        // lookup happen only on first creation.
        if (mRootView == null) {
            if (!isSlidePlay()) {
                mRootView = inflater.inflate(R.layout.photo_detail_vertical, container, false);
            } else {
                mRootView = inflater.inflate(R.layout.slide_play_photo_detail_vertical, container, false);
            }
            longAtlasRecyclerView = (RecyclerView) mRootView.findViewById(R.id.detail_long_atlas_recycler_view);
        }

        // Requires fragment arguments carrying the parceled param under PHOTO and the source
        // string under From.
        photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) org.parceler.Parcels.unwrap(getArguments().getParcelable("PHOTO"));
        from = getArguments().getString("From");
        photoDetailLogger = new PhotoDetailLogger();
        photoDetailLogger.setEnterTime(System.currentTimeMillis());
        if (photoDetailParam != null && photoDetailParam.mPhoto != null) {
            // Copies the logged index onto the photo; getStatParams reports it plus one as
            // show_index, so index 4 gives show_index=5.
            photoDetailParam.mPhoto.setPosition(photoDetailParam.mPhotoIndexByLog);
            photo = photoDetailParam.mPhoto;
            updateExpTag();
        }

        // With no photo the host activity is finished, and onActivityCreated checks the same
        // condition and returns early, so no context or presenters are built.
        if (photoDetailParam == null || photoDetailParam.mPhoto == null) {
            getActivity().finish();
        } else {
            AppPreferences.setLastBrowsePhotoId(photo.getPhotoId());
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (photoDetailParam == null || photoDetailParam.mPhoto == null) {
            return;
        }

        // The context is rebuilt on every call, while presenterV2 below is created only once and
        // rebound to each new context.
        presenterContext = new PresenterContext();
        presenterContext.fragment = this;
        presenterContext.detailCommentFragment = new CommentFragment();
        presenterContext.playerController = new PhotoPlayerController(this, photo);
        commentFragment =
                new com.velbeno.gifshow.fragment.CommentFragment(getContext(), photo, photoDetailParam.mComment);
        presenterContext.commentFragment = commentFragment;

        presenterContext.logger = photoDetailLogger;
        // Requires the host to be a PhotoDetailActivity; any other activity makes these casts
        // throw ClassCastException.
        presenterContext.logProvider = ((PhotoDetailActivity) getContext()).detailStat;
        photoDetailLogger
                .setReferUrlPackage(ClientLogger.getReferUrlPackage())
                .setPhoto(photo)
                .setIsSlidePlay(isSlidePlay());
        photoDetailLogger.buildUrlPackage(this);

        presenterContext.enableSlidePlay = isSlidePlay();
        presenterContext.fromSlide = mSlideActive;
        presenterContext.detailContext = ((PhotoDetailActivity) getContext()).detailStatus;
        presenterContext.slidePlayViewPager = ((PhotoDetailActivity) getContext()).slidePlayViewPager;
        presenterContext.verticalSwipe = swipeListener;
        // The atlas list is put into the context only in slide play; in non-slide mode
        // recyclerView keeps whatever value the context already has.
        if (isSlidePlay()) {
            presenterContext.recyclerView = longAtlasRecyclerView;
        }
        presenterContext.detailPresenter = new VerticalPhotoAdapter(
                photoDetailParam, presenterContext, mRootView);

        presenterContext.videoPlayModule = new DetailVideoPlayModule(photo);

        presenterContext.videoHelper = UserProfileSwipePresenter.ProfileSwipeParams.fromActivity(
                (PhotoDetailActivity) getContext(), this
        );

        // barrage
        presenterContext.barrageButton = getActivity().findViewById(R.id.video_btn_barrage);

        // The presenter list is assembled once per fragment instance, with the base class's
        // mBasePresenter added last; later calls skip this and only bind again.
        if (presenterV2 == null) {
            presenterV2 = new PresenterV2();
            presenterV2.add(new DetailLogPresenter());
            presenterV2.add(new PhotoHorizontalSwipePresenter());
            presenterV2.add(new PhotoMusicPresenter());
            presenterV2.add(new DetailRemovedPresenter());
            // Slide play gets the comment, long-atlas, touch, cover, preload and profile-swipe
            // presenters; non-slide mode gets its group, comment, scroll and child-fragment
            // presenters instead.
            if (isSlidePlay()) {
                presenterV2.add(CommentPresenterFactory.createPresenters());
                presenterV2.add(new SlidePlayPhotoGroupPresenter());
                presenterV2.add(new SlidePlayLongAtlasPresenter());
                presenterV2.add(new SlidePlayVerticalPhotoTouchPresenter());
                presenterV2.add(new SlidePlayVerticalCoverPresenter());
                presenterV2.add(new com.velbeno.gifshow.detail.presenter.slide.preload.PhotoPreloadPresenter());
                presenterV2.add(new UserProfileSwipePresenter());
            } else {
                presenterV2.add(new NoneSlidePresenterGroup(photoDetailParam));
                presenterV2.add(new PhotoCommentPresenter());
                presenterV2.add(new VerticalPhotoScrollPresenter());
                presenterV2.add(new FragmentPresenter(getChildFragmentManager(), presenterContext.detailPresenter));
            }
            presenterV2.add(mBasePresenter);
        }

        // Binding runs after every context field above is set, and before the comment page load
        // and photo index update, so presenters see a filled context.
        presenterV2.bind(photoDetailParam, presenterContext);
        commentFragment.loadNextPage();

        org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoVideoPlayerView.ResetEvent());
        setPhotoIndex(photoDetailParam.mPhotoIndex);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexEvent event) {
        // Only an event whose index equals this fragment's hashCode is handled; the atlas list
        // reference is then refreshed from the context.
        if (event.index == hashCode()) {
            longAtlasRecyclerView = presenterContext.recyclerView;
            // Replays only when the comment2 fragment is attached and an offset exists for this
            // photo id. Posting defers the scroll until the list runs its queued work, so a saved
            // 480 scrolls it 480 px down.
            if (presenterContext.detailCommentFragment.isAdded() && sScrollOffsets.get(photo.getPhotoId()) != null) {
                presenterContext.recyclerView.post(new ScrollToOffsetTask(this));
            }
        }
    }

    @Override
    public void onShow() {
        // Starts playback listeners first, then marks the photo shown only in slide-active mode.
        for (SlidePlayListener item : presenterContext.attachListeners) {
            item.onPlayStart();
        }
        if (mSlideActive) {
            photo.setShowed(true);
        }
        // Runs on every attach so the exp tag follows the current mSlideActive, not the value at
        // creation.
        updateExpTag();
        // Each show starts a fresh log session with a new enter time; onHide reports it and swaps
        // in a new logger.
        photoDetailLogger.startLog()
                .setEnterTime(System.currentTimeMillis())
                .startPrepare();
    }

    @Override
    public void onHide() {
        for (SlidePlayListener item : presenterContext.attachListeners) {
            item.onPlayStop();
        }
        reportLeave();
        // Fragment and context get the same new logger, so presenters log into the next session
        // rather than the one just reported.
        presenterContext.logger = photoDetailLogger = new PhotoDetailLogger();
    }

    @Override
    public void onPrepareDetail() {
        ((PhotoDetailActivity) getActivity()).param = photoDetailParam;
        for (SlidePlayListener item : presenterContext.attachListeners) {
            item.onSlideIn();
        }
    }

    @Override
    public void onExitDetail() {
        for (SlidePlayListener item : presenterContext.attachListeners) {
            item.onSlideOut();
        }
    }

    @Override
    protected boolean isReadyToShow() {
        // Ready only when a photo exists, the context and its play module were built in
        // onActivityCreated, and the fragment is attached to an activity.
        if (photo == null) {
            return false;
        }
        if (presenterContext == null
                || presenterContext.videoPlayModule == null
                || getActivity() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logger steps run only inside a started session: comment pause and stay periods close and
        // an other-pause period opens, which onResume closes again.
        if (photoDetailLogger.hasStartLog()) {
            photoDetailLogger.exitPauseForComments();
            photoDetailLogger.enterPauseForOthers();
            photoDetailLogger.exitStayForComments();
        }
        if (presenterContext != null) {
            // The pause event is posted only once onActivityCreated has built the context.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(photo, PlayEvent.Status.PAUSE));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (photoDetailLogger.hasStartLog()) {
            photoDetailLogger.exitPauseForOthers();
        }
        // The resume event is posted only when the inherited selected flag is set. The logger step
        // above is gated on startLog alone.
        if (mSelected) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(photo, PlayEvent.Status.RESUME));
        }
    }

    @Override
    public void onLeave() {
        // Unregisters before reporting and releasing, so no IndexEvent reaches the context after
        // release.
        super.onLeave();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        reportLeave();

        if (photo != null && presenterContext != null &&
                isSlidePlay()) {
            // In slide play the current scroll distance is stored under the photo id, overwriting
            // any older entry; a later matching IndexEvent scrolls back by it.
            sScrollOffsets.put(photo.getPhotoId(), presenterContext.scrollDistance);
        }

        if (presenterContext != null) {
            // Releases the context, then removes the comment2 fragment if attached;
            // commitAllowingStateLoss lets the removal run even after state was saved.
            presenterContext.release();
            if (presenterContext.detailCommentFragment != null && presenterContext.detailCommentFragment.isAdded()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(presenterContext.detailCommentFragment);
                ft.commitAllowingStateLoss();
            }
        }

        if (photo != null) {
            // Strips the mark updateExpTag may have added, so the photo object leaves with an
            // unmarked tag.
            photo.setExpTag(ExpTagUtil.removeExpTag(photo.getExpTag()));

            if (presenterContext != null && presenterContext.detailPresenter != null) {
                // Reports the adapter's item count together with its bindCount.
                PhotoDetailLogger.reportAtlas(2, presenterContext.detailPresenter.countItems(),
                        presenterContext.detailPresenter.bindCount);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenterV2 != null) {
            presenterV2.destroy();
        }
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public int getCategory() {
        return 7;
    }

    @Override
    public ClientContent.ContentPackage getContentPackage() {
        return photoDetailLogger.buildContentPackage();
    }

    @Override
    public ClientContent.ContentPackage getReferContentPackage() {
        // The refer package is built the same way as the content package, from the current logger.
        return photoDetailLogger.buildContentPackage();
    }

    @Override
    public String getStatParams() {
        // Both coordinates default to -1 when no param exists, which selects the shorter format
        // below.
        float photoCoorX = -1f;
        float photoCoorY = -1f;
        if (photoDetailParam != null) {
            photoCoorX = photoDetailParam.mPhotoCoorX;
            photoCoorY = photoDetailParam.mPhotoCoorY;
        }

        // Coordinates are added only when neither is -1; for example (0.25, 0.6) becomes
        // coor_x=0.250&coor_y=0.600, with Locale.US keeping the dot as decimal separator.
        if (photoCoorX != -1f && photoCoorY != -1f) {
            return String.format(
                    "created=%s&liked=%s&followed=%s&num_like=%s&num_comment=%s&num_play=%s&show_index=%s"
                            + "&coor_x=%s&coor_y=%s&exp_tag=%s&is_full_screen=%s&is_child_lock=%s",
                    TimeFormatter.format(photo.created()), photo.isLiked(),
                    photo.getUser().isFollowingOrFollowRequesting(),
                    photo.numberOfLike(), photo.numberOfComments(), photo.numberOfReview(), photo.getPosition() + 1,
                    String.format(Locale.US, "%.3f", photoCoorX),
                    String.format(Locale.US, "%.3f", photoCoorY),
                    photo.getExpTag(), isSlidePlay(), AddictionPrefs.isChildLockEnabled());
        } else {
            return String.format(
                    "created=%s&liked=%s&followed=%s&num_like=%s&num_comment=%s&num_play=%s&show_index=%s"
                            + "&exp_tag=%s&is_full_screen=%s&is_child_lock=%s",
                    TimeFormatter.format(photo.created()), photo.isLiked(),
                    photo.getUser().isFollowingOrFollowRequesting(),
                    photo.numberOfLike(), photo.numberOfComments(), photo.numberOfReview(), photo.getPosition() + 1,
                    photo.getExpTag(), isSlidePlay(), AddictionPrefs.isChildLockEnabled());
        }
    }

    @Override
    protected boolean isNonSlideMode() {
        return !isSlidePlay();
    }

    /**
     * Marks the exp tag while slide-active and strips the mark otherwise, so calling it again
     * after mSlideActive changes brings the tag in line.
     */
    private void updateExpTag() {
        if (mSlideActive) {
            photo.setExpTag(ExpTagUtil.markExpTag(photo.getExpTag()));
        } else {
            photo.setExpTag(ExpTagUtil.removeExpTag(photo.getExpTag()));
        }
    }

    /**
     * Returns the screen Y of the row just after the last photo. While the last visible position
     * is at most the last photo index, it returns the full screen height; otherwise it returns
     * that child's on-screen top. It returns 0 with no list, a non-linear manager or no such
     * child.
     */
    public float getCurrentItemOffsetY() {
        if (longAtlasRecyclerView == null) {
            return 0f;
        }
        RecyclerView.LayoutManager layoutManager = longAtlasRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastPosition <= getLastPhotoIndex()) {
                return UiUtils.getActivityScreenHeight(getActivity());
            }

            // The child index is the adapter position minus the first visible position. With 10
            // items in slide play the last photo index is 7; if positions 5 to 9 are visible,
            // child 8 - 5 = 3 is measured.
            View currentView = longAtlasRecyclerView.getChildAt(getLastPhotoIndex() + 1 - linearLayoutManager.findFirstVisibleItemPosition());
            if (currentView != null) {
                int[] location = new int[2];
                currentView.getLocationOnScreen(location);
                return location[1];
            }
        }
        return 0f;
    }

    /**
     * Slide play excludes the last two adapter items. Ten items give 7 in slide play and 9
     * otherwise; a negative result or a missing adapter gives 0. It dereferences presenterContext,
     * so it needs onActivityCreated to have run.
     */
    private int getLastPhotoIndex() {
        if (presenterContext.detailPresenter != null) {
            int offset = isSlidePlay() ? 2 : 0;
            int lastPhotoIndex = presenterContext.detailPresenter.countItems() - offset - 1;
            return lastPhotoIndex >= 0 ? lastPhotoIndex : 0;
        }
        return 0;
    }

    public boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = longAtlasRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Compares against countItems itself, not countItems minus one, so with 10 items this
            // is true only once position 10 or later is visible.
            return lastPosition >= presenterContext.detailPresenter.countItems();
        }
        return false;
    }

    /**
     * Called from both onHide and onLeave. An upload happens only when the current logger has a
     * started session and a positive enter time; both video type fields are forced to -1 first.
     */
    private void reportLeave() {
        if (photo != null && photoDetailLogger.hasStartLog() &&
                photoDetailLogger.getEnterTime() > 0) {
            photoDetailLogger.setLeaveTime(System.currentTimeMillis())
                    .setVideoType(-1)
                    .setPlayVideoType(-1)
                    .setMediaType(photo)
                    .upload(getPageUrl());
        }
    }
}
