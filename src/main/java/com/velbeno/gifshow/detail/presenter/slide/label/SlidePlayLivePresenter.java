/*
 * Shows an animated live button on a slide-play photo when its author is broadcasting, and opens
 * the author's live stream when the button is tapped. Binding resets the state, hides the button
 * and registers a play listener. On each play start the listener checks the author's live state,
 * first from the shared per-author cache while that entry is fresh, otherwise through a network
 * query bound to the fragment's lifecycle. updateLiveInfo applies a result, and the button appears
 * only while the photo is playing, which the slideIn flag tracks between play start and play stop.
 * Showing the button and clicking it each send a comment action through the shared holder and log
 * an event.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoStatPackageBuilder;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.slideplay.LiveInfoCache;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.LiveInfoResponse;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.List;
import java.util.Map;

public class SlidePlayLivePresenter extends PresenterV2 {

    QPhoto photo;

    BaseRecyclerFragment fragment;

    List<SlidePlayListener> slidePlayListeners;
    /**
     * Live-state cache shared with other presenters and keyed by the author's user id string; when
     * it is null, every play start has to query the network.
     */
    Map<String, LiveInfoCache> liveInfoCaches;
    Holder<CommentActionListener> commentActionHolder;

    @BindView(R.id.live_button)
    LottieAnimationView mLiveButton;

    /**
     * Set once a live query is sent; while it is true, later play starts reuse isLive instead of
     * sending another request.
     */
    boolean liveRequesting;

    private final Handler handler = new Handler();
    private boolean isLive;
    private boolean slideIn;
    /**
     * Maximum age of a cache entry, compared against millisecond differences of the system clock.
     */
    private long liveCacheDuration;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Read once per presenter instance, so a preference change applies only to presenters
        // created afterwards.
        liveCacheDuration = AppPreferences.getSkipSlidePlayLiveInterval();
    }

    @Override
    protected final void onBind() {
        // Each bind starts from a non-live, hidden state so a recycled view does not keep the
        // previous photo's button.
        liveRequesting = false;
        isLive = false;
        mLiveButton.setVisibility(View.GONE);
        slidePlayListeners.add(new SlidePlayListenerAdapter() {
            @Override
            public void onSlideIn() {
            }

            @Override
            public void onSlideOut() {
            }

            @Override
            public void onPlayStart() {
                slideIn = true;
                SlidePlayLivePresenter presenter = SlidePlayLivePresenter.this;
                // Photos with an empty author id, or not marked for live checks, never show the
                // button.
                if (StringUtils.isEmpty((CharSequence) presenter.photo.getUserId()) || !presenter.photo.useLive()) {
                    return;
                }
                // A request was already sent: show the button if a result marked the author live,
                // otherwise do nothing and send no new query.
                if (presenter.liveRequesting) {
                    if (presenter.isLive) {
                        SlidePlayLivePresenter.this.showLiveButton();
                        return;
                    }
                    return;
                }
                long authorId;
                // Reuse the cached live state while it is still fresh, otherwise query it by author id.
                LiveInfoCache cache = presenter.liveInfoCaches != null ? presenter.liveInfoCaches.get(presenter.photo.getUserId()) : null;
                // Example: with an interval of 60000, an entry stored 61000 ms ago is stale and
                // triggers a query, while one stored 30000 ms ago is reused.
                if (cache == null || System.currentTimeMillis() - cache.mTime >= presenter.liveCacheDuration) {
                    try {
                        // A non-numeric id such as "abc" throws here and falls back to 0, which
                        // skips the request.
                        authorId = Long.valueOf(presenter.photo.getUserId()).longValue();
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        authorId = 0;
                    }
                    if (authorId != 0) {
                        presenter.liveRequesting = true;
                        // Binding to the fragment's lifecycle ends the stream with the fragment;
                        // in RxJava's subscribe the first consumer receives mapped results and the
                        // second receives errors.
                        GifshowApplication.getApiService().getLiveInfoByAuthor(authorId, true).compose(RxLifecycleAndroid.bindFragment(presenter.fragment.lifecycle())).map(new ResponseMapper<>()).subscribe(new LiveInfoConsumer(presenter), new LiveStateConsumer(presenter));
                        return;
                    }
                    return;
                }
                // Fresh cache hit: the cached response is applied directly with no network call.
                presenter.updateLiveInfo(cache.mLiveInfo);
            }

            @Override
            public void onPlayStop() {
                SlidePlayLivePresenter.this.slideIn = false;
                // Clears every pending callback and message on this presenter's handler.
                SlidePlayLivePresenter.this.handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @OnClick(R.id.live_button)
    public void onLiveClick() {
        if (this.photo.getLiveInfo() != null && this.photo.getLiveInfo().getLivePlayConfig() != null) {
            CommentActionListener listener = this.commentActionHolder.get();
            CommentActionListener.CommentAction action = CommentActionListener.CommentAction.createReply(810, "click_head");
            action.position = 1;
            listener.onCommentAdded(action);
            QPhoto qPhoto = this.photo;
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.name = "CLICK_GAMEZONE_VIDEOPLAY_LIVING";
            elementPackage.action = 30422;
            ClientLogger.logClickEvent(1, elementPackage, PhotoStatPackageBuilder.buildContentPackage(qPhoto));
            // The player is launched only from a GifshowActivity, because the plugin call takes
            // that type; the click is logged in either case.
            if (getActivity() instanceof GifshowActivity) {
                ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult((GifshowActivity) getActivity(), this.photo.getLiveInfo(), null, 1026, this.fragment.getPageId(), this.photo.getPosition());
            }
        }
    }

    final void updateLiveInfo(LiveInfoResponse liveInfoResponse) {
        // A null response leaves all state unchanged. When the author is not live, isLive becomes
        // false, but a button that is already visible is not hidden here.
        if (liveInfoResponse != null) {
            this.isLive = liveInfoResponse.mIsLive;
            if (this.isLive) {
                this.photo.setLiveInfo(liveInfoResponse.mPhoto);
                // A result that arrives after play stop is stored but not shown; the next play
                // start shows it through the isLive branch.
                if (this.slideIn) {
                    showLiveButton();
                }
            }
        }
    }

    private void showLiveButton() {
        // Withdraws the comment action before the button appears, then starts its Lottie animation
        // and logs a show event.
        this.commentActionHolder.get().onCommentRemoved(CommentActionListener.CommentAction.createComment(319, "live"));
        this.mLiveButton.setVisibility(View.VISIBLE);
        this.mLiveButton.playAnimation();
        QPhoto qPhoto = this.photo;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "SHOW_GAMEZONE_VIDEOPLAY_LIVING";
        elementPackage.action = 30421;
        ClientLogger.logShowEvent(6, elementPackage, PhotoStatPackageBuilder.buildContentPackage(qPhoto));
    }
}
