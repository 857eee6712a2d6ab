/*
 * Shows download progress for a video photo on one of two progress bars, chosen by whether slide
 * play is on, and moves that bar with the list as it scrolls. onBind first drops any previous
 * progress listener, then picks the bar, adds scroll listeners to the shared set and, for video
 * photos, subscribes to play and player events before calling refreshProgress. refreshProgress
 * either hides the bar for a cached video or registers progressListener with the player's cache
 * session or with the proxy manager, and that listener then drives setProgress and hides the bar
 * on completion. onUnbind reverses these steps.
 */
package com.velbeno.gifshow.detail.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.UiUtils;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

import java.util.Set;

public class DownloadProgressPresenter extends PresenterV2 {
   /**
    * The bar picked in onBind from the two bound bars; every progress and translation update goes
    * to it.
    */
   private ProgressBar progressBar;
   /**
    * The sum of vertical scroll deltas since onBind last reset it to 0; it is added to the
    * translation so the bar follows the player.
    */
   private int scrollOffset;
   private RecyclerView.OnScrollListener scrollListener;
   private RecyclerView.OnScrollListener videoScrollListener;
   QPhoto photo;
   Holder<RecyclerView> recyclerProvider;
   DetailVideoPlayModule detailParam;
   Holder<Boolean> slidePlay;

   /**
    * A set shared with other code; this presenter adds its listeners in onBind and removes them in
    * onUnbind.
    */
   Set<RecyclerView.OnScrollListener> scrollListeners;

   io.reactivex.Observable<PlayerEvent> playerEvents;

   @BindView(R.id.progress)
   ProgressBar mNormalProgressBar;
   @BindView(R.id.slide_play_progress)
   ProgressBar mSlideProgressBar;
   /**
    * Both subscriptions are replaced through disposeAndThen, so a rebind disposes the old
    * subscription before a new one is made.
    */
   private io.reactivex.disposables.Disposable playDisposable;
   private io.reactivex.disposables.Disposable progressDisposable;
   /**
    * Updates are ignored unless the photo is a video and slide play is off, so the slide-play bar
    * never receives progress or is hidden from here.
    */
   private ProxyListener progressListener = new ProxyListener() {
      @Override
      public final void onProgress(long downloaded, long total, DownloadReceipt receipt) {
         // Scales to the bar's 0..10000 range set in onBind, and the float multiply keeps the
         // fraction; for example, 250 of 1000 bytes gives 10000*250*1.0/1000 = 2500, a quarter of
         // the bar.
         int progress = (int) (10000L * downloaded * 1.0F / total);
         if (DownloadProgressPresenter.this.photo != null && DownloadProgressPresenter.this.photo.getType() == PhotoType.VIDEO.toInt() && !DownloadProgressPresenter.this.slidePlay.get().booleanValue()) {
            DownloadProgressPresenter.this.progressBar.setProgress(progress);
         }

      }

      @Override
      public final void onCompleted(DownloadReceipt receipt) {
         if (DownloadProgressPresenter.this.photo != null && DownloadProgressPresenter.this.photo.getType() == PhotoType.VIDEO.toInt() && !DownloadProgressPresenter.this.slidePlay.get().booleanValue()) {
            DownloadProgressPresenter.this.progressBar.setVisibility(View.GONE);
         }

      }
   };

