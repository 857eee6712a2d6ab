/*
 * Binds a game's list of play resources into banner rows, each showing a cover or image through
 * Fresco, with a play icon on videos. onBindViewHolder sizes the image and picks the URLs by item
 * type. It then subscribes the holder to the subject given at construction, so that a true
 * emission logs one show event per resource. Last, it attaches a BannerItemClickListener that
 * reports the position to clickCallback. shownUrls is shared by all holders of one adapter, so a
 * resource already logged is not logged again from any row.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.gifshow.util.DisposableHelper;

import java.util.ArrayList;
import java.util.List;

public final class GameBannerAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so BannerItemClickListener can call it; when null, onBindViewHolder attaches
     * no click listener.
     */
    OnBannerClickListener clickCallback;
    private QGameInfo gameInfo;
    /**
     * View types returned by getItemViewType: 1 for VIDEO resources and 0 for every other type.
     */
    private int imageType = 0;
    private List<QGameUrl> playResources;
    private int videoType = 1;
    /**
     * Emits visibility flags; each bound holder subscribes to it and logs a show event when it
     * receives true.
     */
    private io.reactivex.subjects.Subject<Boolean> clickSubject;
    /**
     * Resources already logged as shown, matched with contains and shared by every holder, so each
     * resource is logged at most once per adapter instance.
     */
    private List<QGameUrl> shownUrls = new ArrayList();

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        private KwaiImageView imageView;
        private ImageView playIcon;
        /**
         * Subscription from this holder's latest bind, replaced on every rebind so that a recycled
         * holder stops logging for its old position.
         */
        private io.reactivex.disposables.Disposable showDisposable;

        public BannerViewHolder(View view) {
            super(view);
            this.imageView = (KwaiImageView) view.findViewById(R.id.imageView);
            this.playIcon = (ImageView) view.findViewById(R.id.play_img);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_game_banner_image, viewGroup, false));
    }

    public GameBannerAdapter(QGameInfo qGameInfo, OnBannerClickListener listener, io.reactivex.subjects.Subject<Boolean> subject) {
        this.playResources = qGameInfo.mPlayResources;
        this.clickCallback = listener;
        this.gameInfo = qGameInfo;
        this.clickSubject = subject;
    }

    @Override
    public final int getItemCount() {
        // A null resource list counts as empty, so no row is ever bound.
        return this.playResources == null ? 0 : this.playResources.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Any mType other than VIDEO, including null, maps to the image view type.
        return this.playResources.get(i).mType == QGameInfo.ResourceType.VIDEO ? this.videoType : this.imageType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        KwaiImageView imageView = bannerViewHolder.imageView;
        final QGameUrl qGameUrl = this.playResources.get(i);
        // With a known height the ratio is width over height; for example, 1280x720 gives
        // 1.7777778. With an unknown height, a single item is stretched to the screen width, and
        // otherwise the ratio falls back to 4:3.
        if (qGameUrl.mHeight > 0) {
            imageView.setAspectRatio(qGameUrl.mWidth * 1.0f / qGameUrl.mHeight);
        } else if (getItemCount() == 1) {
            imageView.getLayoutParams().width = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        } else {
            imageView.setAspectRatio(1.3333334f);
        }
        ImageRequest[] createRequests;
        // Videos load their cover urls and show the play icon; images load their CDN urls and hide
        // it.
        if (getItemViewType(i) == this.videoType) {
            createRequests = PhotoImageRequests.createRequests(qGameUrl.mCoverUrls);
            bannerViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            createRequests = PhotoImageRequests.createRequests(qGameUrl.mCDNUrls);
            bannerViewHolder.playIcon.setVisibility(View.GONE);
        }
        // With no requests the view keeps its previous controller. Otherwise Fresco tries the
        // requests in order and shows the first one that is available, and setOldController lets
        // it reuse the existing controller.
        if (!ArrayUtils.isEmpty(createRequests)) {
            AbstractDraweeControllerBuilder abstractDraweeControllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            abstractDraweeControllerBuilder.setOldController(imageView.getController());
            imageView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) abstractDraweeControllerBuilder)
                    .setFirstAvailableImageRequests(createRequests, false).build());
        }
        // Drops this holder's subscription from an earlier bind before subscribing again, so that
        // only the current position is logged.
        DisposableHelper.dispose(bannerViewHolder.showDisposable);
        if (this.clickSubject != null) {
            // logs a show event once per resource when the subject emits true
            bannerViewHolder.showDisposable = this.clickSubject.subscribe(visible -> {
                if (visible) {
                    // The lambda captures i and qGameUrl from this bind. Videos log coverType 2
                    // with one action code, and images log coverType 1 with another.
                    if (getItemViewType(i) == this.videoType) {
                        if (!this.shownUrls.contains(qGameUrl)) {
                            ClientContent.GameZoneGamePackage gamePackage = GameZoneLogger.buildGameZoneGamePackage(this.gameInfo);
                            gamePackage.position = i;
                            gamePackage.coverType = 2;
                            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                            elementPackage.action = 30749;
                            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                            contentPackage.gameZoneGamePackage = gamePackage;
                            ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                            showEvent.elementPackage = elementPackage;
                            showEvent.contentPackage = contentPackage;
                            GifshowApplication.getLogManager().logShowEvent(showEvent);
                            // The resource is recorded only after the event is logged, so later
                            // emissions, rebinds and other holders skip it.
                            this.shownUrls.add(qGameUrl);
                        }
                    } else if (!this.shownUrls.contains(qGameUrl)) {
                        ClientContent.GameZoneGamePackage gamePackage2 = GameZoneLogger.buildGameZoneGamePackage(this.gameInfo);
                        gamePackage2.position = i;
                        gamePackage2.coverType = 1;
                        ClientEvent.ElementPackage elementPackage2 = new ClientEvent.ElementPackage();
                        elementPackage2.action = 30356;
                        ClientContent.ContentPackage contentPackage2 = new ClientContent.ContentPackage();
                        contentPackage2.gameZoneGamePackage = gamePackage2;
                        ClientEvent.ShowEvent showEvent2 = new ClientEvent.ShowEvent();
                        showEvent2.elementPackage = elementPackage2;
                        showEvent2.contentPackage = contentPackage2;
                        GifshowApplication.getLogManager().logShowEvent(showEvent2);
                        this.shownUrls.add(qGameUrl);
                    }
                }
            });
        }
        if (this.clickCallback != null) {
            // The listener captures position i from this bind.
            imageView.setOnClickListener(new BannerItemClickListener(this, i));
        }
    }
}
