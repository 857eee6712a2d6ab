/*
 * Adapter for the followed-live card list. Each row gets a composite presenter made of
 * FollowLiveCardPresenter, which fills the card, loads its cover and handles clicks, and
 * HomeFollowLiveItemPlayPresenter, which handles inline playback through the controller and
 * position tracker held by the shared FollowLiveHolder. The adapter hands each bind the page list
 * set through setPageList, plus the cover-show reporter and the holder as extras. Clicking the
 * cover or the player area opens the live stream, either in the live plugin's activity or in the
 * photo detail screen, and then posts a FollowLiveCardEvent.
 */
package com.velbeno.gifshow.homepage.follow;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.homepage.HomeLogger;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class HomeFollowLiveCardAdapter extends RecyclerAdapter {
    /**
     * Passed to every FollowLiveCardPresenter as its source value, which then goes to the launched
     * live or detail activity.
     */
    private final int cardColumn;
    /**
     * Set by setPageList and copied into every bind state; it stays null until that call.
     */
    private PagedList pageListener;
    private CoverShowReporter logger;
    private final FollowLiveHolder liveConfig;
    private Set<String> seenIds = new HashSet<>();

    public HomeFollowLiveCardAdapter(FollowLiveHolder liveConfig, int cardColumn, CoverShowReporter logger) {
        this.liveConfig = liveConfig;
        this.cardColumn = cardColumn;
        this.logger = logger;
    }

    @Override
    public final void setPageList(PagedList pagedList) {
        this.pageListener = pagedList;
    }

    /**
     * The view type is ignored: every row inflates the same layout, and the play presenters of all
     * rows use the holder's one liveController and positionTracker.
     */
    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        PresenterV2 presenterV2 = new PresenterV2();
        presenterV2.add(new FollowLiveCardPresenter(this.cardColumn));
        presenterV2.add(new HomeFollowLiveItemPlayPresenter(this.liveConfig.liveController, this.liveConfig.positionTracker));
        return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, R.layout.list_item_follow_live_card), presenterV2);

    }

    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        // The new state is built from the given one and only adds the page list.
        PresenterViewHolder.BindState bindState2 = new PresenterViewHolder.BindState<>(bindState);
        bindState2.pageList = this.pageListener;
        return bindState2;
    }

    @Override
    public final Object getItem(int i) {
        // Out-of-range positions return null instead of throwing; with three items, position 3 or
        // -1 gives null.
        return (i < 0 || i >= this.items.size()) ? null : (QPhoto) this.items.get(i);
    }

    @Override
    public final ArrayList<Object> createBindExtras(int i, PresenterViewHolder presenterViewHolder) {
        // Every position gets the same two extras, the reporter and the holder.
        return ArrayUtils.newArrayList(this.logger, this.liveConfig);
    }

    /**
     * Posted on the EventBus after a card click has started the live or detail screen, carrying
     * the clicked photo and its adapter position.
     */
    public static final class FollowLiveCardEvent {
        public final QPhoto photo;
        public final int position;

        public FollowLiveCardEvent(QPhoto qPhoto, int i) {
            this.photo = qPhoto;
            this.position = i;
        }
    }

    /**
     * Fills one card from photo and feedModel, chooses and loads the cover image, wires the click
     * handlers and logs the card as shown.
     */
    public static class FollowLiveCardPresenter extends PresenterV2 {
        @BindView(R.id.avatar)
        KwaiImageView mAvatarView;
        @BindView(R.id.cover)
        KwaiImageView mCoverView;
        @BindView(R.id.info)
        TextView mInfo;

        @BindView(R.id.name)
        TextView mNameView;
        @BindView(R.id.player_container)
        ViewGroup mPlayerContainer;
        @BindView(R.id.time)
        TextView mTimeView;
        /**
         * May be null, in which case getPosition reports 0.
         */
        Holder<Integer> positionProvider;
        FeedCommonModel feedModel;
        /**
         * Only checked by CoverImageListener, which records the cover show just when this is
         * non-null.
         */
        QUser user;
        ExtParams extParams;
        BaseRecyclerFragment fragment;
        Holder<PagedList> listenerProvider;
        CoverShowReporter pageLogger;
        QPhoto photo;
        /**
         * Set on the first bind and kept for the presenter's lifetime; the log calls at the end of
         * onBind run on every bind regardless.
         */
        private boolean hasLogged;
        /**
         * The cardColumn given by the adapter, forwarded as the source to the launched activities.
         */
        private final int source;

        FollowLiveCardPresenter(int i) {
            this.source = i;
        }

        @Override
        protected final void onBind() {
            // With no user the avatar is not bound at all.
            if (this.photo.getUser() != null) {
                this.mAvatarView.bindAvatar(this.photo.getUser(), HeadImageSize.BIG);
            }
            this.mNameView.setText(this.photo.getUserName());
            this.mInfo.setText(this.photo.getCaption());
            // The cover is reshown on every bind because the play presenter
            // hides it while a stream plays.
            this.mCoverView.setVisibility(View.VISIBLE);
            FeedUtils.getAspectRatio(this.feedModel, this.extParams);
            // The cover is always laid out at 16:9, since 1.7777778 is 16 divided by 9.
            this.mCoverView.setAspectRatio(1.7777778F);

            String coverURL = this.feedModel.getCoverURL();
            PhotoImageContext.Builder builder = new PhotoImageContext.Builder();
            builder.imageSource = ImageSource.FEED_COVER;
            builder.url = coverURL;
            builder.photoId = this.feedModel.mId;
            // The context carries the FEED_COVER source, the cover URL, the feed id and the photo;
            // it goes to the image pipeline as caller context and is captured by
            // CoverImageListener.onSubmit.
            PhotoImageContext build = builder.withPhoto(this.photo).build();

            KwaiImageView kwaiImageView = this.mCoverView;
            QPhoto qPhoto = this.photo;
            PhotoImageSize photoImageSize = PhotoImageSize.LARGE;
            CoverImageListener coverImageListener = new CoverImageListener();
            boolean prefetchCover;
            ImageRequest[] requests;
            // A live photo uses its live requests, and a photo whose ad thumbnail URLs are null or
            // empty uses LARGE thumbnails. Only a photo with ad thumbnails takes the ad requests
            // and also prefetches the cover afterwards.
            if (qPhoto.getLivePlayConfig() != null) {
                requests = PhotoImageRequests.createLiveRequests(qPhoto);
                prefetchCover = false;
            } else if (qPhoto.getAdCoverThumbnailUrls() == null || qPhoto.getAdCoverThumbnailUrls().length <= 0) {
                requests = PhotoImageRequests.createThumbnailRequests(qPhoto, photoImageSize);
                prefetchCover = false;
            } else {
                requests = PhotoImageRequests.createAdThumbnailRequests(qPhoto, photoImageSize);
                prefetchCover = true;
            }
            // The photo's colour fills the view until an image arrives.
            kwaiImageView.setPlaceHolderImage(new ColorDrawable(qPhoto.getColor()));
            AbstractDraweeController controller;
            // setOldController lets Fresco reuse the recycled view's controller, and the first
            // request in the array that succeeds is shown; with no requests the controller is set
            // to null and nothing is loaded.
            if (requests.length > 0) {
                controller = Fresco.newDraweeControllerBuilder()
                        .setCallerContext(build)
                        .setControllerListener(coverImageListener)
                        .setOldController(kwaiImageView.getController())
                        .setFirstAvailableImageRequests(requests, false)
                        .build();
            } else {
                controller = null;
            }
            kwaiImageView.setController(controller);
            if (prefetchCover) {
                this.feedModel.prefetchPhotoCover(this.photo);
            }

            // Debounced so quick repeat taps do not open the screen twice. Only live streams with
            // a user open anything; a live photo without a play config is reported to Bugly and
            // the tap does nothing else.
            this.mCoverView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View view) {
                    QPhoto photo = FollowLiveCardPresenter.this.photo;
                    if (photo != null && photo.getUser() != null && photo.isLiveStream()) {
                        if (photo.getLivePlayConfig() == null) {
                            Bugly.postCatchedException(new IllegalArgumentException("live getLivePlayConfig null"));
                        } else {
                            GameZoneLogger.logLiveStreamClick(FollowLiveCardPresenter.this.photo, "homeFollowed");
                            int position = FollowLiveCardPresenter.this.getPosition();
                            Activity activity = (Activity) FollowLiveCardPresenter.this.getContext();
                            HomeLogger.logPhotoClick(photo, position);
                            // The page list comes from listenerProvider, or is null without one;
                            // the "_f" suffix is passed as given.
                            String slidePlayId = ActivityOrientationHelper.buildSlidePlayId(FollowLiveCardPresenter.this.fragment, FollowLiveCardPresenter.this.listenerProvider != null ? FollowLiveCardPresenter.this.listenerProvider.get() : null, "_f");
                            // An empty slide-play id falls back to the live plugin's activity with
                            // request code 1025. Otherwise the photo detail screen opens with a
                            // transition, with looping on and the editor off, and it receives the
                            // stream id.
                            if (StringUtils.isEmpty(slidePlayId)) {
                                ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult((GifshowActivity) activity, photo, null, 1025, FollowLiveCardPresenter.this.source, position);
                            } else {
                                PhotoDetailActivity.PhotoDetailParam param = new PhotoDetailActivity.PhotoDetailParam((GifshowActivity) activity, FollowLiveCardPresenter.this.photo).setFragment(FollowLiveCardPresenter.this.fragment).setShowEditor(false).setSource(FollowLiveCardPresenter.this.source).setFromFollowTopLive(true).setCanLoop(true).setPhotoIndex(FollowLiveCardPresenter.this.getPosition()).setSwipeStyle(SwipeDownMovement.SwipeStyle.SPRING_AND_CORNER.getStyle()).setSlidePlayId(slidePlayId).setFromFollowTopLive(true);
                                if (photo.isLiveStream()) {
                                    param.setSourceLiveStreamId(photo.getLiveStreamId());
                                }
                                PhotoDetailActivity.startWithTransition(param);
                            }
                            // Posted after either screen is started, with the position read before
                            // launching.
                            EventBus.getDefault().post(new FollowLiveCardEvent(photo, position));
                        }
                    }
                }
            });

            // Runs the same handler as the cover click, so the two must be kept in step.
            this.mPlayerContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View view) {
                    QPhoto photo = FollowLiveCardPresenter.this.photo;
                    if (photo != null && photo.getUser() != null && photo.isLiveStream()) {
                        if (photo.getLivePlayConfig() == null) {
                            Bugly.postCatchedException(new IllegalArgumentException("live getLivePlayConfig null"));
                        } else {
                            GameZoneLogger.logLiveStreamClick(FollowLiveCardPresenter.this.photo, "homeFollowed");
                            int position = FollowLiveCardPresenter.this.getPosition();
                            Activity activity = (Activity) FollowLiveCardPresenter.this.getContext();
                            HomeLogger.logPhotoClick(photo, position);
                            String slidePlayId = ActivityOrientationHelper.buildSlidePlayId(FollowLiveCardPresenter.this.fragment, FollowLiveCardPresenter.this.listenerProvider != null ? FollowLiveCardPresenter.this.listenerProvider.get() : null, "_f");
                            if (StringUtils.isEmpty(slidePlayId)) {
                                ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult((GifshowActivity) activity, photo, null, 1025, FollowLiveCardPresenter.this.source, position);
                            } else {
                                PhotoDetailActivity.PhotoDetailParam param = new PhotoDetailActivity.PhotoDetailParam((GifshowActivity) activity, FollowLiveCardPresenter.this.photo).setFragment(FollowLiveCardPresenter.this.fragment).setShowEditor(false).setSource(FollowLiveCardPresenter.this.source).setFromFollowTopLive(true).setCanLoop(true).setPhotoIndex(FollowLiveCardPresenter.this.getPosition()).setSwipeStyle(SwipeDownMovement.SwipeStyle.SPRING_AND_CORNER.getStyle()).setSlidePlayId(slidePlayId).setFromFollowTopLive(true);
                                if (photo.isLiveStream()) {
                                    param.setSourceLiveStreamId(photo.getLiveStreamId());
                                }
                                PhotoDetailActivity.startWithTransition(param);
                            }
                            EventBus.getDefault().post(new FollowLiveCardEvent(photo, position));
                        }
                    }
                }
            });

            // Avatar and name taps both open the profile for the photo without null checks; they
            // differ only in the logged label and flag.
            this.mAvatarView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View view) {
                    QPhoto photo = FollowLiveCardPresenter.this.photo;
                    ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) FollowLiveCardPresenter.this.getContext(), new UserProfileParams(photo));
                    GameZoneLogger.logLiveStreamIconClick(photo, "icon", true);
                }
            });

            this.mNameView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View view) {
                    QPhoto photo = FollowLiveCardPresenter.this.photo;
                    ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) FollowLiveCardPresenter.this.getContext(), new UserProfileParams(photo));
                    GameZoneLogger.logLiveStreamIconClick(photo, "name", false);
                }
            });

            final QLivePlayConfig qLivePlayConfig = this.photo.getLivePlayConfig();
            if (qLivePlayConfig != null) {
                String watchingCount = qLivePlayConfig.mWatchingCount;
                if (qLivePlayConfig.mGameInfoWrapper != null) {
                    qLivePlayConfig.mGameInfoWrapper.getGameName();
                }
            }

            // The photo's created() time, formatted for display.
            String createdTime = TimeFormatter.formatTime(GifshowApplication.getAppContext(), this.photo.created());
            this.mTimeView.setText(createdTime);
            if (!this.hasLogged) {
                this.hasLogged = true;
            }
            // These entrance and show logs run on every bind, including rebinds of a recycled
            // card.
            GameZoneLogger.logLiveStreamEntrance(this.photo, "homeFollowed", true);
            GameZoneLogger.logLiveStreamEntrance(this.photo, "homeFollowed", false);
            GameZoneLogger.logLiveStreamShow(this.photo, "homeFollowed");
        }

        /**
         * Falls back to 0 when no position provider is set.
         */
        private int getPosition() {
            return this.positionProvider != null ? this.positionProvider.get().intValue() : 0;
        }

        /**
         * Keeps the caller context captured at submit so that, once the final image is set, it can
         * be stored on feedModel and the show recorded.
         */
        private final class CoverImageListener extends BaseControllerListener {
            PhotoImageContext imageInfo;

            private CoverImageListener() {
            }

            @Override
            public final void onSubmit(String str, Object obj) {
                super.onSubmit(str, obj);
                // Only a PhotoImageContext is kept; other caller contexts leave imageInfo
                // unchanged.
                if (obj instanceof PhotoImageContext) {
                    this.imageInfo = (PhotoImageContext) obj;
                }
            }

            @Override
            public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
                // Nothing is stored or recorded without a user; the show is also not recorded
                // without pageLogger.
                if (FollowLiveCardPresenter.this.user != null) {
                    FollowLiveCardPresenter.this.feedModel.mImageCallerContext = this.imageInfo;
                    if (FollowLiveCardPresenter.this.pageLogger != null) {
                        FollowLiveCardPresenter.this.pageLogger.recordShowStart(FollowLiveCardPresenter.this.photo);
                    }
                }
            }
        }
    }
}
