/*
 * Shows a game's media as a horizontal thumbnail banner in a RecyclerView and a ViewPager of
 * pages: image resources get a zoomable Fresco view, and video resources get an empty frame that
 * hosts the shared player. onBindOnce wires the page-change, player and dispatcher listeners a
 * single time. onBind rebuilds the banner and starts a fresh pageViews list only when the first
 * resource's first CDN URL differs from the last one seen. PlayPagerAdapter must be built after
 * that list exists, because its constructor appends one page per resource to it. selectMedia is
 * the one path for switching pages: it moves or destroys the player, logs show and slide events,
 * writes config.mode and notifies the dispatcher's int listeners.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.game.detail.adapter.GameBannerAdapter;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.game.detail.event.IntListener;
import com.velbeno.gifshow.game.detail.fragment.GameInfoFragment;
import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.player.PlayerViewManager;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;
import com.velbeno.gifshow.widget.zoom.ZoomableImageView;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GameDetailMediaPresenter extends OnceBindPresenter
{
    /**
     * Replaced by a new adapter each time onBind sees a changed URL.
     */
    private GameBannerAdapter bannerAdapter;
    QGameInfo gameInfo;
    PlayerManager playerController;
    EventDispatcher eventDispatcher;
    GameInfoFragment.Config config;
    /**
     * Handed to each new GameBannerAdapter.
     */
    io.reactivex.subjects.Subject<Boolean> bannerSubject;
    boolean shouldPlay = true;
    boolean shouldResume = true;
    /**
     * -1 means no page has been selected yet, so the first selectMedia call always runs and skips
     * slide logging.
     */
    int currentPosition = -1;
    /**
     * Holds one FrameLayout per play resource in resource order, so index, ViewPager position and
     * resource index all match; selectMedia attaches the player to the entry at the selected
     * position.
     */
    private List<ViewGroup> pageViews;
    /**
     * Covers a video page from selection until the player reports prepared.
     */
    KwaiImageView coverView;
    PlayPagerAdapter pagerAdapter;
    /**
     * Starts empty, and onBind only accepts a non-empty URL, so the first non-empty URL always
     * counts as a change.
     */
    private String lastUrl = "";
    /**
     * Set by GameDetailMediaPresenter_ViewBinding by resource id and nulled by its unbind.
     */
    @BindView(2131493468)
    FrameLayout mContainerView;
    @BindView(2131493442)
    RecyclerView mRecyclerView;
    @BindView(2131493469)
    ViewPager mViewPager;

    @Override
    protected final void onBind()
    {
        super.onBind();
        String url;
        boolean urlChanged;
        // Requires mPlayResources to have at least one entry, because get(0) is read
        // unconditionally; the length check stops mCDNUrls[0] from being read on an empty array.
        // Example: with lastUrl "a", an incoming "a" leaves urlChanged false and nothing is
        // rebuilt, while "b" records "b" and rebuilds.
        if (this.gameInfo.mPlayResources.get(0).mCDNUrls.length > 0
                && !TextUtils.isEmpty(url = this.gameInfo.mPlayResources.get(0).mCDNUrls[0].mUrl) && !this.lastUrl.equals(url))
        {
            this.lastUrl = url;
            urlChanged = true;
        }
        else
        {
            urlChanged = false;
        }
        // The banner list is rebuilt only when the first resource URL changes
        if (urlChanged)
        {
            // A fresh list drops the old pages; any PlayPagerAdapter built after this point fills
            // it.
            this.pageViews = new ArrayList<>();
            this.bannerAdapter = new GameBannerAdapter(this.gameInfo, new GameDetailMediaPageListener(this), this.bannerSubject);
            this.mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(this.mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.mRecyclerView.setAdapter(this.bannerAdapter);
        }
    }

    @Override
    protected final void onBindOnce()
    {
        this.playerController.container.setBackgroundColor(-16250872);
        // Done once because addItemDecoration appends, so adding it on every bind would stack the
        // spacing.
        this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, DimenUtils.dpToPx(4.0F)));
        // Swipes route through selectMedia, so paging gets the same player switch and logging as
        // any other selection.
        this.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public final void onPageSelected(int i)
            {
                GameDetailMediaPresenter.this.selectMedia(i);
            }
        });
        // Registered here rather than in onBind so each listener is added only once.
        this.playerController.fullScreenController.addOrientationListener(new GameDetailMediaFullscreenListener(this));
        this.playerController.player.setListener(new PlayerEventAdapter()
        {
            @Override
            public final void onPreparing()
            {
                // Passes 0 to updateCurrentWallClock when a new player starts preparing.
                GameDetailMediaPresenter.this.playerController.player.updateCurrentWallClock(0L);
            }

            @Override
            public final void onPrepared()
            {
                // The cover stays over the video until the player is prepared.
                // selectMedia shows it again for every newly selected video page.
                    GameDetailMediaPresenter.this.coverView.setVisibility(View.GONE);
            }
        });
        this.eventDispatcher.addVoidListener(new GameDetailMediaControlListener(this));
    }

    /**
     * Reselecting the current page does nothing: no player change, no logging and no listener
     * calls. Every new position is recorded in config.mode and passed to each
     * dispatcher listener.
     */
    void selectMedia(int position)
    {
        // Kept before currentPosition is overwritten so the slide log below can tell a first
        // selection from a change.
        int previousPosition = this.currentPosition;
        if (this.currentPosition != position)
        {
            this.currentPosition = position;
            if (GameResources.isVideoResource(this.gameInfo, this.currentPosition))
            {
                QGameUrl url = this.gameInfo.mPlayResources.get(this.currentPosition);
                // The cover is shown before the player is moved to the new page; the onPrepared
                // callback hides it again.
                this.coverView.setVisibility(View.VISIBLE);
                // Falls back to the game's own cover when the resource has no cover URLs.
                if (url.mCoverUrls.length > 0)
                {
                    this.coverView.bindUrls(url.mCoverUrls);
                }
                else
                {
                    this.coverView.bindUrl(this.gameInfo.mCoverUrl);
                }
                PlayerViewManager viewManager = this.playerController.viewManager;
                // Only the first CDN URL is played, so a video resource needs at least one entry
                // in mCDNUrls.
                PlayerParams params = new PlayerParams.PlayerParamsBuilder(this.gameInfo.mGameId, url.mCDNUrls[0].getUrl()).build();
                // Needs pageViews to hold a view at this position, so the pager adapter must
                // already be built.
                viewManager.attachTo(this.pageViews.get(this.currentPosition), -1);
                viewManager.setDataSource(params);
                // The height check avoids dividing by zero, and 1.0F forces float division: for
                // 1280 by 720 the ratio is 1.777…, where integer division would give 1. With a
                // height of 0, the previous ratio stays.
                if (url.mHeight > 0)
                {
                    this.playerController.container.setVideoAspectRatio(url.mWidth * 1.0F / url.mHeight);
                }
            }
            else
            {
                // Leaving a video for an image page tears the player down.
                this.playerController.player.destroy();
            }

            ClientContent.GameZoneGamePackage gamePackage = GameZoneLogger.buildGameZoneGamePackage(this.gameInfo);
            gamePackage.position = this.currentPosition;
            // coverType is set only while the position lies inside the resource list. For example,
            // with 3 resources and position 3 it is skipped and keeps its default. Videos give 2
            // and anything else gives 1.
            if (this.gameInfo.mPlayResources.size() > 0 && this.gameInfo.mPlayResources.size() > this.currentPosition)
            {
                gamePackage.coverType = this.gameInfo.mPlayResources.get(this.currentPosition).mType == QGameInfo.ResourceType.VIDEO ? 2 : 1;
            }
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.action = 40002;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.gameZoneGamePackage = gamePackage;
            ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
            showEvent.elementPackage = elementPackage;
            showEvent.contentPackage = contentPackage;
            ClientLogger.logShowEvent(showEvent);

            // A slide is logged only when a page had been selected before
            if (previousPosition != -1)
            {
                // The click event gets its own package, holding the same position and cover type
                // as the show event.
                ClientContent.GameZoneGamePackage slidePackage = GameZoneLogger.buildGameZoneGamePackage(this.gameInfo);
                slidePackage.position = this.currentPosition;
                if (this.gameInfo.mPlayResources.size() > 0 && this.gameInfo.mPlayResources.size() > this.currentPosition)
                {
                    slidePackage.coverType = this.gameInfo.mPlayResources.get(this.currentPosition).mType == QGameInfo.ResourceType.VIDEO ? 2 : 1;
                }
                ClientEvent.ElementPackage slideElement = new ClientEvent.ElementPackage();
                slideElement.action = 40029;
                slideElement.name = "game_banner_slide";
                ClientContent.ContentPackage slideContent = new ClientContent.ContentPackage();
                slideContent.gameZoneGamePackage = slidePackage;
                ClientLogger.logClickEvent(1, "", slideElement, slideContent);
            }

            // Written before the listeners run, so any listener reading config.mode already sees
            // the new position.
            this.config.mode = this.currentPosition;
            EventDispatcher dispatcher = this.eventDispatcher;
            int selected = this.currentPosition;
            for (IntListener listener : dispatcher.intListeners)
            {
                listener.onInt(selected);
            }
        }
    }

    /**
     * Builds every page once in its constructor, so instantiateItem and destroyItem only add and
     * remove cached views and never create them.
     */
    final class PlayPagerAdapter extends PagerAdapter
    {
        final GameDetailMediaPresenter presenter = GameDetailMediaPresenter.this;
        PlayPagerAdapter()
        {
            // Assumes pageViews is empty when the loop starts, so page i ends up at index i.
            for (int i = 0; i < GameDetailMediaPresenter.this.gameInfo.mPlayResources.size(); ++i)
            {
                FrameLayout layout = new FrameLayout(GameDetailMediaPresenter.this.getContext());
                // Image pages get a zoomable view; video pages stay empty for the player
                if (!GameResources.isVideoResource(GameDetailMediaPresenter.this.gameInfo, i))
                {
                    final ZoomableImageView zoomableImageView = new ZoomableImageView(GameDetailMediaPresenter.this.getContext());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    ImageRequest[] requests = PhotoImageRequests.createRequests(GameDetailMediaPresenter.this.gameInfo.mPlayResources.get(i).mCDNUrls);

                    // With no requests the zoomable view is still added, but it gets no
                    // controller, scale type or tap listener.
                    if (!ArrayUtils.isEmpty(requests))
                    {
                        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                        // Passing the old controller lets Fresco reuse it instead of building from
                        // scratch.
                        builder.setOldController(zoomableImageView.getController());
                        // Fresco shows the first of these requests that can be loaded.
                        builder.setFirstAvailableImageRequests(requests, false);
                        builder.setControllerListener(new BaseControllerListener()
                        {
                            @Override
                            public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
                            {
                                ImageInfo info = (ImageInfo) imageInfo;
                                super.onFinalImageSet(id, info, animatable);
                                // The size is passed only when info is non-null; it gives the zoom
                                // view the image's real dimensions to scale against.
                                if (info != null)
                                    zoomableImageView.setImageSize(info.getWidth(), info.getHeight());
                            }
                        });
                        zoomableImageView.setController(builder.build());
                        // FIT_CENTER fits the whole image inside the view without cropping.
                        zoomableImageView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                        zoomableImageView.setOnViewTapListener(new GameDetailMediaMoreListener(this));
                    }

                    layout.addView(zoomableImageView, layoutParams);
                }
                // Every page, image or video, is appended so the indices stay aligned with the
                // resources.
                GameDetailMediaPresenter.this.pageViews.add(layout);
                layout.setOnClickListener(new GameDetailMediaClickListener(this));
            }
        }

        @Override
        public final int getCount()
        {
            return GameDetailMediaPresenter.this.pageViews.size();
        }

        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            // The page view itself is returned as the key, which isViewFromObject then matches by
            // identity.
            container.addView(GameDetailMediaPresenter.this.pageViews.get(position));
            return GameDetailMediaPresenter.this.pageViews.get(position);
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            return view == object;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            // The view is only detached; it stays in pageViews, so a later instantiateItem
            // reattaches the same instance.
            container.removeView(GameDetailMediaPresenter.this.pageViews.get(position));
        }
    }
}