   @Override
   protected final void onBind() {
      // Removes listeners left from a previous binding before choosing a bar. In cache mode the
      // clear is the holder's static no-op: the player's cache listeners (the CDN switcher's too) stay.
      if (PhotoPlayerConfig.isCacheEnabled()) {
         KwaiMediaPlayerHolder player = this.detailParam.player;
         KwaiMediaPlayerHolder.noOpInit();
      } else {
         // This is the same object that refreshProgress registers, so a rebind starts without the
         // registration left by the previous binding.
         GifshowApplication.getProxyManager().unregisterListener(this.progressListener);
      }

      // slidePlay is read through get().booleanValue(), so the holder must contain a non-null
      // Boolean.
      if (this.slidePlay.get().booleanValue()) {
         this.progressBar = this.mSlideProgressBar;
      } else {
         this.progressBar = this.mNormalProgressBar;
      }

      // Both bars are optional in the binding, so the chosen bar can be null; in that case nothing
      // else in onBind runs, including refreshProgress.
      if (this.progressBar != null) {
         // 10000 steps give 0.01% resolution, which matches the scaling in onProgress.
         this.progressBar.setMax(10000);
         // Keeps the progress bar aligned with the bottom of the player while the list scrolls.
         this.scrollListeners.add(this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               DownloadProgressPresenter.this.scrollOffset += dy;
               View playerView = recyclerProvider.get().findViewById(R.id.player);
               Activity activity = FeedUtils.getPhotoDetailActivity(DownloadProgressPresenter.this);
               if (playerView != null) {
                  // Example: with a content height of 1920 px, a player height of 2000 px and an
                  // offset of 0, the result is -80 and the bar moves up 80 px; after dy totals 50
                  // it becomes -30. Positive results are clamped to 0, so the bar is never pushed
                  // below its laid-out position.
                  int translation = UiUtils.getContentView(activity.getWindow()).getHeight() - playerView.getHeight() + DownloadProgressPresenter.this.scrollOffset;
                  if (translation != DownloadProgressPresenter.this.progressBar.getTranslationY()) {
                     DownloadProgressPresenter.this.progressBar.setTranslationY(Math.min(0, translation));
                  }
               }
            }
         });
         // Because the offset is reset here, each binding's translation starts from zero rather
         // than from the previous binding's scroll.
         this.scrollOffset = 0;
         // A null photo is treated like a video here, although onProgress and onCompleted still
         // need a non-null video photo before they update the bar.
         if (this.photo == null || this.photo.getType() == PhotoType.VIDEO.toInt()) {
            // Without a play module no subscription is made, and refreshProgress also does
            // nothing.
            if (this.detailParam != null) {
               this.playDisposable = DisposableHelper.disposeAndThen(this.playDisposable, new ProgressSubscribeFunction(this));
               this.progressDisposable = DisposableHelper.disposeAndThen(this.progressDisposable, new PlayerEventSubscribeFunction(this));
            }

            // Added only when slide play is off; it repeats the first listener's translation using
            // the shared offset.
            if (!this.slidePlay.get().booleanValue()) {
               this.scrollListeners.add(this.videoScrollListener = new RecyclerView.OnScrollListener() {
                  @Override
                  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                     // scrollOffset is advanced by the listener added above.
                     View playerView = recyclerProvider.get().findViewById(R.id.player);
                     Activity activity = FeedUtils.getPhotoDetailActivity(DownloadProgressPresenter.this);
                     if (playerView != null) {
                        int translation = UiUtils.getContentView(activity.getWindow()).getHeight() - playerView.getHeight() + DownloadProgressPresenter.this.scrollOffset;
                        if (translation != DownloadProgressPresenter.this.progressBar.getTranslationY()) {
                           DownloadProgressPresenter.this.progressBar.setTranslationY(Math.min(0, translation));
                        }
                     }

                  }
               });
            }

            // Runs last, so the bar has already been chosen and given its 10000 maximum before it
            // is shown and reset to 0.
            this.refreshProgress();
         }

      }
   }

   @Override
   protected final void onUnbind() {
      DisposableHelper.dispose(this.playDisposable);
      DisposableHelper.dispose(this.progressDisposable);
      // The null checks cover bindings where the bar was missing or slide play skipped the second
      // listener, and nulling the fields stops a later onUnbind from removing them again.
      if (this.scrollListener != null) {
         this.scrollListeners.remove(this.scrollListener);
         this.scrollListener = null;
      }
      if (this.videoScrollListener != null) {
         this.scrollListeners.remove(this.videoScrollListener);
         this.videoScrollListener = null;
      }
      // Mirrors the listener cleanup at the start of onBind.
      if (PhotoPlayerConfig.isCacheEnabled()) {
         KwaiMediaPlayerHolder player = this.detailParam.player;
         KwaiMediaPlayerHolder.noOpInit();
      } else {
         GifshowApplication.getProxyManager().unregisterListener(this.progressListener);
      }

      super.onUnbind();
   }

   /**
    * Relies on progressBar being non-null, which onBind checks before calling it.
    */
   final void refreshProgress() {
      if (this.detailParam != null) {
         // A cached video in normal mode only hides the bar and registers nothing; in slide play
         // the cached flag has no effect and the listener is registered.
         if (this.detailParam.cached && !this.slidePlay.get().booleanValue()) {
            this.progressBar.setVisibility(View.GONE);
         } else {
            if (PhotoPlayerConfig.isCacheEnabled()) {
               // In cache mode, progress comes from the player's cache session; otherwise the
               // proxy manager reports it for the file at localPath.
               this.detailParam.player.addCacheSessionListener(this.progressListener);
            } else {
               GifshowApplication.getProxyManager().registerListener(this.progressListener, this.detailParam.localPath);
            }

            // In slide play the slide bar's visibility and progress are left as they are, and
            // progressListener ignores updates in that mode as well.
            if (!this.slidePlay.get().booleanValue()) {
               this.progressBar.setVisibility(View.VISIBLE);
               this.progressBar.setProgress(0);
            }

         }
      }
   }
}
