/*
 * Plays a photo item inline in a list. onBind prepares the poster, an optional blurred background,
 * the play prompt and the aspect ratio, creates a CDN host switcher for the video URLs, and routes
 * clicks through one ClickHandler. startPlayback stops another player recorded in the static
 * currentPlayer, hides the prompt, logs the first play, and then either plays a local file or
 * streams from the switcher's current host. Progress callbacks set one-time flags past three and
 * five seconds and near the end. The switcher and the play-event subscription are created in
 * onBind and released in onDestroy.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.player.CdnHostSwitcher;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.GameLogManager;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.profile.header.ProfilePhotoAdapter;
import com.velbeno.gifshow.profile.model2.IntPair;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;
import com.velbeno.plugin.media.player.BlurredCoverPostprocessor;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;
import com.velbeno.plugin.media.player.PhotoCoverLoadListener;
import com.velbeno.plugin.media.player.PhotoScaleHelpListener;
import com.velbeno.utility.ClickHandler;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import org.parceler.Parcels;

import java.io.File;

public class PhotoPlayPresenter extends PresenterV2 implements PhotoVideoPlayerView.PlaybackListener {
    @BindView(2131493581)
    ImageView mLikeImageView;
    @BindView(2131493824)
    View mPromptView;
    @BindView(2131493826)
    PhotoVideoPlayerView mPlayerView;
    BaseRecyclerFragment playerCallbacks;
    int playPosition;
    QPhoto photo;
    /**
     * Shared by every instance: the player most recently started by streaming, used so that
     * starting another one stops it.
     */
    public static PhotoVideoPlayerView currentPlayer;
    Holder<ClickHandler.ViewClickCallback> clickCallbackHolder;
    ProfilePhotoAdapter.PhotoItemParams itemParams;
    PublishSubject<IntPair> photoPlaySubject;
    Holder<ImageView> likeImageViewHolder;
    PresenterViewHolder.BindState state;
    CdnHostSwitcher hostSwitcher;
    /**
     * The subscription to photoPlaySubject is disposed before each resubscribe and in onDestroy,
     * so rebinding does not stack subscribers.
     */
    private Disposable photoPlayDisposable;
    /**
     * Set on the first startPlayback, so the play event is logged once per presenter instance.
     */
    private boolean playLogged = false;
    /**
     * One-time progress flags set by the playback callbacks; once true, they stay true.
     */
    private boolean passedThreeSeconds = false;
    private boolean passedFiveSeconds = false;
    private boolean nearEndReached = false;
    private boolean finished = false;
    /**
     * When true, startPlayback does nothing.
     */
    boolean playbackDisabled = false;
    private LinkSpanFormatter linkFormatter = new LinkSpanFormatter();

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The supplier returns the literal "at_{user_id}", with the braces left as text.
        this.linkFormatter.atTagSupplier = () -> String.format("at_%s", "{user_id}");
    }


    @Override
    protected final void onBind() {
        super.onBind();
        // The consumer receives fragment lifecycle events only until the fragment's DESTROY event,
        // after which the subscription ends.
        this.playerCallbacks.lifecycle().compose(RxLifecycle.bindUntilEvent(this.playerCallbacks.lifecycle(), FragmentEvent.DESTROY)).subscribe(new PhotoPlayLifecycleConsumer(this));
        // onBind can run many times on one presenter, so any earlier subscription is disposed
        // first.
        DisposableHelper.dispose(this.photoPlayDisposable);
        this.photoPlayDisposable = this.photoPlaySubject.subscribe(new PhotoPlaySwitchConsumer(this));
        // Publishes this cell's like image view through the shared holder for other code to use.
        this.likeImageViewHolder.set(this.mLikeImageView);
        // Host-switch events from the switcher go to a consumer on this presenter; play-end events
        // are subscribed with EmptyConsumer.INSTANCE.
        PublishSubject switchHostObservable = PublishSubject.create();
        switchHostObservable.subscribe(new PhotoPlayHostSwitchConsumer(this));
        PublishSubject<QPhoto> playEndFeedObservable = PublishSubject.create();
        playEndFeedObservable.subscribe(EmptyConsumer.INSTANCE);
        PhotoPlayFreeTrafficCallback freeTrafficCallback = new PhotoPlayFreeTrafficCallback(this);
        // A new switcher is built on every bind for the current photo and page URL, then given the
        // photo's CDN URLs as candidates.
        this.hostSwitcher = new CdnHostSwitcher(this.photo, FeedUtils.getGifshowActivity(this).getPageUrl(), switchHostObservable, playEndFeedObservable, freeTrafficCallback);
        this.hostSwitcher.buildCandidates(CdnUrlUtil.getVideoCdnUrls(this.photo));
        // If the static current player is this cell's view, it is forgotten, because the view is
        // being rebound to this photo.
        if (currentPlayer == this.mPlayerView) {
            currentPlayer = null;
        }
        // Set up the poster (and the blurred background if needed) shown before playback.
        PhotoVideoPlayerView playerView = this.mPlayerView;
        QPhoto photo = this.photo;
        int color = this.photo.getColor();
        // KTV song photos enable the blurred background first, and the needShowBlurBg check below
        // reads that setting.
        if (photo.isKtvSong()) {
            playerView.setNeedShowBlurBg(true);
        }
        playerView.showPoster();
        playerView.posterView.setAspectRatio(photo.getDetailDisplayAspectRatio());
        playerView.posterView.setPlaceHolderImage(new ColorDrawable(color));
        PhotoImageContext.Builder contextBuilder = new PhotoImageContext.Builder();
        contextBuilder.imageSource = ImageSource.DETAIL_COVER_IMAGE;
        PhotoImageContext imageContext = contextBuilder.withPhoto(photo).build();
        // Image photos load the large cover through a load listener. Other photos reuse a cached
        // request if one exists, or else load the large cover with no listener.
        if (photo.isImageType()) {
            PhotoCoverLoadListener imageListener = new PhotoCoverLoadListener(playerView, photo, imageContext);
            playerView.posterView.setPhotoCover(photo, PhotoImageSize.LARGE, imageListener, imageContext);
            // The blurred copy uses the same photo, size and context, with a blur postprocessor
            // applied.
            if (playerView.needShowBlurBg) {
                playerView.blurCoverView.setAspectRatio(photo.getDetailDisplayAspectRatio());
                playerView.blurCoverView.setPlaceHolderImage(new ColorDrawable(color));
                BlurredCoverPostprocessor postprocessor = new BlurredCoverPostprocessor(photo);
                playerView.blurCoverView.setPhotoCoverWithOptions(photo, PhotoImageSize.LARGE, null, imageContext, postprocessor);
            }
        } else {
            ImageRequest request = PhotoImageRequests.findCachedRequest(photo);
            if (request != null) {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setOldController(playerView.posterView.getController());
                builder.setImageRequest(request);
                builder.setCallerContext(imageContext);
                AbstractDraweeController controller = builder.build();
                playerView.posterView.setController(controller);
            } else {
                playerView.posterView.setPhotoCover(photo, PhotoImageSize.LARGE, null, imageContext);
            }
        }
        playerView.maskView.setAssistListener(new PhotoScaleHelpListener(playerView, photo));
        // The play prompt is INVISIBLE for images and VISIBLE otherwise.
        this.mPromptView.setVisibility(this.photo.isImageType() ? View.INVISIBLE : View.VISIBLE);
        // The ratio is width over height, so a 720 x 1280 photo gives 0.5625; a zero height gives
        // infinity, or NaN if the width is also zero.
        this.mPlayerView.setRatio(((float) this.photo.getWidth()) / ((float) this.photo.getHeight()));
        // One handler is shared by the texture, poster and player view, so a tap anywhere on the
        // player reaches the same listener and click callback.
        ClickHandler clickHandler = new ClickHandler(new PhotoPlayClickListener(this), new PhotoPlayViewClickCallback(this));
        this.mPlayerView.getTextureView().setOnClickListener(clickHandler);
        this.mPlayerView.getPosterView().setOnClickListener(clickHandler);
        this.mPlayerView.setOnClickListener(clickHandler);
    }


    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Releases the host switcher created in onBind.
        this.hostSwitcher.releaseCurrentTask();
        // Also ends the photo-play subscription, so the subject no longer holds this presenter.
        DisposableHelper.dispose(this.photoPlayDisposable);
    }

    /**
     * Does nothing when playback is disabled or this player is already playing.
     */
    final void startPlayback() {
        if (!(this.playbackDisabled || this.mPlayerView.isPlaying())) {
            // This branch runs only when a different player is current and playing. Any failure
            // in it is logged and playback continues.
            if (!(currentPlayer == null || currentPlayer == this.mPlayerView || !currentPlayer.isPlaying())) {
                try {
                    currentPlayer.stop();
                    if (!this.photo.isImageType() && this.mPromptView.getVisibility() == View.INVISIBLE) {
                        this.mPromptView.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {
                    Log.d("PhotoPlayPresenter", "fail to stop previous mPlayerView", e);
                }
            }
            // Once playback is starting, the prompt is hidden.
            if (this.mPromptView.getVisibility() == View.VISIBLE) {
                this.mPromptView.setVisibility(View.INVISIBLE);
            }
            if (!this.playLogged) {
                // Referrer data comes from the activity's PHOTO intent extra, unwrapped with
                // Parceler; without that extra, the play is logged with null referrers.
                PhotoDetailActivity.PhotoDetailParam photoParams = (PhotoDetailActivity.PhotoDetailParam) Parcels.unwrap(getActivity().getIntent().getParcelableExtra("PHOTO"));
                if (photoParams != null) {
                    GameLogManager.getInstance().logPhotoPlay(this.photo, photoParams.getPreExpTag(), photoParams.getPreUserId(), photoParams.getPrePhotoId());
                } else {
                    GameLogManager.getInstance().logPhotoPlay(this.photo, null, null, null);
                }
            }
            // This is set even when logging was skipped, so the log call runs only on the first
            // start.
            this.playLogged = true;
            // Image photos stop here: no player starts and currentPlayer is unchanged.
            if (!this.photo.isImageType()) {
                String playUrl = CdnUrlUtil.getDefaultCdnUrl(this.photo).getUrl();
                // A default URL with the file scheme plays straight from disk when the file
                // exists, returning before currentPlayer is set.
                if (!StringUtils.isEmpty(playUrl) && "file".equals(Uri.parse(playUrl).getScheme())) {
                    File file = new File(Uri.parse(playUrl).getPath());
                    if (file.exists()) {
                        this.mPlayerView.setDataSource(file);
                        return;
                    }
                }
                // Otherwise the video streams from the switcher's current host, with the photo's
                // cache key for the file cache.
                String cacheKey = FileCacheUtils.getPhotoCacheKey(this.photo);
                DownloadHostEvent downloadHostEvent = this.hostSwitcher.getCurrentHost();
                this.mPlayerView.playUrl(downloadHostEvent.url, downloadHostEvent.host, cacheKey);
                // The player is recorded only for streamed playback.
                currentPlayer = this.mPlayerView;
            }
        }
    }

    @Override
    public final void onProgress(long currentPosition) {
        // Because of the else-if, one call sets at most one flag: at 5500 ms the first call sets
        // only the three-second flag and the next call sets the five-second one.
        if (currentPosition > 3000 && !this.passedThreeSeconds) {
            this.passedThreeSeconds = true;
        } else if (currentPosition > 5000 && !this.passedFiveSeconds) {
            this.passedFiveSeconds = true;
        }
    }

    @Override
    public final void onNearEnd() {
        // Only the first near-end callback changes the flag; later ones find it already set.
        if (!this.nearEndReached) {
            this.nearEndReached = true;
        }
    }
}
