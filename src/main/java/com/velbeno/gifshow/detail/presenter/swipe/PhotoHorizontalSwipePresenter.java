/*
 * Lets a horizontal swipe on the photo detail screen leave the page. A swipe in one direction goes
 * back, and a swipe in the other opens the photo's user profile for result. Two gesture sources
 * feed this: the activity's SwipeLayout and SwipeController, wired on each slide-in and unwired on
 * slide-out, and the PhotosViewPager's swipe-out callbacks, wired in onBind. Both profile paths
 * apply the same blocking checks and one-second throttle, build a session envelope, log a comment
 * action and pass the page's detail parameters to the profile plugin. The controller's listener
 * pauses playback while a swipe runs, then resumes it on cancel or finishes the activity.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import android.os.SystemClock;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.session.proto.SessionBody;
import com.kuaishou.session.proto.SessionEnvelope;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.util.swipe.SwipeConfig;
import com.velbeno.gifshow.util.swipe.SwipeController;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.gifshow.util.swipe.SwipeListener;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.gifshow.widget.viewpager.CustomViewPager;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.List;

public class PhotoHorizontalSwipePresenter extends PresenterV2 {
    /**
     * Static, so the one-second throttle is shared by every instance. It stays 0 until the first
     * accepted profile swipe, and blocked swipes leave it unchanged.
     */
    static long lastBackTime;
    /**
     * Resolved in onCreate through FeedUtils.getPhotoDetailActivity and used by every swipe
     * callback.
     */
    PhotoDetailActivity activity;
    /**
     * Holds the CommentActionListener through which both profile paths report the
     * PULL_TO_SWITCH_PAGE action.
     */
    Holder<CommentActionListener> detailLoggerHolder;
    /**
     * Filled by the view binding class through findViewById, so it is null when the layout lacks
     * the view; the swipe listener checks for that.
     */
    @BindView(2131493724)
    View mVerticalOutScaleView;
    /**
     * Bound as an optional view, so it may be null; onBind wires the swipe-out callbacks only when
     * it is present.
     */
    @BindView(2131494281)
    PhotosViewPager mPhotosPagerView;
    /**
     * onSwipeFinish finishes the activity only while this holds false.
     */
    Holder<Boolean> canSwipeOut;
    BaseRecyclerFragment fragmentHolder;
    List<SlidePlayListener> slidePlayListeners;
    /**
     * Its leaveAction is set together with the logger's leave action when a controller swipe
     * finishes the activity.
     */
    DetailLogProvider logParams;
    Holder<PhotoDetailLogger> detailLogger;
    /**
     * Becomes the controller's interceptor on slide-in and is consulted by both profile paths; a
     * true isBlocked stops the profile launch.
     */
    SwipeInterceptor swipeCallback;
    PhotoDetailActivity.PhotoDetailParam photoDetailParam;
    PhotoPlayerController detailPlayer;
    QPhoto photo;
    /**
     * Taken from the activity in onCreate. Both this and swipeLayout stay null when no activity is
     * found, and every use checks them first.
     */
    private SwipeController swipeManager;
    private SwipeLayout swipeLayout;
    /**
     * Registered with swipeManager on slide-in and removed on slide-out, so only the page on
     * screen reacts to controller swipes.
     */
    private final SwipeListener swipeListener = new SwipeListener() {

        @Override
        public final void onSwipeStart(SwipeType swipeType) {
            // Disabling the scale view and the swipe layout keeps them from handling touches while
            // the controller's swipe runs; onSwipeCancel turns them back on.
            if (PhotoHorizontalSwipePresenter.this.mVerticalOutScaleView != null) {
                PhotoHorizontalSwipePresenter.this.mVerticalOutScaleView.setEnabled(false);
            }
            if (PhotoHorizontalSwipePresenter.this.swipeLayout != null) {
                PhotoHorizontalSwipePresenter.this.swipeLayout.setEnabled(false);
            }
            // Paired with the resume in onSwipeCancel.
            PhotoHorizontalSwipePresenter.this.detailPlayer.pause();
            // The PlayEvent is posted on EventBus only when the hosted fragment is a
            // CommentFragment; onSwipeCancel posts the matching RESUME.
            if (PhotoHorizontalSwipePresenter.this.fragmentHolder instanceof CommentFragment) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(PhotoHorizontalSwipePresenter.this.photo, PlayEvent.Status.PAUSE));
            }
        }

        @Override
        public final void onSwipeFinish(SwipeType swipeType) {
            // Before finishing, leave action 1 is written both to the logger and to logParams, and
            // page leave type 3 is set, the same type the back paths use.
            if (!PhotoHorizontalSwipePresenter.this.activity.isFinishing() && !PhotoHorizontalSwipePresenter.this.canSwipeOut.get().booleanValue()) {
                PhotoHorizontalSwipePresenter.this.detailLogger.get().exitPauseForOthers();
                PhotoHorizontalSwipePresenter.this.detailLogger.get().setLeaveAction(1);
                PhotoHorizontalSwipePresenter.this.logParams.leaveAction = 1;
                ClientLogger.setPageLeaveType(3);
                PhotoHorizontalSwipePresenter.this.activity.finish();
                // Placeholder animations replace the default transition for this finish.
                PhotoHorizontalSwipePresenter.this.activity.overridePendingTransition(R.anim.placehold_anim, R.anim.placehold_anim);
            }
        }

        @Override
        public final void onSwipeCancel() {
            if (PhotoHorizontalSwipePresenter.this.mVerticalOutScaleView != null) {
                PhotoHorizontalSwipePresenter.this.mVerticalOutScaleView.setEnabled(true);
            }
            if (PhotoHorizontalSwipePresenter.this.swipeLayout != null) {
                PhotoHorizontalSwipePresenter.this.swipeLayout.setEnabled(true);
            }
            // Resets the activity's swipe controller when both the activity and its controller
            // exist.
            if (!(PhotoHorizontalSwipePresenter.this.activity == null || PhotoHorizontalSwipePresenter.this.activity.swipeController == null)) {
                PhotoHorizontalSwipePresenter.this.activity.swipeController.reset();
            }
            PhotoHorizontalSwipePresenter.this.detailPlayer.resume();
            if (PhotoHorizontalSwipePresenter.this.fragmentHolder instanceof CommentFragment) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(PhotoHorizontalSwipePresenter.this.photo, PlayEvent.Status.RESUME));
            }
        }
    };
    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {

        @Override
        public final void onSlideIn() {
            // Only pages whose activity provides a SwipeLayout install handlers; the controller is
            // wired inside this check too, so without a layout neither happens.
            if (PhotoHorizontalSwipePresenter.this.swipeLayout != null) {
                // Installed on every slide-in, so the handlers refer to this page's photo and
                // parameters while it is on screen.
                PhotoHorizontalSwipePresenter.this.swipeLayout.setOnSwipedListener(new SwipeLayout.OnSwipedListener() {

                    @Override
                    public final void onRightFlung() {
                        // A right fling and a right swipe both go back with page leave type 3,
                        // unless the activity is already finishing.
                        if (PhotoHorizontalSwipePresenter.this.activity.isFinishing()) {
                            return;
                        }
                        ClientLogger.setPageLeaveType(3);
                        PhotoHorizontalSwipePresenter.this.activity.onBackPressed();
                    }

                    @Override
                    public final void onLeftFlung() {
                        // A left fling takes the same path as a left swipe, including all of its
                        // blocking checks.
                        onLeftSwiped();
                    }

                    @Override
                    public final void onRightSwiped() {
                        if (PhotoHorizontalSwipePresenter.this.activity.isFinishing()) {
                            return;
                        }
                        ClientLogger.setPageLeaveType(3);
                        PhotoHorizontalSwipePresenter.this.activity.onBackPressed();
                    }

                    @Override
                    public final void onLeftSwiped() {
                        // A swipe is blocked if the activity is finishing, if the interceptor
                        // reports blocked, if the previous page is this user's profile or
                        // isFromUserProfile returns true, or if less than 1000 ms have passed since
                        // the last accepted swipe.
                        boolean shouldBlock;
                        if (PhotoHorizontalSwipePresenter.this.activity.isFinishing()) {
                            shouldBlock = true;
                        } else if (PhotoHorizontalSwipePresenter.this.swipeCallback != null && PhotoHorizontalSwipePresenter.this.swipeCallback.isBlocked()) {
                            shouldBlock = true;
                        } else if (ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(PhotoHorizontalSwipePresenter.this.activity.getPrevUrl(), PhotoHorizontalSwipePresenter.this.photo.getUserId()) || PhotoHorizontalSwipePresenter.this.activity.isFromUserProfile()) {
                            shouldBlock = true;
                        } else if (SystemClock.elapsedRealtime() - PhotoHorizontalSwipePresenter.lastBackTime < 1000) {
                            // Ignores repeated swipes within one second.
                            shouldBlock = true;
                        } else {
                            // Only an accepted swipe updates the timestamp. Example: with the last
                            // accepted swipe at 10,000 ms, a swipe at 10,600 is blocked, and one
                            // at 11,100 passes and stores 11,100.
                            PhotoHorizontalSwipePresenter.lastBackTime = SystemClock.elapsedRealtime();
                            shouldBlock = false;
                        }
                        if (shouldBlock) {
                            return;
                        }
                        // Opens the profile unless the activity is a PhotoDetailActivity that does
                        // not go home and isFromUserProfile returns true.
                        if (!(PhotoHorizontalSwipePresenter.this.activity instanceof PhotoDetailActivity) || PhotoDetailActivity.shouldGoHome() || !PhotoHorizontalSwipePresenter.this.activity.isFromUserProfile()) {
                            // This path sets leave type 2, whereas the back paths set 3.
                            ClientLogger.setPageLeaveType(2);
                            SessionEnvelope sessionEnvelope = new SessionEnvelope();
                            sessionEnvelope.kind = 16;
                            sessionEnvelope.body = new SessionBody();
                            // If getPhotoLId throws, the stack trace is printed and the envelope
                            // is still sent without the ids.
                            try {
                                sessionEnvelope.body.photoId = PhotoHorizontalSwipePresenter.this.photo.getPhotoLId();
                                sessionEnvelope.body.contentId = PhotoHorizontalSwipePresenter.this.photo.getPhotoLId();
                            } catch (Exception e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                            // pagePath pairs the current page, or 0 when ClientLogger has no
                            // current URL package, with 7.
                            int page = ClientLogger.getCurrentUrlPackage() != null ? ClientLogger.getCurrentUrlPackage().page : 0;
                            sessionEnvelope.body.pagePath = new int[]{page, 7};
                            // The action is logged before the profile starts, with offset set to 3
                            // after construction.
                            CommentActionListener actionListener = PhotoHorizontalSwipePresenter.this.detailLoggerHolder.get();
                            CommentActionListener.CommentAction action = new CommentActionListener.CommentAction(5, 1071, "PULL_TO_SWITCH_PAGE");
                            action.offset = 3;
                            actionListener.onCommentAdded(action);
                            ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
                            UserProfileParams params = new UserProfileParams(PhotoHorizontalSwipePresenter.this.photo.getUser());
                            PhotoDetailActivity.PhotoDetailParam detailParam = PhotoHorizontalSwipePresenter.this.photoDetailParam;
                            // Without detail parameters, the profile gets only the user and the
                            // envelope.
                            if (detailParam != null) {
                                params.photo = detailParam.mPhoto;
                                params.photoIndex = detailParam.mPhotoIndex;
                                // An existing preInfo is passed as is. Otherwise one is built from
                                // the detail photo's exp tag, user id, load sequence id, position
                                // and photo id, and preInfo stays unset if that photo is null too.
                                if (detailParam.getPreInfo() != null) {
                                    params.preInfo = detailParam.getPreInfo();
                                } else if (detailParam.mPhoto != null) {
                                    params.preInfo = new QPreInfo();
                                    params.preInfo.mPreExpTag = detailParam.mPhoto.getExpTag();
                                    params.preInfo.mPreUserId = detailParam.mPhoto.getUserId();
                                    params.preInfo.mPreLLSId = String.valueOf(detailParam.mPhoto.getListLoadSequenceID());
                                    params.preInfo.mPrePhotoIndex = detailParam.mPhoto.getPosition();
                                    params.preInfo.mPrePhotoId = detailParam.mPhoto.getPhotoId();
                                }
                            }
                            params.contentPackage = sessionEnvelope;
                            profilePlugin.startUserProfileActivityForResult(PhotoHorizontalSwipePresenter.this.activity, params, 100);
                        }
                    }
                });
                // The controller is configured with the page identity, SwipeType.RIGHT and the
                // photo, and swipeCallback stays its interceptor until onSlideOut clears it.
                if (PhotoHorizontalSwipePresenter.this.swipeManager != null) {
                    PhotoHorizontalSwipePresenter.this.swipeManager.setConfig(new SwipeConfig(PhotoHorizontalSwipePresenter.this.photoDetailParam.mIdentity, SwipeType.RIGHT, PhotoHorizontalSwipePresenter.this.photo));
                    PhotoHorizontalSwipePresenter.this.swipeManager.addListener(PhotoHorizontalSwipePresenter.this.swipeListener);
                    PhotoHorizontalSwipePresenter.this.swipeManager.setInterceptor(PhotoHorizontalSwipePresenter.this.swipeCallback);
                }
            }
        }

        @Override
        public final void onSlideOut() {
            // Detaching here keeps an off-screen page from pausing the player or finishing the
            // activity on a later swipe.
            if (PhotoHorizontalSwipePresenter.this.swipeManager != null) {
                PhotoHorizontalSwipePresenter.this.swipeManager.removeListener(PhotoHorizontalSwipePresenter.this.swipeListener);
                PhotoHorizontalSwipePresenter.this.swipeManager.setInterceptor(null);
            }
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        // May return null, in which case swipeManager and swipeLayout stay null.
        this.activity = FeedUtils.getPhotoDetailActivity(this);
        if (this.activity != null) {
            this.swipeManager = this.activity.swipeController;
            this.swipeLayout = this.activity.swipeLayout;
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Adding to the injected list makes onSlideIn and onSlideOut fire for this page.
        this.slidePlayListeners.add(this.slidePlayListener);
        PhotosViewPager photosViewPager = this.mPhotosPagerView;
        if (photosViewPager != null) {
            photosViewPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

                @Override
                public final void onSwipeOutAtStart() {
                    // Reaching the start of the pager goes back with leave type 3, using
                    // getActivity rather than the activity field for the back press.
                    if (PhotoHorizontalSwipePresenter.this.activity.isFinishing()) {
                        return;
                    }
                    ClientLogger.setPageLeaveType(3);
                    PhotoHorizontalSwipePresenter.this.getActivity().onBackPressed();
                }

                @Override
                public final void onSwipeOutAtEnd() {
                    // Mirrors onLeftSwiped: the same blocking checks, the shared throttle and the
                    // same profile launch, so an edit to one usually belongs in the other as well.
                    boolean shouldBlock;
                    if (PhotoHorizontalSwipePresenter.this.activity.isFinishing()) {
                        shouldBlock = true;
                    } else if (PhotoHorizontalSwipePresenter.this.swipeCallback != null && PhotoHorizontalSwipePresenter.this.swipeCallback.isBlocked()) {
                        shouldBlock = true;
                    } else if (ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(PhotoHorizontalSwipePresenter.this.activity.getPrevUrl(), PhotoHorizontalSwipePresenter.this.photo.getUserId()) || PhotoHorizontalSwipePresenter.this.activity.isFromUserProfile()) {
                        shouldBlock = true;
                    } else if (SystemClock.elapsedRealtime() - PhotoHorizontalSwipePresenter.lastBackTime < 1000) {
                        // Ignores repeated swipes within one second.
                        shouldBlock = true;
                    } else {
                        // Shares lastBackTime with the controller path, so a swipe-out within one
                        // second of an accepted left swipe is blocked too.
                        PhotoHorizontalSwipePresenter.lastBackTime = SystemClock.elapsedRealtime();
                        shouldBlock = false;
                    }
                    if (shouldBlock) {
                        return;
                    }
                    if (!(PhotoHorizontalSwipePresenter.this.activity instanceof PhotoDetailActivity) || PhotoDetailActivity.shouldGoHome() || !PhotoHorizontalSwipePresenter.this.activity.isFromUserProfile()) {
                        ClientLogger.setPageLeaveType(2);
                        SessionEnvelope sessionEnvelope = new SessionEnvelope();
                        sessionEnvelope.kind = 16;
                        sessionEnvelope.body = new SessionBody();
                        // As in onLeftSwiped, a failure reading the id only prints the trace, and
                        // the envelope goes out without ids.
                        try {
                            sessionEnvelope.body.photoId = PhotoHorizontalSwipePresenter.this.photo.getPhotoLId();
                            sessionEnvelope.body.contentId = PhotoHorizontalSwipePresenter.this.photo.getPhotoLId();
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                        int page = ClientLogger.getCurrentUrlPackage() != null ? ClientLogger.getCurrentUrlPackage().page : 0;
                        sessionEnvelope.body.pagePath = new int[]{page, 7};
                        CommentActionListener actionListener = PhotoHorizontalSwipePresenter.this.detailLoggerHolder.get();
                        CommentActionListener.CommentAction action = new CommentActionListener.CommentAction(5, 1071, "PULL_TO_SWITCH_PAGE");
                        action.offset = 3;
                        actionListener.onCommentAdded(action);
                        ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
                        UserProfileParams params = new UserProfileParams(PhotoHorizontalSwipePresenter.this.photo.getUser());
                        PhotoDetailActivity.PhotoDetailParam detailParam = PhotoHorizontalSwipePresenter.this.photoDetailParam;
                        // Detail parameters fill the photo, index and preInfo exactly as in
                        // onLeftSwiped.
                        if (detailParam != null) {
                            params.photo = detailParam.mPhoto;
                            params.photoIndex = detailParam.mPhotoIndex;
                            if (detailParam.getPreInfo() != null) {
                                params.preInfo = detailParam.getPreInfo();
                            } else if (detailParam.mPhoto != null) {
                                params.preInfo = new QPreInfo();
                                params.preInfo.mPreExpTag = detailParam.mPhoto.getExpTag();
                                params.preInfo.mPreUserId = detailParam.mPhoto.getUserId();
                                params.preInfo.mPreLLSId = String.valueOf(detailParam.mPhoto.getListLoadSequenceID());
                                params.preInfo.mPrePhotoIndex = detailParam.mPhoto.getPosition();
                                params.preInfo.mPrePhotoId = detailParam.mPhoto.getPhotoId();
                            }
                        }
                        params.contentPackage = sessionEnvelope;
                        profilePlugin.startUserProfileActivityForResult(PhotoHorizontalSwipePresenter.this.activity, params, 100);
                    }
                }
            });
        }
    }
}
