/*
 * Presents one game review item through a parent presenter that adds two child presenters in
 * onCreate. One child shows the author, rating, title, content, counts and action buttons; the
 * other shows the review's photo strip. The isLiveMode flag passed at construction changes the
 * star style, and in live mode it also stops the logged-in author from opening their own profile.
 * The basic-info child fills its views in onBind and logs a show event the first time it binds a
 * given review. It keeps like and comment counts in step through a review listener and EventBus
 * subscriptions set up in onCreate and removed in onDestroy. Its click handlers open the profile,
 * review detail, comment view or menu, and log the click.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.ReviewLikeHelper;
import com.velbeno.gifshow.gamelive.adapter.ReviewPhotoAdapter;
import com.velbeno.gifshow.gamelive.event.GameReviewCommentEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.text.ExpandableTextUtils;
import com.velbeno.gifshow.gamelive.widget2.ExpandGameReviewTextView;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.recyclerview.SpaceItemDecoration;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A PresenterV2 representing single Game review item:
 *
 * <pre>
 * 1. A user photo and its user name and the rating score;
 * 2. A subject for the review;
 * 3. A content for the review;
 * 4. (Optional) template photos
 * 5. Like, comment Buttons with its displayable counts;
 * </pre>
 */

public final class GameReviewListItemPresenter extends PresenterV2 {
    /**
     * Read only by the inner, non-static ReviewBasicInfoPresenter. ReviewPhotoPresenter is static
     * and cannot see it.
     */
    final boolean isLiveMode;

    public GameReviewListItemPresenter(boolean isLiveMode) {
        this.isLiveMode = isLiveMode;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The basic-info presenter must be created from this instance because, as an inner class,
        // it reads isLiveMode.
        add(new ReviewBasicInfoPresenter());
        add(new ReviewPhotoPresenter());
    }

    /**
     * Also serves as an OnExpandListener, so expanding a review's text takes the same
     * openReviewDetail path as tapping it.
     */
    public class ReviewBasicInfoPresenter extends PresenterV2 implements ExpandGameReviewTextView.OnExpandListener {
        /**
         * Must be set before onBind and before any click handler runs; every one of them
         * dereferences it without a null check.
         */
        QGameReview review;
        @BindView(R.id.user_avatar)
        KwaiImageView mUserAvatar;
        @BindView(R.id.user_name)
        FastTextView mUserNameView;
        @BindView(R.id.rate_text)
        TextView mRateText;
        @BindView(R.id.time_text)
        TextView mTimeTextView;
        /**
         * Optional; displays the game name.
         */
        @BindView(R.id.game_name_text)
        TextView mGameNameView;

        @BindView(R.id.rate_desc)
        TextView mRateDesc;

        @BindView(R.id.rate_bar)
        GameSimpleRatingBar mRateBar;
        @BindView(R.id.review_title)
        TextView mTitleView;
        @BindView(R.id.comment_count)
        TextView mCommentCount;
        @BindView(R.id.share_count)
        TextView mShareCount;
        @BindView(R.id.review_content)
        TextView mContentView;
        @BindView(R.id.more_button)
        View mMoreButton;
        @BindView(R.id.up_count)
        TextView mUpCount;
        ReviewLikeHelper likeController;

        /**
         * Reviews this presenter has already logged as shown. contains relies on QGameReview
         * equality, so binding the same review again logs nothing new. Cleared in onDestroy.
         */
        private List<QGameReview> exposedReviews = new ArrayList<>();

        @Override
        protected final void onCreate() {
            super.onCreate();
            // EventBus refuses a second register of the same subscriber, so the check keeps a
            // repeated onCreate from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Only changes matter here: deleted and added reviews are ignored.
            reviewNotifier.setListener(new GameReviewEventHandler.ReviewListener() {
                @Override
                public void onReviewDeleted(QGameReview review) {
                }

                @Override
                public void onReviewAdded(QGameReview review) {
                }

                @Override
                public void onReviewChanged(QGameReview updateReview) {
                    // Sync the like status of the same review without refreshing
                    if (updateReview.mReviewId.equals(review.mReviewId)) {
                        review.setLikeStatus(updateReview.getLikeStatus(), true);
                        refreshUpCount();
                    }
                }
            });
        }

