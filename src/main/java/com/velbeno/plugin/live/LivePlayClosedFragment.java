/*
 * Shows the screen that replaces a live stream once it has ended: the streamer's avatar, name and
 * follow toggle, a blurred cover background, a pendant, and a summary fetched from the live
 * service. onCreateView reads the photo and options from the fragment arguments, wires the views,
 * starts the summary request and the EventBus registration and, unless disabled or showing a
 * course, builds the recommendation part. onDestroy disposes both subscriptions and unregisters
 * from the bus. Follow toggles go through followUser, which may start a login and retry
 * afterwards. onActivityCreated may then open the course-closed dialog for a purchased lesson.
 */
package com.velbeno.plugin.live;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QLiveCourse;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.TaggedImageRequest;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.model.LivePendant;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.live.course.AudienceCourseHelper;
import com.velbeno.plugin.live.course.LiveCourseClosedDialogFragment;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.widget.LivePendantView;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayClosedFragment extends BaseRecyclerFragment {
    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;
    @BindView(R.id.follow_button)
    ToggleButton mFollowButton;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.live_is_closed)
    TextView mLiveClosedTitle;
    @BindView(R.id.view_profile)
    Button mViewProfileBtn;
    @BindView(R.id.live_info_panel)
    View mLiveInfoPanel;
    @BindView(R.id.like_count)
    TextView mLikeCountView;
    @BindView(R.id.audience_count)
    TextView mAudienceCountView;
    @BindView(R.id.audience_count_tip)
    TextView mAudienceCountTipView;
    @BindView(R.id.live_pendant)
    LivePendantView mLivePendantView;
    @BindView(R.id.live_duration)
    TextView mLiveDurationView;
    @BindView(R.id.close_icon_view)
    View mCloseIconView;
    @BindView(R.id.bg_view)
    KwaiImageView mBgBlurView;

    /**
     * Kept so the recommendation part can bind its own views inside the same inflated layout.
     */
    View rootView;
    private QPhoto photo;
    private Disposable photoSubscription;
    private Disposable liveEndSubscription;
    private LivePendant pendant;
    private QLiveCourse liveCourse;
    private boolean isLiveCoursePurchased = false;
    /**
     * Read from the arguments and checked in onActivityCreated together with the purchase flag
     * before the course dialog is shown.
     */
    private boolean shouldOpenCourseDialog = false;
    private String channel;
    /**
     * Upper bound handed to the recommendation part for its random start delay; 0 when the
     * argument is absent.
     */
    private long recommendMaxDelay;

    /**
     * Passed to FollowUserHelper with each follow or unfollow.
     */
    private String logUrl;

    private LivePlayClosedRecommendLivePart recommendLivePart;

    /**
     * Turns an animated float into duration text by truncating it to a long first, so 125.9 is
     * formatted as 125. Both methods give the same result.
     */
    static final class LongSpannableFactory implements AnimUtils.SpannableFormatter {
        @Override
        public final Spannable formatNumber(float value) {
            return new SpannableString(StringUtils.formatDuration((long) value));
        }

        @Override
        public final Spannable formatDecimal(float value) {
            return formatNumber(value);
        }
    }

    /**
     * Same as the duration formatter but truncates to int and formats a count, so 1234.7 is
     * formatted from 1234.
     */
    static final class IntSpannableFactory implements AnimUtils.SpannableFormatter {
        @Override
        public final Spannable formatNumber(float value) {
            return new SpannableString(StringUtils.formatCount((int) value));
        }

        @Override
        public final Spannable formatDecimal(float value) {
            return formatNumber(value);
        }
    }

    @OnClick(R.id.view_profile)
    public void onViewProfileBtnClick(View view) {
        // Reads photo directly, so the arguments must have supplied it before any click.
        LivePlayLogger.onClickViewProfileButton(view, photo, photo.getUserId());
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) getActivity(), new UserProfileParams(photo.getUser()));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.live_play_closed, container, false);
        ButterKnife.bind(this, rootView);
        Bundle args = this.getArguments();
        StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
        boolean isVerticalLiveStream = ActivityOrientationHelper.isVertical(getActivity());
        UiUtils.addStatusBarTopMargin(mCloseIconView);
        // Only vertical streams swallow touches on the root.
        if (isVerticalLiveStream) {
            // Consume every touch so it does not reach the views below
            rootView.setOnTouchListener((view, event) -> true);
        }
        // A missing or wrongly typed photo argument surfaces as an IllegalStateException that
        // carries the cause.
        try {
            photo = (QPhoto) args.getSerializable("photo");
        } catch (Throwable e) {
            throw new IllegalStateException("Failed to resolve QPhoto ", e);
        }
        QUser owner = photo.getUser();
        owner.startSyncWithFragment(lifecycle());
        // Any earlier photoSubscription is handed to disposeAndThen together with the new
        // subscriber; the result is disposed again in onDestroy.
        photoSubscription = DisposableHelper.disposeAndThen(this.photoSubscription, new UserUpdateSubscriber(this, owner));
        logUrl = args.getString("log_url");
        pendant = (LivePendant) args.getSerializable("pendant_after_live");
        // Without the key the course stays null, which later keeps the recommendation part on and
        // the view-profile button under the normal rule.
        if (args.containsKey("live_course")) {
            liveCourse = (QLiveCourse) args.getSerializable("live_course");
        } else {
            liveCourse = null;
        }
        // Defaults to "fromPhoto"; only used when logging the course end.
        channel = args.getString("channel", "fromPhoto");
        isLiveCoursePurchased = args.getBoolean("is_live_course_purchased", false);
        shouldOpenCourseDialog = args.getBoolean("should_open_live_course_closed_dialog", false);

        // getLong returns 0 when the key is missing, which makes the recommendation load start
        // with no delay.
        recommendMaxDelay = args.getLong("get_recommend_max_delay");

        mAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Makes the avatar, foreground and user name bind only once, on the first layout whose
            // size differs from the previous one.
            boolean done;

            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On the first layout the old bounds are all 0, so a 120x120 avatar compares 120
                // against 0 and triggers the binding.
                if (!this.done && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    LivePlayClosedFragment.this.mAvatarView.setForegroundDrawable(LivePlayClosedFragment.this.getActivity().getResources().getDrawable(R.drawable.foreground_avatar));
                    LivePlayClosedFragment.this.mAvatarView.bindAvatar(LivePlayClosedFragment.this.photo.getUser(), HeadImageSize.BIG);
                    LivePlayClosedFragment.this.mUserName.setText(UserNameFormatter.format(LivePlayClosedFragment.this.photo.getUserId(), LivePlayClosedFragment.this.photo.getUserName()));
                    this.done = true;
                }
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LivePlayLogger.onClickLiveRoomUserHead(v, LivePlayClosedFragment.this.photo, LivePlayClosedFragment.this.photo.getUserId(), 0, 0, false);
                ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) LivePlayClosedFragment.this.getActivity(), new UserProfileParams(LivePlayClosedFragment.this.photo.getUser()));
            }
        });
        mCloseIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LivePlayClosedFragment.this.getActivity().finish();
                LivePlayLogger.onBackButtonClicked(LivePlayClosedFragment.this.photo, "livePlayCloseBack");
            }
        });

        // Cleared first so the setChecked calls below do not reach followUser and send a follow
        // request.
        mFollowButton.setOnCheckedChangeListener(null);
        // The checked label reads "applied" while a follow request is still pending, otherwise
        // "followed".
        String followedString = getString(photo.getUser().getFollowStatus() == QUser.FollowStatus.FOLLOW_REQUESTING ? R.string.applied : R.string.followed);
        Spannable checked = new SpannableString(followedString);
        // Two leading spaces: the first is covered by the icon span below, the second separates
        // the icon from the word.
        Spannable uncheck = new SpannableString("  " + getString(R.string.follow));
        Drawable followedIcon = ContextCompat.getDrawable(getActivity(), R.drawable.live_closed_icon_follow);
        TextDrawableSpan imageSpan = null;
        // getDrawable can return null, in which case the unchecked label shows the spaces and text
        // with no icon.
        if (followedIcon != null) {
            followedIcon.setBounds(0, 0, followedIcon.getIntrinsicWidth(), followedIcon.getIntrinsicHeight());
            imageSpan = new TextDrawableSpan(followedIcon, "i");
            imageSpan.verticalCenter = false;
        }
        if (imageSpan != null) {
            // The span covers index 0 to 1, so the icon replaces exactly the first space.
            uncheck.setSpan(imageSpan, 0, 1, 33);
        }
        mFollowButton.setTextOn(checked);
        mFollowButton.setTextOff(uncheck);
        mFollowButton.setChecked(false);
        // A user already followed or requested starts checked and disabled, so the toggle cannot
        // be used to unfollow from here.
        if (photo.getUser().isFollowingOrFollowRequesting()) {
            mFollowButton.setEnabled(false);
            mFollowButton.setChecked(true);
        }
        mFollowButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LivePlayClosedFragment.this.followUser(isChecked);
            }
        });

        loadBlurBackground();

        mLivePendantView.bindPendant(pendant);

        // The view-profile button shows only when the host does not ask to hide it; the course
        // branch and the recommendation part can still hide it afterwards.
        if ((getActivity() instanceof LivePlayActivity) && LivePlayActivity.shouldHideViewProfile()) {
            mViewProfileBtn.setVisibility(View.GONE);
        } else {
            mViewProfileBtn.setVisibility(View.VISIBLE);
        }

        // Course compatible
        if (liveCourse != null) {
            mViewProfileBtn.setVisibility(View.GONE);
            // Relabels the audience tip for course sessions.
            mAudienceCountTipView.setText("上课人数");
        }

        if (!(getActivity() instanceof LivePlayActivity)) {
            // A host other than LivePlayActivity is reported as a caught exception carrying the
            // launch intent, and setup continues.
            Bugly.postCatchedException(new Exception(getActivity().getIntent().toString()));
        }

        EventBus.getDefault().register(this);
        // On success the summary goes to LiveEndInfoConsumer; on any error only the title is set
        // to the generic live-end string.
        liveEndSubscription = GameLiveServices.liveService().fetchLiveEndSummary(photo.getLiveStreamId())
            .map(new ResponseMapper<>())
            .subscribe(new LiveEndInfoConsumer(this), new Consumer() {
                @Override
                public final void accept(Object o) {
                    LivePlayClosedFragment.this.mLiveClosedTitle.setText(R.string.live_end);
                }
            });

        // The recommendation part also hides the view-profile button, because it binds the same
        // view id.
        if (!AppPreferences.isDisableLiveEndGetRecommend() && liveCourse == null) {
            mCloseIconView.setVisibility(View.VISIBLE);
            recommendLivePart = new LivePlayClosedRecommendLivePart(rootView, photo, this.recommendMaxDelay);
        }
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((GifshowActivity) getActivity()).setCurrentFragment(this);
        // Opens the dialog only for a purchased course whose lesson id is non-empty and differs
        // from the stored evaluated lesson id, and only when the launch flag asks for it. For
        // example, lesson "42" with stored id 42 compares equal as "42" and is skipped.
        if (liveCourse != null && !"".equals(liveCourse.mLessonId)
            && !liveCourse.mLessonId.equals(String.valueOf(AppPreferences.getEvaluatedLessonId())) && isLiveCoursePurchased && shouldOpenCourseDialog) {
            LiveCourseClosedDialogFragment dialogFragment = LiveCourseClosedDialogFragment.newInstance(liveCourse.mLessonId, true);
            if (!dialogFragment.isShowing()) {
                dialogFragment.show(getActivity().getSupportFragmentManager(), "live_course_close_dialog");
                // The course end is logged with the channel taken from the arguments, only when
                // the dialog is shown.
                AudienceCourseHelper.logCourseEnd(photo, liveCourse.mCourseId, liveCourse.mLessonId, channel, "course_end");
            }
        }
    }

    @Override
    public final int getPageType() {
        return 16;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed here so late results do not reach views after
        // destruction.
        DisposableHelper.dispose(this.photoSubscription);
        DisposableHelper.dispose(this.liveEndSubscription);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserHelper.FollowResult event) {

    }

    private void loadBlurBackground() {
        // An empty array leaves the background view untouched.
        ImageRequest[] liveRequests = PhotoImageRequests.createLiveRequests(this.photo);
        if (liveRequests.length != 0) {
            ImageRequest[] blurImageRequests = new ImageRequest[liveRequests.length];
            for (int i = 0; i < liveRequests.length; i++) {
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.fromRequest(liveRequests[i]);
                // Each candidate is blurred after decoding.
                imageRequestBuilder.setPostprocessor(new BlurPostprocessor(10));
                // Decoding at one eighth size keeps the blur cheap: a 720x1280 cover is requested
                // at 90x160. Unknown sizes (0 or less) keep the original request size.
                if (photo.getWidth() > 0 && photo.getHeight() > 0) {
                    imageRequestBuilder.setResizeOptions(new ResizeOptions(photo.getWidth() / 8, photo.getHeight() / 8));
                }

                // Assumes every live request is a TaggedImageRequest and carries its tag over to
                // the blurred copy.
                blurImageRequests[i] = new TaggedImageRequest(imageRequestBuilder, ((TaggedImageRequest) liveRequests[i]).tag);
            }

            AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // Reusing the previous controller lets Fresco recycle it when the view is bound again.
            builder.setOldController(mBgBlurView.getController());
            // Fresco shows the first request in order that can be served, trying caches only in a
            // first pass before going to the network.
            AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) builder).setFirstAvailableImageRequests(blurImageRequests, true).build();
            mBgBlurView.setController(controller);
        }
    }

    /**
     * When logged out, the button is reset to unchecked and enabled and a login is started. After
     * a successful login the follow is retried; an unfollow while logged out does nothing. The return link drops the ids
     * when photo or user is null.
     */
    final void followUser(final boolean follow) {
        if (!GifshowApplication.currentUser.isLogined()) {
            if (!follow) {
                return;
            }
            // Puts the toggle back to its unfollowed look, since the tap already checked it and
            // the follow has not happened.
            this.mFollowButton.setChecked(false);
            this.mFollowButton.setEnabled(true);
            ToastUtil.infoInPendingActivity(null, R.string.login_prompt_follow);
            GifshowApplication.currentUser.login(this.photo != null && this.photo.getUser() != null ? "ks://live_audience_end/" + this.photo.getUser().getId() + "/" + this.photo.getLiveStreamId() : "ks://live_audience_end/", "live_follow", getActivity(), new ActivityResultCallback() {
                @Override
                public final void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (GifshowApplication.currentUser.isLogined()) {
                        // Retries with the same follow value only if the login actually succeeded;
                        // a cancelled login leaves the button unchecked.
                        LivePlayClosedFragment.this.followUser(follow);
                    }
                }
            });
            return;
        }
        QUser user = this.photo.getUser();
        // The second argument is a tag built from user id, stream id and photo type, e.g. 7, abc
        // and type 2 give 7_abc_l2.
        FollowUserHelper helper = new FollowUserHelper(user, String.format("%s_%s_l%s", user.getId(), this.photo.getLiveStreamId(), String.valueOf(this.photo.getType())), this.logUrl, ((GifshowActivity) getActivity()).getDefaultPagePath());
        if (follow) {
            // Locks the toggle in the followed state before the request, matching the initial
            // state for already-followed users.
            this.mFollowButton.setEnabled(false);
            this.mFollowButton.setChecked(true);
            helper.followUser(true);
            return;
        }
        helper.unfollowUser(false);
    }
}
