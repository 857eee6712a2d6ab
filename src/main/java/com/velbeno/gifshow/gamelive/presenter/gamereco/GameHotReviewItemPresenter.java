/*
 * Shows one hot-review card of the game recommendation feed through two child presenters. One
 * fills the header, title, content and counters and handles their taps; the other fills a
 * horizontal photo strip. Both read a model field holding a GameRecoItemModel of QGameReview,
 * which onBind reads without assigning, so it must be set before binding. The basic-info presenter
 * keeps the like count in step through a GameReviewEventHandler listener and EventBus events for
 * comment counts and follows. On every unbind it drops its Rx subscriptions.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.ReviewLikeHelper;
import com.velbeno.gifshow.gamelive.adapter.ReviewPhotoAdapter;
import com.velbeno.gifshow.gamelive.text.ExpandableTextUtils;
import com.velbeno.gifshow.gamelive.event.GameReviewCommentEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.GameLogManager;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.widget.NpaLinearLayoutManager;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GameHotReviewItemPresenter extends PresenterV2 {
    @Override
    protected final void onCreate() {
        super.onCreate();
        // The children are added once, at creation, so every later bind reuses the same two
        // presenters.
        add(new ReviewBasicInfoPresenter());
        add(new ReviewPhotoPresenter());
    }
	
    /**
     * Non-static, unlike the photo presenter, and the only one of the two that subscribes to
     * EventBus.
     */
    public class ReviewBasicInfoPresenter extends PresenterV2 {
        /**
         * Built again on every bind for the current review, so onLikeButtonClick acts on the
         * review that is shown.
         */
        private ReviewLikeHelper likeHelper;
        @BindView(2131492948)
        KwaiImageView mUserAvatar;

        @BindView(2131493415)
        TextView mGameNameView;
        @BindView(2131493890)
        TextView mPublisherView;
        @BindView(2131493051)
        TextView mCommentCount;
        @BindView(2131494232)
        TextView mUpCount;
        @BindView(2131493891)
        TextView mReviewTitle;
        @BindView(2131493889)
        TextView mReviewContentView;
		
        /**
         * Optional. When it is set, onBind subscribes to it and skips the card impression log.
         */
        io.reactivex.subjects.Subject<Boolean> refreshSubject;
        GameRecoItemModel<QGameReview> model;
        
        /**
         * Unwraps the review from the model; throws NullPointerException if model has not been
         * set.
         */
        final QGameReview getReview() {
            return model.data;
        }
        
        @Override
        protected final void onBind() {
            super.onBind();
			
            this.likeHelper = new ReviewLikeHelper((GifshowActivity) getActivity(), getReview());
            // An empty title hides the title view instead of leaving a blank line.
            if (StringUtils.isEmpty(getReview().mTitle)) {
                this.mReviewTitle.setVisibility(View.GONE);
            } else {
                this.mReviewTitle.setVisibility(View.VISIBLE);
                this.mReviewTitle.setText(this.model.data.mTitle);
            }
			
            // The avatar and publisher name are set only when both the avatar view and the
            // publisher are present.
            if (this.mUserAvatar != null && getReview().mPublishUser != null) {
                this.mUserAvatar.bindUrl(getReview().mPublishUser.getAvatar());
                this.mPublisherView.setText(getReview().mPublishUser.getDisplayName());
            }
			
            ExpandableTextUtils.bind(this.mReviewContentView, getReview().mContentFilterPicText, 0, "", new GameHotReviewBasicTextClickListener(this));
			
            this.mCommentCount.setText(getReview().mDisplayCommentCount);
			
            // The like-click path and the review-changed path use the same method, so the count
            // and its selected state are set in one place.
            updateUpCount();
			
            QGameInfo game = getReview().mQGameInfo;
            if (game != null) {
                this.mGameNameView.setText(game.mGameName);
            }
			
            getView().setOnClickListener(new GameHotReviewBasicCardClickListener(this));
			
            // The refresh subscription goes into disposables, which onUnbind disposes, so it does
            // not outlive this bind.
            if (this.refreshSubject != null) {
                disposables.add(this.refreshSubject.subscribe(new GameHotReviewBasicRefreshConsumer(this)));
            } else {
                GameZoneLogger.showExcellentPostCard(getReview());
            }
			
            // Replacing the listener on each bind ties review-changed callbacks to the review now
            // shown. Only an event whose review id matches updates the like status and count.
            reviewEventHandler.setListener(new GameReviewEventHandler.ReviewListener() {
                        @Override
                        public final void onReviewChanged(QGameReview model) {
                            if (StringUtils.equals(model.mReviewId, ReviewBasicInfoPresenter.this.getReview().mReviewId)) {
                                ReviewBasicInfoPresenter.this.getReview().setLikeStatus(model.getLikeStatus(), true);
                                ReviewBasicInfoPresenter.this.updateUpCount();
                            }
                        }
						
                        @Override
                        public final void onReviewAdded(QGameReview model) {}
						
                        @Override
                        public final void onReviewDeleted(QGameReview model) {}
                    });
        }
		
        /**
         * Like status 1, the value onLikeButtonClick sets after a successful like, marks the count
         * view selected. Any other value clears it, so a recycled view does not keep a stale
         * highlight.
         */
        final void updateUpCount() {
            if (this.mUpCount != null) {
                this.mUpCount.setText(getReview().getDisplayUpCount());
                if (getReview().getLikeStatus() == 1) {
                    this.mUpCount.setSelected(true);
                } else {
                    this.mUpCount.setSelected(false);
                }
            }
        }
		
        @OnClick({2131492948, 2131493890})
        void openUserProfile(View view) {
            View view1 = null;
            // When the publisher or its id is missing, the tap does nothing and is not logged.
            if (getReview().mPublishUser != null && !StringUtils.isEmpty(getReview().mPublishUser.getId())) {
                String id = getReview().mPublishUser.getId();
                // A tap on a review by the signed-in user opens that user's own profile page
                // rather than the general user profile.
                if (GifshowApplication.currentUser.isLogined() && GifshowApplication.currentUser.getId().equals(id)) {
                    ImplRegistry.getInstance(ProfilePlugin.class).startMyProfileActivity((GifshowActivity) getActivity(), getActivity().getWindow() != null ? getActivity().getWindow().getDecorView() : view1);
                } else {
                    ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivityForCallback((GifshowActivity) getActivity(), id, 0, null);
                }
                // The slot is gameDetail_avatar for the avatar view and gameDetail_userName for
                // any other view, that is, the publisher name.
                GameZoneLogger.logGameReviewActionClick(getReview(), "gameDetail_" + (view.getId() == R.id.avatar ? "avatar" : "userName"));
            }
        }
		
        @OnClick({R.id.up_count})
        void onLikeButtonClick() {
            // The local like state changes only when like() returns true, but the click is logged
            // either way.
            if (this.likeHelper.like()) {
                getReview().setLikeStatus(1, true);
                updateUpCount();
            }
            GameZoneLogger.logGameReviewActionClick(getReview(), "gameDetail_like");
        }
		
        @OnClick({R.id.comment_count})
        void onCommentClick() {
            // Unlike handleClick, this goes through the after-login variant of opening the review
            // detail.
            GameLiveUtils.openReviewDetailAfterLogin((GifshowActivity) getActivity(), getReview(), true);
            GameZoneLogger.logGameReviewActionClick(getReview(), "gameReviewDetail_CommentCount");
        }
		
        /**
         * Opens the review menu and logs the slot with the same gameReviewDetail_ prefix as
         * handleClick.
         */
        void handleMenuClick(String slotName) {
            GameLiveUtils.showReviewMenu((GifshowActivity) getActivity(), getReview());
            GameZoneLogger.logGameReviewActionClick(getReview(), "gameReviewDetail_" + slotName);
        }

        /**
         * Card and content taps open the review detail; the slot name is logged as in
         * handleMenuClick.
         */
        void handleClick(String slotName) {
            GameLiveUtils.openReviewDetail(getActivity(), getReview());
            GameZoneLogger.logGameReviewActionClick(getReview(), "gameReviewDetail_" + slotName);
        }
        @OnClick({2131493415})
        void onGameContainerClick(View view) {
            // A tap on the game name does nothing when the review has no game info.
            if (getReview().mQGameInfo != null) {
                QGameInfo game = getReview().mQGameInfo;
                GameLogManager.getInstance().logGame(game);
                GameLiveUtils.openGameDetail((GifshowActivity) getActivity(), game, GameLiveUtils.Source.RECOMMEND, false);
                GameZoneLogger.logGameReviewActionClick(getReview(), "gameDetail_" + "gameName");
            }
        }
        /**
         * Delivered on the main thread. The new count is also copied into the held review, so a
         * later bind shows it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCommentUpdate(GameReviewCommentEvent event) {
            if (getReview().mReviewId.equals(event.review.mReviewId)) {
                getReview().mDisplayCommentCount = event.review.mDisplayCommentCount;
                this.mCommentCount.setText(getReview().mDisplayCommentCount);
            }
        }

        /**
         * Only the stored follow status of the review's publisher changes; no view is updated
         * here.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FollowUserHelper.FollowResult result) {
            if (getReview().mPublishUser != null
                    && result.user.getId().equals(getReview().mPublishUser.getId())) {
                getReview().mPublishUser.setFollowStatus(result.user.getFollowStatus());
            }
        }

        @Override
        protected final void onCreate()
		{
			super.onCreate();
			// Registration is guarded because EventBus throws when an object that is already
			// registered registers again.
			if (!EventBus.getDefault().isRegistered(this)) {
			    EventBus.getDefault().register(this);
			}
		}
		@Override
        protected final void onUnbind()
		{
			super.onUnbind();
            EventBus.getDefault().unregister(reviewEventHandler);
            // A disposed CompositeDisposable disposes anything added to it afterwards, so a fresh
            // one is made for the next bind.
            DisposableHelper.dispose(disposables);
            disposables = new CompositeDisposable();
		}
		@Override
        protected final void onDestroy()
		{
			super.onDestroy();
			// Unregistering only at destroy keeps the presenter receiving comment and follow
			// events between an unbind and a later bind.
			EventBus.getDefault().unregister(this);
		}
        CompositeDisposable disposables = new CompositeDisposable();

        private GameReviewEventHandler reviewEventHandler = new GameReviewEventHandler();
    }

    /**
     * Shows the review's pictures in a horizontal strip. The adapter is made on first use and
     * reused across binds.
     */
    public static class ReviewPhotoPresenter extends PresenterV2 {
        @BindView(2131493766)
        RecyclerView mRecyclerView;
		
        ReviewPhotoAdapter adapter;
		
        GameRecoItemModel<QGameReview> model;
		
        @Override
        protected final void onBind() {
            super.onBind();
            // Nested scrolling is turned off for the strip, so it does not join the enclosing
            // view's nested scrolling.
            this.mRecyclerView.setNestedScrollingEnabled(false);
			
            // An empty picture list hides the strip and detaches the adapter, so no pictures from
            // an earlier review remain.
            if (CollectionUtils.isEmpty(this.model.data.mPicList)) {
                this.mRecyclerView.setVisibility(View.GONE);
                this.mRecyclerView.setAdapter(null);
            } else {
                // The adapter and its click listener are built once per presenter; later binds
                // only swap in the review and its list.
                if (adapter == null) {
                    this.adapter = new ReviewPhotoAdapter(); 
                    this.adapter.listener = new GameHotReviewPhotoClickListener(this);
                }
                this.adapter.review = this.model.data;
                // A new horizontal layout manager is set on every bind.
                this.mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                this.mRecyclerView.setAdapter(adapter);
                // drop decorations left over from a previous bind before adding the spacing
                while (this.mRecyclerView.getItemDecorationCount() > 0) {
                    this.mRecyclerView.removeItemDecoration(this.mRecyclerView.getItemDecorationAt(this.mRecyclerView.getItemDecorationCount() - 1));
                }
                this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, ReviewPhotoAdapter.sidePadding, ReviewPhotoAdapter.itemGap));
                this.adapter.setList(this.model.data.mPicList);
                // Called after setList, so the strip redraws with this review's pictures.
                this.adapter.notifyDataSetChanged();
                this.mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