        @Override
        protected final void onDestroy() {
            super.onDestroy();
            // Mirrors the register in onCreate so a destroyed presenter receives no comment or
            // follow events.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().unregister(reviewNotifier);
            exposedReviews.clear();
        }

        @Override
        protected final void onBind() {
            super.onBind();
            // A new like helper is built on each bind so onLikeButtonClick always acts on the
            // review now shown.
            likeController = new ReviewLikeHelper((GifshowActivity) getActivity(), review);
            if (!exposedReviews.contains(review)) {
                // Builds a show event carrying the review's package and logs it once per distinct
                // review.
                ClientContent.ContentPackage contentPackage =
                        new ClientContent.ContentPackage();
                contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(review);
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.action = 30373;
                ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                showEvent.elementPackage = elementPackage;
                showEvent.contentPackage = contentPackage;
                GifshowApplication.getLogManager().logShowEvent(showEvent);
                exposedReviews.add(review);
            }
            // Avatar and name are filled only when the avatar view exists and the review has a
            // publisher; otherwise both views keep their earlier content.
            if (mUserAvatar != null && review.mPublishUser != null) {
                mUserAvatar.bindUrl(review.mPublishUser.getAvatar());
                mUserNameView.setText(review.mPublishUser.getDisplayName());
            }
            if (mRateBar != null) {
                GameSimpleRatingBar.RatingBarConfig config;
                // Live mode draws one star more than the score, capped at five, using a single
                // star drawable. A score of 3 gives 4 stars, and a score of 4 or more gives 5.
                // Otherwise five lit or dark stars are always drawn.
                if (isLiveMode) {
                    GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder builder =
                            new GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder();
                    builder.passTouchToSuper = true;
                    builder.maxRating = 5;
                    builder.count = Math.min(review.mScore + 1, 5);
                    builder.minRating = 1;
                    builder.starSize = DimenUtils.dpToPx(12.0f);
                    builder.starMargin = DimenUtils.dpToPx(3.25f);
                    builder.selectedRes = R.drawable.live_icon_people_star;
                    builder.unselectedRes = 0;
                    config = builder.build();
                } else {
                    GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder builder =
                            new GameSimpleRatingBar.RatingBarConfig.RatingBarConfigBuilder();
                    builder.passTouchToSuper = true;
                    builder.maxRating = 5;
                    builder.count = 5;
                    builder.minRating = 1;
                    builder.starSize = DimenUtils.dpToPx(10.0f);
                    builder.starMargin = DimenUtils.dpToPx(2.0f);
                    builder.selectedRes = R.drawable.game_img_detail_s_star_light;
                    builder.unselectedRes = R.drawable.game_img_detail_s_star_dark;
                    config = builder.build();
                }
                // The configured bar receives the score and the rate text view to go with it.
                mRateBar.setConfig(config);
                mRateBar.setRating(review.mScore);
                mRateBar.setRatingText(mRateText);
            }

            if (mTimeTextView != null) {
                mTimeTextView.setText(TimeFormatter.formatTime(GifshowApplication.getAppContext(), review.mCreateTime));
            }

            if (mGameNameView != null) {
                // An empty name (no game info or a null name) leaves the view's text unchanged, as
                // setText is skipped.
                final String gameName = StringUtils.defaultIfNull((review.mQGameInfo == null) ? null : review.mQGameInfo.mGameName, "");
                if (!StringUtils.isEmpty(gameName)) {
                    mGameNameView.setText(gameName);
                }
            }
            if (mRateDesc != null) {
                final String gameName = StringUtils.defaultIfNull(review.mQGameInfo != null ? review.mQGameInfo.mGameName : null, "");
                // The game name is formatted into the prompt, then made clickable over its first
                // occurrence. If the prompt were "Review for Foo" with name "Foo", indexOf gives
                // 11 and the span covers 11 to 14.
                String tipsForRate = getResources().getString(R.string.publish_review_for_game, gameName);
                if (!StringUtils.isEmpty(gameName)) {
                    SpannableString ss = new SpannableString(tipsForRate);
                    int startIndex = tipsForRate.indexOf(gameName);
                    int len = gameName.length();
                    int endIndex = startIndex + len;
                    final int linkColor = getResources().getColor(R.color.text_orange_color);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.linkColor = linkColor;
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View v) {
                            // The activity type and game info are checked again at tap time, since
                            // the span outlives this bind.
                            if (getActivity() instanceof GifshowActivity && review.mQGameInfo != null) {
                                GameLiveUtils.openGameDetail((GifshowActivity) getActivity(), review.mQGameInfo,
                                        GameLiveUtils.Source.PROFILE, false);
                                GameZoneLogger.logGameCardClick(review.mQGameInfo, "name");
                            }
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRateDesc.setClickable(true);
                    mRateDesc.setText(ss);
                } else {
                    mRateDesc.setText(tipsForRate);
                }
                // LinkMovementMethod is what lets a ClickableSpan receive taps. It is set in both
                // branches.
                mRateDesc.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // An empty or missing title hides the title view instead of leaving a blank line.
            if (!StringUtils.isEmpty(review.mTitle)) {
                mTitleView.setText(review.mTitle);
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mTitleView.setVisibility(View.GONE);
            }

            mCommentCount.setText(review.mDisplayCommentCount);
            refreshUpCount();
            // Long content is collapsed with a "view detail" label in the expand color, and
            // tapping it leads to openReviewDetail.
            ExpandableTextUtils.bind(mContentView, review.mContentFilterPicText,
                    getResources().getColor(R.color.live_game_expand_more_less_color),
                    getString(R.string.view_detail),
                    this::openReviewDetail);
            // The share count is hidden on every bind, so onShareButtonClick cannot be reached
            // from a bound item.
            mShareCount.setVisibility(View.GONE);

            updateMoreButtonState();

            // Taps on the item outside the child views go through ReviewDetailClickListener, which
            // holds this presenter.
            getView().setOnClickListener(new ReviewDetailClickListener(ReviewBasicInfoPresenter.this));
        }

        /**
         * The more menu is offered only when the review has a publisher and a user is logged in.
         */
        private void updateMoreButtonState() {
            if (review.mPublishUser != null && GifshowApplication.currentUser.isLogined()) {
                mMoreButton.setVisibility(View.VISIBLE);
            } else {
                mMoreButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onExpand(ExpandGameReviewTextView tv) {
            this.openReviewDetail(tv);
        }


        /**
         * Created with the presenter, so it already exists when onCreate gives it its listener.
         */
        private GameReviewEventHandler reviewNotifier = new GameReviewEventHandler();

        @OnClick(R.id.up_count)
        @Optional
        void onLikeButtonClick() {
            // The local like state and count change only when like() returns true. The toggle is
            // logged either way.
            if (likeController.like()) {
                // Update the like status locally
                review.setLikeStatus(1, true);
                refreshUpCount();
            }
            GameZoneLogger.logGameReviewToggle(true, review);
        }

        /**
         * The selected state follows the like status: 1 selects the count view, and any other
         * value clears it.
         */
        private void refreshUpCount() {
            if (mUpCount != null) {
                mUpCount.setText(review.getDisplayUpCount());
                if (review.getLikeStatus() == 1) {
                    mUpCount.setSelected(true);
                } else {
                    mUpCount.setSelected(false);
                }
            }
        }

        @OnClick(R.id.comment_count)
        void onCommentButtonClick() {
            // Show Comment
            GameLiveUtils.openReviewDetailAfterLogin((GifshowActivity) getActivity(), review, true);
            // Opens the review detail only after login, then logs the click under the COMMENT
            // element.
            GameZoneLogger.logGameReviewItemClick(review, "COMMENT");
        }

        @OnClick(R.id.share_count)
        void onShareButtonClick() {
            // Share this review
            // Sharing is not implemented yet
            getActivity();
            ToastUtil.alert("待实现-分享鉴玩");
        }

        @OnClick(R.id.more_button)
        void onMoreButtonClick() {
            // Opens the review menu, then logs a click event carrying this review's package.
            GameLiveUtils.showReviewMenu((GifshowActivity) getActivity(), review);
            QGameReview data = review;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(data);
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.action = 40021;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
        }

        @OnClick({R.id.user_avatar, R.id.user_name})
        @Optional
        void openUserProfile(View v) {
            // Without a publisher id there is no profile to open, so nothing is opened or logged.
            if (review.mPublishUser == null || StringUtils.isEmpty(review.mPublishUser.getId())) {
                return;
            }
            String userId = review.mPublishUser.getId();
            // For the logged-in user's own review, live mode returns without opening or logging.
            // Otherwise their own profile opens, with the decor view passed, or null when the
            // activity has no window.
            if (GifshowApplication.currentUser.isLogined() && GifshowApplication.currentUser.getId().equals(userId)) {
                // Disable profile for liveMode
                if (isLiveMode) {
                    return;
                }
                ImplRegistry.getInstance(ProfilePlugin.class)
                        .startMyProfileActivity((GifshowActivity) getActivity(),
                                (getActivity().getWindow() == null) ? null : getActivity().getWindow().getDecorView());
            } else {
                ImplRegistry.getInstance(ProfilePlugin.class)
                        .startUserProfileActivityForCallback((GifshowActivity) getActivity(), userId, 0, null);
            }
            QGameReview data = review;
            // Only the avatar id maps to "avatar"; any other clicked view is logged as "userName".
            String elementName = (v.getId() == R.id.user_avatar) ? "avatar" : "userName";
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(data);
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = elementName;
            elementPackage.action = 40020;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCommentUpdate(GameReviewCommentEvent event) {
            // Matched by review id; only the display count is copied. The handler runs on the main
            // thread, so the view can be updated directly.
            if (review.mReviewId.equals(event.review.mReviewId)) {
                review.mDisplayCommentCount = event.review.mDisplayCommentCount;
                mCommentCount.setText(review.mDisplayCommentCount);
            }
        }

        @OnClick({R.id.review_title, R.id.rate_bar, R.id.rate_text, R.id.review_content, R.id.time_text})
        @Optional
        void openReviewDetail(View v) {
            GameLiveUtils.openReviewDetail(getActivity(), review);
            String elementName = "SPACE";
            if (v != null) {
                switch (v.getId()) {
                    case R.id.review_title:
                        elementName = "TITLE";
                        break;
                    case R.id.rate_bar:
                    case R.id.rate_text:
                        elementName = "RATE";
                        break;
                    case R.id.review_content:
                        elementName = "CONTENT";
                        break;
                    case R.id.time_text:
                        elementName = "TIME";
                        break;
                    default:
                        break;
                }
            }
            GameZoneLogger.logGameReviewItemClick(review, elementName);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FollowUserHelper.FollowResult followResult) {
            // Copies the new follow status onto this review's publisher when the ids match; no
            // view is refreshed.
            if (review.mPublishUser != null
                    && followResult.user.getId().equals(review.mPublishUser.getId())) {
                review.mPublishUser.setFollowStatus(followResult.user.getFollowStatus());
            }
        }
    }

    /**
     * A Presenter for the images of the review
     */
    public static class ReviewPhotoPresenter extends PresenterV2 {
        @BindView(R.id.photo_list)
        RecyclerView mRecyclerView;
        QGameReview review;
        /**
         * Created lazily on the first bind that has pictures, then reused for later binds with its
         * click listener kept.
         */
        ReviewPhotoAdapter photoAdapter;

        @Override
        protected final void onBind() {
            super.onBind();
            // Nested scrolling is turned off so the horizontal strip does not take part in the
            // surrounding list's scrolling.
            mRecyclerView.setNestedScrollingEnabled(false);
            // With no pictures the list is hidden and its adapter detached.
            if (CollectionUtils.isEmpty(review.mPicList)) {
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerView.setAdapter(null);
            } else {
                if (photoAdapter == null) {
                    photoAdapter = new ReviewPhotoAdapter();
                    photoAdapter.listener = new ReviewPhotoClickListener(ReviewPhotoPresenter.this);
                }
                photoAdapter.review = review;
                // A new horizontal layout manager is set on each bind that has pictures.
                mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(mRecyclerView.getContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                mRecyclerView.setAdapter(photoAdapter);
                // Clear decorations added by earlier binds before adding the spacing
                while (mRecyclerView.getItemDecorationCount() > 0) {
                    mRecyclerView.removeItemDecoration(mRecyclerView
                            .getItemDecorationAt(mRecyclerView.getItemDecorationCount() - 1));
                }
                // After the loop above, this spacing decoration is the only one, so rebinding
                // keeps the gaps at the adapter's side padding and item gap.
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                        0, ReviewPhotoAdapter.sidePadding, ReviewPhotoAdapter.itemGap));
                // The adapter gets the new picture list, and notifyDataSetChanged makes the strip
                // redraw it.
                photoAdapter.setList(review.mPicList);
                photoAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
