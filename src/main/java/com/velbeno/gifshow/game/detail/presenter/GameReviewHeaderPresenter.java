/*
 * Shows a game review's header: author avatar, name, follower and following counts, star rating,
 * title, body, view count and age. It also handles the follow and avatar clicks. The presenter
 * registers with the default EventBus on create and unregisters on destroy; in between, follow
 * results for the author arrive on the main thread and re-run refreshFollowButton, the same check
 * onBind ends with. The review field must be set before onBind or any click.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.widget2.GameReviewDisplayView;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameReviewHeaderPresenter extends PresenterV2 {

    @BindView(R.id.game_review_avatar)
    KwaiImageView mAvatarView;
    @BindView(R.id.game_review_name)
    FastTextView mUserNameView;
    @BindView(R.id.game_review_rate)
    GameSimpleRatingBar mGameRate;
    @BindView(R.id.game_review_rate_text)
    TextView mRateTextView;
    @BindView(R.id.game_review_follow_num)
    TextView mFollowTextView;
    @BindView(R.id.game_review_following_num)
    TextView mFollowingTextView;
    @BindView(R.id.game_review_title)
    TextView mTitleView;
    @BindView(R.id.game_review_content)
    GameReviewDisplayView mContentView;
    @BindView(R.id.game_review_time)
    TextView mReviewTime;
    @BindView(R.id.game_review_view_count)
    TextView mViewCount;
    @BindView(R.id.game_review_follow)
    TextView mFollowView;

    QGameReview review;


    @Override
    protected final void onCreate() {
        // The isRegistered guard keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onDestroy() {
        // Guarded so that an unregister without a matching register is skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected final void onBind() {
        // Reads review.mPublishUser without a null check, so onBind needs an author; only
        // openUserProfile tests for null.
        mAvatarView.bindUrls(review.mPublishUser.getAvatars());
        mUserNameView.setText(review.mPublishUser.getDisplayName());
        GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder builder =
                new GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder();
        // Five stars with a rating floor of one, 10dp stars spaced 2dp apart. The config is
        // applied before the score and its text view are set.
        builder.passTouchToSuper = true;
        builder.maxRating = 5;
        builder.count = 5;
        builder.minRating = 1;
        builder.starSize = DimenUtils.dpToPx(10f);
        builder.starMargin = DimenUtils.dpToPx(2f);
        builder.selectedRes = R.drawable.game_img_detail_s_star_light;
        builder.unselectedRes = R.drawable.game_img_detail_s_star_dark;
        mGameRate.setConfig(builder.build());
        mGameRate.setRating(review.mScore);
        mGameRate.setRatingText(mRateTextView);

        String shortenNum = review.mPublishUser.getNumFollowerText();
        // Empty follower text shows just "0" with no label. Otherwise the text gets a space and
        // the follower label, so "12" becomes "12 " plus that string.
        mFollowTextView.setText(StringUtils.isEmpty(shortenNum) ? "0": shortenNum + " " + getString(R.string.follower));
        // Negative following counts are clamped to zero, so -1 renders as "0 " plus the following
        // label.
        mFollowingTextView.setText(Math.max(0, review.mPublishUser.getNumFollowing()) + " " + getString(R.string.following));

        if (StringUtils.isEmpty(review.mTitle)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(review.mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        }
        mContentView.showReview(review);
        // The view count fills the format argument of the game_review_view_count string.
        mViewCount.setText(getResources().getString(R.string.game_review_view_count, review.mViewCount));
        mReviewTime.setText(TimeFormatter.formatTime(getContext(), review.mCreateTime));

        // Runs last so that the follow button reflects the author's follow state at bind time.
        refreshFollowButton();
    }

    @OnClick(R.id.game_review_follow)
    void onClickFollow() {
        // A logged-out viewer is sent to login with a follow prompt instead of following, and
        // nothing is logged on that path.
        if (!GifshowApplication.currentUser.isLogined()) {
            String activityShowTip = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
            GifshowApplication.currentUser.login("follow", "follows_add", 0, activityShowTip, getContext(), null);
        } else {
            FollowUserHelper followUserHelper =
                    new FollowUserHelper(review.mPublishUser, "", "", ((GifshowActivity) getActivity()).getPageUrl());
            followUserHelper.followUser(false);
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(review);
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.action = 31;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
        }
    }


    @OnClick(R.id.game_review_avatar)
    void openUserProfile() {
        // Returns without navigating or logging when there is no author or the author id is null
        // or empty.
        if (review.mPublishUser == null || StringUtils.isEmpty(review.mPublishUser.getId())) {
            return;
        }
        final String uid = review.mPublishUser.getId();
        // The viewer's own avatar opens the own-profile screen, passing the window's decor view or
        // null when there is no window. Any other author opens that user's profile by id.
        if (GifshowApplication.currentUser.isLogined() && GifshowApplication.currentUser.getId().equals(uid)) {
            ProfilePlugin profilePlg =
                    ImplRegistry.getInstance(ProfilePlugin.class);
            profilePlg.startMyProfileActivity((GifshowActivity) getActivity(),
                    getActivity().getWindow() != null ? getActivity().getWindow().getDecorView(): null);
        } else {
            ProfilePlugin profilePlg =
                    ImplRegistry.getInstance(ProfilePlugin.class);
            profilePlg.startUserProfileActivityForCallback((GifshowActivity) getActivity(), uid, 0, null);
        }
        // Logged after navigation starts, with the author id put in a user package next to the
        // review package.
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "CLICK_USER_ICON";
        elementPackage.action = 30436;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(review);
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        userPackage.kwaiId = review.mPublishUser.getId();
        contentPackage.userPackage = userPackage;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * MAIN mode delivers on the main thread, so the handler may change view visibility. Results
     * for users other than the author are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserHelper.FollowResult event) {
        if (event.user.getId().equals(review.mPublishUser.getId())) {
            refreshFollowButton();
        }
    }

    /**
     * Hides the follow button when the viewer already follows the author, has a pending follow
     * request, or is the author; otherwise shows it.
     */
    private void refreshFollowButton() {
        if (review.mPublishUser.isFollowingOrFollowRequesting() ||
                StringUtils.equals(review.mPublishUser.getId(), GifshowApplication.currentUser.getId())) {
            mFollowView.setVisibility(View.GONE);
        } else {
            mFollowView.setVisibility(View.VISIBLE);
        }
    }

}
