/*
 * Lets the user swipe left on a photo detail page to reveal the author's profile fragment in a
 * side container, and swipe right or press back to return. onBind decides whether the feature is
 * active and subscribes to the page-visible and swipe-enabled subjects. A true visibility value or
 * onSlideIn then runs showUserProfile. That method finds or creates the profile fragment, finds or
 * builds a tagged left/right pair of SwipeGestureHandlers in the touch-handler chain, and attaches
 * fresh SwipeAnimators to them. The left animator's finish and the right animator's cancel enter
 * profile mode; the opposite callbacks and BackPressInterceptor restore detail mode.
 * hideUserProfile and onUnbind detach the animators and the back handler.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Interpolator;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.session.proto.SessionBody;
import com.kuaishou.session.proto.SessionEnvelope;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.gifshow.util.swipe.SwipeParams;
import com.velbeno.gifshow.util.swipe.SwipeController;
import com.velbeno.gifshow.util.swipe.SwipeAnimator;
import com.velbeno.gifshow.util.swipe.SwipeGestureHandler;
import com.velbeno.gifshow.util.swipe.SwipeListener;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.gifshow.util.swipe.TouchHandler;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserProfileSwipePresenter extends PresenterV2 {
    // Tag of the swipe helper that opens the user profile, used to find it again in the handler chain.
    private static final String SWIPE_LEFT_ID = "user_profile_swipe_left";

    FragmentManager fragmentManager;
    View detailView;
    View profileView;
    View maskView;
    /**
     * When true, onBind leaves active false, so the profile swipe is never set up.
     */
    boolean locked;
    /**
     * The mask 2 is set when profile mode begins and cleared when detail mode returns.
     */
    BitFlags playFlags;
    /**
     * Recomputed on every bind. Most callbacks return early or skip their main work when it is
     * false.
     */
    boolean active;
    QPhoto photo;
    BaseRecyclerFragment hostFragment;
    String sourceTag;
    QPreInfo preInfo;
    io.reactivex.subjects.PublishSubject<Boolean> pageVisibleSubject;
    io.reactivex.subjects.PublishSubject<Boolean> swipeEnabledSubject;
    /**
     * Head of the touch-handler chain. showUserProfile walks its next links to find the tagged
     * pair and appends a new pair to it when none is found.
     */
    TouchHandler swipeHandler;
    private Disposable visibleDisposable;
    private Disposable swipeEnabledDisposable;
    SwipeLayout swipeLayout;
    List<SlidePlayListener> slidePlayListeners;
    /**
     * When non-null, buildClientContent returns it instead of building a new envelope.
     */
    SessionEnvelope cachedContentPackage;

    PhotoDetailLogger photoDetailLogger;
    SwipeInterceptor swipeCallback;

    /**
     * Left-swipe handler tagged SWIPE_LEFT_ID. Its next link holds rightSwipeHelper, which lets a
     * later showUserProfile recover the pair.
     */
    SwipeGestureHandler rootSwipeHandler;
    SwipeGestureHandler rightSwipeHelper;
    /**
     * Limits onSwipeStart to one refreshUiIfNeed call after each bind or showUserProfile.
     */
    boolean needRefresh;
    /**
     * Recreated on every showUserProfile. The previous instance is removed from rootSwipeHandler
     * first, so only the newest left animator stays attached.
     */
    SwipeAnimator leftSwipeController;
    private SwipeAnimator rightSwipeController;
    BaseRecyclerListFragment userProfileFragment;
    /**
     * Translation that parks profileView just off the right edge; BackPressInterceptor also
     * animates to it.
     */
    int screenWidth;
    /**
     * Added to slidePlayListeners in onBind and removed in onUnbind. Sliding this page in or out
     * sets up or tears down the profile swipe.
     */
    private final SlidePlayListener pageListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onSlideIn() {
            showUserProfile();
        }

        @Override
        public final void onSlideOut() {
            hideUserProfile();
        }
    };

    /**
     * Expects a float animator. Any other value type fails the cast.
     */
    static final void setTranslationFromAnimator(@NonNull View view, ValueAnimator animator) {
        view.setTranslationX((Float) animator.getAnimatedValue());
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.screenWidth = DimenUtils.getScreenWidth();
        // When DimenUtils reports 0, the width is read from the activity instead.
        if (this.screenWidth == 0) {
            this.screenWidth = UiUtils.getActivityScreenWidth(getActivity());
        }
        active = false;
        needRefresh = true;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Each bind starts in detail mode, with the profile hidden and moved one screen width to
        // the right.
        if (profileView != null) {
            profileView.setVisibility(View.GONE);
            profileView.setTranslationX(screenWidth);
        }
        Activity activity = getActivity();
        ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
        // True only when the previous URL of a GifshowActivity is, according to ProfilePlugin, the
        // profile of this photo's author. Any missing piece along the way makes it false.
        final boolean isActivityFromProfile = activity != null && activity instanceof GifshowActivity && photo != null
                && profilePlugin != null && profilePlugin.isProfileActivity(((GifshowActivity) activity).getPrevUrl(), photo.getUserId());
        // Every condition must hold. When one fails, no listener or subscription is added, and the
        // swipe and back callbacks stay inert.
        active = detailView != null && profileView != null && !locked && !isActivityFromProfile;

        if (!active) {
            return;
        }

        slidePlayListeners.add(pageListener);
        if (pageVisibleSubject != null) {
            // The returned Disposable is kept so that onUnbind can dispose it.
            visibleDisposable = DisposableHelper.disposeAndThen(visibleDisposable, new VisibilitySubscriber(this));
        }

        if (swipeEnabledSubject != null) {
            swipeEnabledDisposable = DisposableHelper.disposeAndThen(swipeEnabledDisposable, new SwipeEnabledSubscriber(this));
        }

        needRefresh = true;
    }

    /**
     * Runs on slide-in or on a true visibility value. It needs photo, swipeHandler, profileView
     * and swipeLayout to be set. fragmentManager must also be non-null when no fragment is cached
     * yet. needRefresh is set at the end so that the next left swipe refreshes the profile UI.
     */
    final void showUserProfile() {
        if (swipeHandler != null) {
            // The outer handler is reactivated even when the presenter is inactive.
            swipeHandler.activateAll();
        }

        if (!active) {
            return;
        }

        if (userProfileFragment == null) {
            // The container is checked first, so a fragment already attached there is reused
            // instead of replaced.
            Fragment fragment = this.fragmentManager.findFragmentById(R.id.user_profile_container);
            if (fragment != null) {
                userProfileFragment = (BaseRecyclerListFragment) fragment;
            }
        }

        if (userProfileFragment == null) {
            BaseRecyclerListFragment profileFragment = ImplRegistry.getInstance(ProfilePlugin.class).createUserProfileFragment(
                    photo.getUser(), photo, buildClientContent(), preInfo, true);
            Activity activity = getActivity();
            if (activity instanceof PageLifecycleListener) {
                // A new fragment gets a PageLoggerWrapper around the activity's logger. The
                // wrapper starts disabled, so the hidden profile forwards nothing until a left
                // swipe finishes.
                profileFragment.pageHelper.listener = new PageLoggerWrapper((PageLifecycleListener) activity);
            } else {
                new IllegalArgumentException("No found right activity");
            }
            userProfileFragment = profileFragment;
            BaseRecyclerListFragment fragment = userProfileFragment;
            // commit() schedules the replace. The reference is kept directly instead of being
            // looked up again.
            this.fragmentManager.beginTransaction().replace(R.id.user_profile_container, fragment).commit();
        } else {
            SystemClock.elapsedRealtime();
            // An existing fragment is updated with this photo's user and content instead of being
            // recreated.
            ImplRegistry.getInstance(ProfilePlugin.class)
                    .updateUserProfileBasicInfo(
                            userProfileFragment, photo.getUser(), photo, buildClientContent(), preInfo);
        }
        resetPageLogger();
        // Searching the chain first means the tagged pair is appended only once and is reused on
        // later calls.
        rootSwipeHandler = findUserProfileSwipe(swipeHandler);
        if (rootSwipeHandler == null) {
            SwipeParams.Builder leftBuilder = new SwipeParams.Builder();
            leftBuilder.type = SwipeType.LEFT;
            leftBuilder.tag = SWIPE_LEFT_ID;
            rootSwipeHandler = new SwipeGestureHandler(
                    (GifshowActivity) getActivity(),
                    leftBuilder.build(),
                    swipeLayout);
            SwipeParams.Builder rightBuilder = new SwipeParams.Builder();
            rightBuilder.type = SwipeType.RIGHT;
            rightSwipeHelper = new SwipeGestureHandler(
                    (GifshowActivity) getActivity(),
                    rightBuilder.build(),
                    swipeLayout);
            // Linking the right helper after the left one is what lets the else branch recover it
            // through next.
            rootSwipeHandler.next = rightSwipeHelper;
            swipeHandler.append(rootSwipeHandler);
        } else {
            rightSwipeHelper = (SwipeGestureHandler) rootSwipeHandler.next;
        }
        // Both previous animators are detached before new ones are created, so repeated calls do
        // not stack listeners.
        rootSwipeHandler.removeListener(leftSwipeController);
        rightSwipeHelper.removeListener(rightSwipeController);
        // Left animator. Its start shows the profile container, its finish enters profile mode,
        // and its cancel restores detail mode.
        leftSwipeController = createSwipeController(SwipeType.LEFT, profileView, getActivity(), new SwipeListener() {
            @Override
            public final void onSwipeStart(SwipeType type) {
                if (active) {
                    profileView.setVisibility(View.VISIBLE);
                    if (userProfileFragment != null && needRefresh) {
                        needRefresh = false;
                        ImplRegistry.getInstance(ProfilePlugin.class)
                                .refreshUiIfNeed(userProfileFragment);
                    }
                }
                if (maskView != null) {
                    // The mask is hidden at every left swipe start, even when the presenter is
                    // inactive.
                    maskView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void onSwipeCancel() {
                if (!active) {
                    return;
                }
                // Restores detail mode. The same steps appear in the right animator's
                // onSwipeFinish and in BackPressInterceptor, so a change here belongs in all
                // three.
                profileView.setVisibility(View.INVISIBLE);
                playFlags.flags &= ~2;
                postPlayEvent(PlayEvent.Status.RESUME);
                swipeHandler.activateAll();
                if (swipeHandler instanceof SwipeController) {
                    ((SwipeController) swipeHandler).setEnabledWithReason(true, 1);
                }
                // Re-adding the left animator lets a later left swipe open the profile again.
                // Disabling the right helper stops it from reacting to right swipes until then.
                rootSwipeHandler.addListener(leftSwipeController);
                rightSwipeHelper.setEnabled(false);
                Activity activity = getActivity();
                if (activity instanceof GifshowActivity) {
                    ((GifshowActivity) activity).removeBackPressHandler(activityListener);
                }
                if (userProfileFragment != null) {
                    userProfileFragment.onPageHide();
                }
            }

            @Override
            public final void onSwipeFinish(SwipeType type) {
                // This path sets page-leave type 2, and the right animator's finish sets 3.
                ClientLogger.setPageLeaveType(2);
                if (photoDetailLogger != null) {
                    photoDetailLogger.onButtonClicked(null, "PULL_TO_SWITCH_PAGE", 0, 5, 3, 1071);
                }
                // Enters profile mode. The left animator is removed so that it stops reacting, the
                // right helper is enabled so a right swipe can close the profile, and the outer
                // controller is disabled.
                if (active) {
                    profileView.setVisibility(View.VISIBLE);
                    playFlags.addFlag(2);
                    postPlayEvent(PlayEvent.Status.PAUSE);
                    swipeHandler.activateAll();
                    if (swipeHandler instanceof SwipeController) {
                        ((SwipeController) swipeHandler).setEnabledWithReason(false, 1);
                    }
                    rootSwipeHandler.removeListener(leftSwipeController);
                    rightSwipeHelper.setEnabled(true);
                    final Activity activity = getActivity();
                    // When the activity is gone or finishing, the fragment page and back handler
                    // are skipped, but the mode changes above still apply.
                    if (activity != null && !activity.isFinishing()) {
                        if (userProfileFragment != null) {
                            if (!userProfileFragment.pageHelper.visible) {
                                userProfileFragment.onPageShow();
                            }
                        }
                        if (activity instanceof GifshowActivity) {
                            ((GifshowActivity) activity).addBackPressHandler(activityListener);
                        }
                    }
                }
                if (userProfileFragment != null) {
                    PageLifecycleListener pageLogger = userProfileFragment.pageHelper.listener;
                    if ((pageLogger instanceof PageLoggerWrapper)) {
                        ((PageLoggerWrapper) pageLogger).enabled = true;
                    } else {
                        new IllegalStateException("Should find a page logger");
                    }
                } else {
                    new IllegalStateException("Should find a page logger");
                }
                if (userProfileFragment != null) {
                    userProfileFragment.setPageVisible(true);
                    userProfileFragment.setCurrentFragment(userProfileFragment);
                    userProfileFragment.logPageLeave(1);
                }
            }
        });

        // Right animator. Its start shows the detail view behind the profile, its cancel returns
        // to profile mode, and its finish restores detail mode.
        rightSwipeController = createSwipeController(SwipeType.RIGHT, profileView, getActivity(), new SwipeListener() {
            @Override
            public final void onSwipeStart(SwipeType type) {
                showDetailView();
            }

            @Override
            public final void onSwipeCancel() {
                if (!active) {
                    return;
                }
                // These are the same steps as the left animator's onSwipeFinish, except that the
                // activity check below returns early instead of wrapping the rest.
                profileView.setVisibility(View.VISIBLE);
                playFlags.addFlag(2);
                postPlayEvent(PlayEvent.Status.PAUSE);
                swipeHandler.activateAll();
                if (swipeHandler instanceof SwipeController) {
                    ((SwipeController) swipeHandler).setEnabledWithReason(false, 1);
                }
                rootSwipeHandler.removeListener(leftSwipeController);
                rightSwipeHelper.setEnabled(true);

                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (userProfileFragment != null) {
                    if (!userProfileFragment.pageHelper.visible) {
                        userProfileFragment.onPageShow();
                    }
                }
                if (activity instanceof GifshowActivity) {
                    ((GifshowActivity) activity).addBackPressHandler(activityListener);
                }
            }

            @Override
            public final void onSwipeFinish(SwipeType type) {
                ClientLogger.setPageLeaveType(3);
                // The profile's logger is disabled before the host fragment is made current again.
                resetPageLogger();
                if (active) {
                    profileView.setVisibility(View.INVISIBLE);
                    playFlags.flags &= ~2;
                    postPlayEvent(PlayEvent.Status.RESUME);
                    swipeHandler.activateAll();
                    if (swipeHandler instanceof SwipeController) {
                        ((SwipeController) swipeHandler).setEnabledWithReason(true, 1);
                    }
                    rootSwipeHandler.addListener(leftSwipeController);
                    rightSwipeHelper.setEnabled(false);
                    Activity activity = getActivity();
                    if (activity instanceof GifshowActivity) {
                        ((GifshowActivity) activity).removeBackPressHandler(activityListener);
                    }
                    if (userProfileFragment != null) {
                        userProfileFragment.onPageHide();
                    }
                }
                if (hostFragment != null && hostFragment instanceof PageLifecycleListener) {
                    // The host's visibility is saved, forced false, and restored after
                    // setCurrentFragment, so it ends with the value it had before.
                    boolean visible = hostFragment.pageHelper.visible;
                    hostFragment.setPageVisible(false);
                    hostFragment.setCurrentFragment(hostFragment);
                    hostFragment.setPageVisible(visible);
                    hostFragment.logPageLeave(1);
                } else {
                    new StringBuilder("Wrong type HostFragment = ").append(hostFragment);
                }
            }
        });
        // The right animator starts from translation 0, the profile's untranslated open position.
        rightSwipeController.startTranslation = 0.0f;
        rootSwipeHandler.addListener(leftSwipeController);
        rightSwipeHelper.addListener(rightSwipeController);
        // The right helper stays off until a left swipe finishes.
        rightSwipeHelper.setEnabled(false);
        if (rootSwipeHandler != null) {
            rootSwipeHandler.setInterceptor(swipeCallback);
        }
        needRefresh = true;
    }

    /**
     * Shows the detail view under the profile before it slides away. Does nothing when the
     * presenter is inactive.
     */
    final void showDetailView() {
        if (!active) {
            return;
        }
        detailView.setVisibility(View.VISIBLE);
    }

    // Forwards page logging to the activity's logger only while enabled.
    private static final class PageLoggerWrapper implements PageLifecycleListener {
        private final PageLifecycleListener delegate;
        /**
         * This is false from construction. Only logPageLeave and setCurrentFragment check it; the
         * getters always forward.
         */
        boolean enabled;

        public PageLoggerWrapper(@NonNull PageLifecycleListener pageLifecycleListener) {
            this.delegate = pageLifecycleListener;
        }

        @Override
        public final int getPageSource() {
            return this.delegate.getPageSource();
        }

        @Override
        public final int getPageCategory() {
            return this.delegate.getPageCategory();
        }

        @Override
        public final String getPageName() {
            return this.delegate.getPageName();
        }

        @Override
        public final String getPageTitle() {
            return this.delegate.getPageTitle();
        }

        @Override
        public final ClientContent.ContentPackage getContentPackage() {
            return this.delegate.getContentPackage();
        }

        @Override
        public final ClientContent.ContentPackage getParentContentPackage() {
            return this.delegate.getParentContentPackage();
        }

        @Override
        public final void logPageLeave(int offset) {
            if (enabled) {
                this.delegate.logPageLeave(offset);
            }
        }

        @Override
        public final void setCurrentFragment(Fragment fragment) {
            if (enabled) {
                this.delegate.setCurrentFragment(fragment);
            }
        }
    }

    /**
     * Follows the next links from the given handler. Returns null for a null start or when no
     * SwipeGestureHandler carries the tag.
     */
    private static SwipeGestureHandler findUserProfileSwipe(@NonNull TouchHandler touchHandler) {
        while (touchHandler != null) {
            if (touchHandler instanceof SwipeGestureHandler
                    && SWIPE_LEFT_ID.equals(((SwipeGestureHandler) touchHandler).params.tag)) {
                return (SwipeGestureHandler) touchHandler;
            } else {
                touchHandler = touchHandler.next;
            }
        }
        return null;
    }

    /**
     * Detaches both animators and the back handler. The handlers stay in the chain and the views
     * keep their state. The null checks cover calls made before showUserProfile has ever run.
     */
    final void hideUserProfile() {
        if (rootSwipeHandler != null) {
            rootSwipeHandler.removeListener(leftSwipeController);
        }
        if (rightSwipeHelper != null) {
            rightSwipeHelper.removeListener(rightSwipeController);
        }
        Activity activity = getActivity();
        if (activity instanceof GifshowActivity) {
            ((GifshowActivity) activity).removeBackPressHandler(activityListener);
        }
    }

    @Override
    protected final void onUnbind() {
        // Undoes what onBind and showUserProfile attached.
        hideUserProfile();
        if (slidePlayListeners != null) {
            slidePlayListeners.remove(pageListener);
        }
        DisposableHelper.dispose(visibleDisposable);
        DisposableHelper.dispose(swipeEnabledDisposable);
        // Cleared here, so fragmentManager and hostFragment must be set again before the next bind
        // that reaches showUserProfile.
        fragmentManager = null;
        hostFragment = null;
        super.onUnbind();
    }

    /**
     * Inputs gathered from a PhotoDetailActivity and its host fragment. fromActivity leaves
     * contentPackage and pageVisibleSubject null, and each instance gets its own new
     * swipeEnabledSubject.
     */
    public static class ProfileSwipeParams {
        public FragmentManager fragmentManager;
        public TouchHandler touchHandler;
        public SwipeLayout swipeLayout;
        public View profileView;
        public View detailView;
        public boolean locked;
        public SessionEnvelope contentPackage;
        public io.reactivex.subjects.PublishSubject<Boolean> pageVisibleSubject;
        public String sourceTag;
        public BaseRecyclerFragment hostFragment;
        public io.reactivex.subjects.PublishSubject<Boolean> swipeEnabledSubject = io.reactivex.subjects.PublishSubject.create();

        public static ProfileSwipeParams fromActivity(@NonNull PhotoDetailActivity photoDetailActivity, @NonNull BaseRecyclerFragment baseRecyclerFragment) {
            ProfileSwipeParams swipeParams = new ProfileSwipeParams();
            swipeParams.fragmentManager = photoDetailActivity.getSupportFragmentManager();
            swipeParams.touchHandler = photoDetailActivity.swipeController;
            swipeParams.swipeLayout = photoDetailActivity.swipeLayout;
            swipeParams.detailView = photoDetailActivity.slidePlayViewPager;
            swipeParams.profileView = photoDetailActivity.findViewById(R.id.user_profile_container);
            // Taken from mIsFromUserProfile. In the presenter, a true locked value turns the
            // feature off.
            swipeParams.locked = photoDetailActivity.param.mIsFromUserProfile;
            swipeParams.sourceTag = baseRecyclerFragment.getPageUrl();
            swipeParams.hostFragment = baseRecyclerFragment;
            return swipeParams;
        }
    }

    /**
     * A single instance per presenter, so addBackPressHandler and removeBackPressHandler receive
     * the same object.
     */
    final SkipPolicy activityListener = new BackPressInterceptor(this);

    /**
     * Quintic ease-out, (t-1)^5 + 1. For example, t=0 gives 0, t=0.5 gives 1 - 0.03125 = 0.96875,
     * and t=1 gives 1, so most of the motion happens early.
     */
    final Interpolator interpolator = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            t -= 1.0f;
            return t * ((t * t * t) * t) + 1.0f;
        }
    };

    void postPlayEvent(final PlayEvent.Status status) {
        // Posts on the default EventBus, carrying this presenter's photo and the status.
        EventBus.getDefault().post(new PlayEvent(photo, status));
    }

    /**
     * Builds a new envelope on each call unless cachedContentPackage is set. The result is not
     * stored. An exception while reading the photo id is printed and leaves both ids unset.
     * pagePath holds the current page from ClientLogger, or 0 when there is none, followed by 7.
     */
    private SessionEnvelope buildClientContent() {
        if (cachedContentPackage != null) {
            return cachedContentPackage;
        }
        SessionEnvelope contentPackage = new SessionEnvelope();
        contentPackage.kind = 16;
        contentPackage.body = new SessionBody();
        try {
            contentPackage.body.photoId = photo.getPhotoLId();
            contentPackage.body.contentId = photo.getPhotoLId();
        } catch (Exception exception) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exception);
        }
        int pageType = ClientLogger.getCurrentUrlPackage() != null ? ClientLogger.getCurrentUrlPackage().page : 0;
        int[] idArray = new int[]{pageType, 7};
        contentPackage.body.pagePath = idArray;
        return contentPackage;
    }

    /**
     * Turns off forwarding in the profile's PageLoggerWrapper. When there is no fragment, or its
     * listener is not a wrapper, nothing changes.
     */
    final void resetPageLogger() {
        if (userProfileFragment != null) {
            PageLifecycleListener pageLogger = userProfileFragment.pageHelper.listener;
            if ((pageLogger instanceof PageLoggerWrapper)) {
                ((PageLoggerWrapper) pageLogger).enabled = false;
                return;
            }
        }
        new IllegalStateException("Should find a page logger");
    }

    private static SwipeAnimator createSwipeController(
            @NonNull SwipeType type, @NonNull View view, @NonNull Activity activity, SwipeListener swipeListener) {
        return new SwipeAnimator(type, view, activity, swipeListener);
    }
}
