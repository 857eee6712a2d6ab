/*
 * Displays followed users' live streams as rows with an avatar, name, caption, cover, watcher
 * count and game name, and routes taps to the live detail or profile screens. The adapter builds
 * one FollowLivePresenter per holder, puts the paged list into each bind state, and passes the
 * cover-show reporter as the bind extra. In onBind the presenter sizes the cover from the feed
 * aspect ratio, loads it through a Fresco controller, sets the click listeners, fills in the live
 * info, starts the live animation on attach and logs the show. A cover tap opens the stream and
 * posts a PhotoPosition event.
 */
package com.velbeno.gifshow.homepage.follow;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.bugly.Bugly;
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
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class HomeFollowLiveAdapter extends RecyclerAdapter {
    /**
     * Set to -1 in the constructor; -1 makes getItemCount show every item, while any other value
     * would cap the count at three. The value is also passed to each presenter as its source.
     */
    private final int displayLimit;
    /**
     * Paged list stored by setPageList and copied into each bind state by createBindState.
     */
    private PagedList listener;
    /**
     * Reporter given at construction and returned as the single bind extra for every row.
     */
    private CoverShowReporter logger;
    private Set<String> seenIds = new HashSet<>();

    /**
     * Payload posted on the default EventBus after a cover tap, pairing the tapped photo with the
     * position read at the moment of the tap.
     */
    public static final class PhotoPosition {
        public final QPhoto photo;
        public final int position;

        public PhotoPosition(QPhoto qPhoto, int i) {
            this.photo = qPhoto;
            this.position = i;
        }
    }

    public static class FollowLivePresenter extends PresenterV2 {
        @BindView(2131493575)
        LottieAnimationView mLiveAnim;
        @BindView(2131492948)
        KwaiImageView mAvatarView;
        @BindView(2131493109)
        KwaiImageView mCoverView;
        @BindView(2131493406)
        TextView mGameNameTextView;
        @BindView(2131493493)
        TextView mInfo;
        @BindView(2131493408)
        TextView mWatchPersonTextView;
        @BindView(2131493668)
        TextView mNameView;
        /**
         * photo and feed are dereferenced in onBind, so they must hold the row's data before it
         * runs; fragment and extParams are also read there and in the cover click.
         */
        BaseRecyclerFragment fragment;
        FeedCommonModel feed;
        QPhoto photo;
        ExtParams extParams;
        /**
         * May be null: currentPosition then reports 0, and a null listenerSupplier passes a null
         * paged list to the slide-play id builder.
         */
        Holder<Integer> positionSupplier;
        Holder<PagedList> listenerSupplier;
        CoverShowReporter logger;
        /**
         * Guards the attach listener so it is added once per presenter rather than once per bind,
         * which would stack listeners on a recycled row.
         */
        private boolean liveAnimStarted;
        /**
         * Passed as the source to both the detail parameters and the live player.
         */
        private final int source;
        QUser user;

        FollowLivePresenter(int i) {
            this.source = i;
        }

        @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
        protected final void onBind() {
            String str;
            // The avatar is skipped when the photo has no user, but the name and caption are set
            // from the photo in every case.
            if (this.photo.getUser() != null) {
                this.mAvatarView.bindAvatar(this.photo.getUser(), HeadImageSize.BIG);
            }
            this.mNameView.setText(this.photo.getUserName());
            this.mInfo.setText(this.photo.getCaption());
            this.mCoverView.setVisibility(View.VISIBLE);
            float aspectRatio = FeedUtils.getAspectRatio(this.feed, this.extParams);
            // The ratio is capped at 16:9. The cover then gets 1 / ratio: a ratio of 1.7778 gives
            // 0.5625, and a ratio of 1.0 gives 1.0.
            if (aspectRatio > 1.77777777777778f) {
                aspectRatio = 1.7777778f;
            }
            this.mCoverView.setAspectRatio(1.0f / aspectRatio);
            String coverURL = this.feed.getCoverURL();
            // The image context carries the FEED_COVER source, cover URL, feed id and photo; it
            // becomes the caller context of the controller, which ImageLoadListener then receives
            // in onSubmit.
            PhotoImageContext.Builder builder = new PhotoImageContext.Builder();
            builder.imageSource = ImageSource.FEED_COVER;
            builder.url = coverURL;
            builder.photoId = this.feed.mId;
            PhotoImageContext build = builder.withPhoto(this.photo).build();
            KwaiImageView kwaiImageView = this.mCoverView;
            com.facebook.drawee.controller.AbstractDraweeController controller = null;
            ImageRequest[] requests;
            boolean adCover = false;
            // With a live config present, live requests are used; otherwise ad thumbnails when the
            // ad thumbnail list is non-empty, else plain thumbnails, both at MIDDLE size. Only the
            // ad path sets adCover.
            if (this.photo.getLivePlayConfig() != null) {
                requests = PhotoImageRequests.createLiveRequests(this.photo);
            } else {
                PhotoImageSize photoImageSize = PhotoImageSize.MIDDLE;
                if (this.photo.getAdCoverThumbnailUrls() != null && this.photo.getAdCoverThumbnailUrls().length > 0) {
                    requests = PhotoImageRequests.createAdThumbnailRequests(this.photo, photoImageSize);
                    adCover = true;
                } else {
                    requests = PhotoImageRequests.createThumbnailRequests(this.photo, photoImageSize);
                }
            }
            // The placeholder is the photo's color, so the cover area is filled while the image
            // loads.
            kwaiImageView.setPlaceHolderImage(new ColorDrawable(this.photo.getColor()));
            // With no requests the controller stays null, so the view gets a null controller
            // instead of keeping the previous row's image.
            if (requests.length > 0) {
                AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                controllerBuilder.setCallerContext(build);
                controllerBuilder.setControllerListener(new ImageLoadListener());
                // Passing the old controller lets Fresco reuse it when the row is recycled.
                controllerBuilder.setOldController(kwaiImageView.getController());
                // Fresco shows the first request in array order that can be loaded.
                controller = ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder).setFirstAvailableImageRequests(requests, false).build();
            }
            kwaiImageView.setController(controller);
            // Ad covers are also prefetched through the feed.
            if (adCover) {
                this.feed.prefetchPhotoCover(this.photo);
            }
            this.mCoverView.setOnClickListener(new DebouncedClickListener() {
                @Override // com.velbeno.gifshow.widget.DebouncedClickListener
                public final void doClick(View view) {
                    QPhoto qPhoto = FollowLivePresenter.this.photo;
                    // Taps are ignored unless the photo is a live stream with a user. A live
                    // stream missing its play config is reported as a caught exception, and
                    // nothing opens.
                    if (qPhoto != null && qPhoto.getUser() != null && qPhoto.isLiveStream()) {
                        if (qPhoto.getLivePlayConfig() == null) {
                            Bugly.postCatchedException(new IllegalArgumentException("live getLivePlayConfig null"));
                            return;
                        }
                        GameZoneLogger.logLiveStreamClick(FollowLivePresenter.this.photo, "homeFollowed");
                        int position = FollowLivePresenter.this.currentPosition();
                        Activity activity = FollowLivePresenter.this.getActivity();
                        HomeLogger.logPhotoClick(qPhoto, position);
                        String buildSlidePlayId = ActivityOrientationHelper.buildSlidePlayId(FollowLivePresenter.this.fragment, FollowLivePresenter.this.listenerSupplier != null ? FollowLivePresenter.this.listenerSupplier.get() : null, "_f");
                        // A non-empty slide-play id, built from the fragment, the paged list and
                        // the "_f" suffix, opens the detail page with a transition as a loopable
                        // spring-and-corner swipe page at this row's position; an empty id falls
                        // back to the live plugin's player, started for a result.
                        if (!StringUtils.isEmpty(buildSlidePlayId)) {
                            PhotoDetailActivity.PhotoDetailParam detailParam = new PhotoDetailActivity.PhotoDetailParam((GifshowActivity) activity, FollowLivePresenter.this.photo).setFragment(FollowLivePresenter.this.fragment).setShowEditor(false).setSource(FollowLivePresenter.this.source).setFromFollowTopLive(true).setCanLoop(true).setPhotoIndex(FollowLivePresenter.this.currentPosition()).setSwipeStyle(SwipeDownMovement.SwipeStyle.SPRING_AND_CORNER.getStyle()).setSlidePlayId(buildSlidePlayId).setFromFollowTopLive(true);
                            if (qPhoto.isLiveStream()) {
                                detailParam.setSourceLiveStreamId(qPhoto.getLiveStreamId());
                            }
                            PhotoDetailActivity.startWithTransition(detailParam);
                        } else {
                            ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult((GifshowActivity) activity, qPhoto, null, 1025, FollowLivePresenter.this.source, position);
                        }
                        // Posted after either path, with the position read before navigating.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoPosition(qPhoto, position));
                    }
                }
            });
            // The avatar and the name open the same user profile; they differ only in the label
            // and flag that are logged.
            this.mAvatarView.setOnClickListener(new DebouncedClickListener() {
                @Override // com.velbeno.gifshow.widget.DebouncedClickListener
                public final void doClick(View view) {
                    QPhoto qPhoto = FollowLivePresenter.this.photo;
                    ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) FollowLivePresenter.this.getActivity(), new UserProfileParams(qPhoto));
                    GameZoneLogger.logLiveStreamIconClick(qPhoto, "icon", true);
                }
            });
            this.mNameView.setOnClickListener(new DebouncedClickListener() {
                @Override // com.velbeno.gifshow.widget.DebouncedClickListener
                public final void doClick(View view) {
                    QPhoto qPhoto = FollowLivePresenter.this.photo;
                    ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) FollowLivePresenter.this.getActivity(), new UserProfileParams(qPhoto));
                    GameZoneLogger.logLiveStreamIconClick(qPhoto, "name", false);
                }
            });
            // The watcher text defaults to "0" without a live config; the game name stays null
            // when the config or its game info wrapper is missing.
            String str2 = "0";
            QLivePlayConfig livePlayConfig = this.photo.getLivePlayConfig();
            if (livePlayConfig != null) {
                str2 = livePlayConfig.mWatchingCount;
                if (livePlayConfig.mGameInfoWrapper != null) {
                    str = livePlayConfig.mGameInfoWrapper.getGameName();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // GONE, so an empty or missing game name takes no
            // space.
            if (!StringUtils.isEmpty(str)) {
                this.mGameNameTextView.setText(str);
                this.mGameNameTextView.setVisibility(View.VISIBLE);
            } else {
                this.mGameNameTextView.setVisibility(View.GONE);
            }
            this.mWatchPersonTextView.setText(str2);
            // The animation is not started here; it plays each time the view is attached to a
            // window.
            if (!this.liveAnimStarted) {
                this.liveAnimStarted = true;
                this.mLiveAnim.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public final void onViewDetachedFromWindow(View view) {
                    }

                    @Override
                    public final void onViewAttachedToWindow(View view) {
                        FollowLivePresenter.this.mLiveAnim.playAnimation();
                    }
                });
            }
            // Each bind logs the entrance twice, once with each flag value, and then a show event,
            // all under "homeFollowed".
            GameZoneLogger.logLiveStreamEntrance(this.photo, "homeFollowed", true);
            GameZoneLogger.logLiveStreamEntrance(this.photo, "homeFollowed", false);
            GameZoneLogger.logLiveStreamShow(this.photo, "homeFollowed");
        }

        /**
         * Reads the holder at call time, so a click uses the row's position when tapped rather
         * than when bound; without a holder it returns 0.
         */
        private int currentPosition() {
            if (this.positionSupplier != null) {
                return this.positionSupplier.get().intValue();
            }
            return 0;
        }

        /**
         * Fresco hands the builder's caller context to onSubmit, where it is kept if it is a
         * PhotoImageContext. When the final image arrives, it is stored on the feed and the
         * reporter starts cover-show timing, but only when the presenter's user is non-null.
         */
        private final class ImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener {
            PhotoImageContext imageInfo;

            private ImageLoadListener() {
            }

            @Override // com.facebook.drawee.controller.BaseControllerListener
            public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
                if (FollowLivePresenter.this.user != null) {
                    FollowLivePresenter.this.feed.mImageCallerContext = this.imageInfo;
                    if (FollowLivePresenter.this.logger != null) {
                        FollowLivePresenter.this.logger.recordShowStart(FollowLivePresenter.this.photo);
                    }
                }
            }

            @Override // com.facebook.drawee.controller.BaseControllerListener
            public final void onSubmit(String str, Object obj) {
                super.onSubmit(str, obj);
                if (obj instanceof PhotoImageContext) {
                    this.imageInfo = (PhotoImageContext) obj;
                }
            }
        }
    }

    public HomeFollowLiveAdapter(CoverShowReporter coverShowReporter) {
        this.displayLimit = -1;
        this.logger = coverShowReporter;
    }

    @Override
    public final Object getItem(int i) {
        // Indexes out of range return null instead of throwing; with 5 items, both getItem(-1) and
        // getItem(5) return null. Items in range are cast to QPhoto.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return (QPhoto) this.items.get(i);
    }

    @Override // com.velbeno.gifshow.recycler.RecyclerAdapter
    public final void setPageList(PagedList pagedList) {
        // Only stores the list; presenters reach it through createBindState.
        this.listener = pagedList;
    }

    @Override // com.velbeno.gifshow.recycler.RecyclerAdapter
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, R.layout.list_item_follow_live), new FollowLivePresenter(this.displayLimit));
    }

    @Override
    public final int getItemCount() {
        // With displayLimit at -1, as the constructor sets it, the count is items.size(): 7 items
        // gives 7, whereas any other limit would give min(7, 3) = 3.
        return this.displayLimit == -1 ? this.items.size() : Math.min(this.items.size(), 3);
    }

    @Override // com.velbeno.gifshow.recycler.RecyclerAdapter
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        // Copies the incoming state and adds the paged list, so the state passed in is left
        // unchanged.
        PresenterViewHolder.BindState bindState2 = new PresenterViewHolder.BindState(bindState);
        bindState2.pageList = this.listener;
        return bindState2;
    }

    @Override // com.velbeno.gifshow.recycler.RecyclerAdapter
    public final ArrayList<Object> createBindExtras(int i, PresenterViewHolder presenterViewHolder) {
        return ArrayUtils.newArrayList(this.logger);
    }
}
