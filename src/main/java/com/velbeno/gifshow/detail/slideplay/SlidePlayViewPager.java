/*
 * Pager that shows a PhotoDetailDataFetcher's photos through a SlidePlayPagerAdapter and reacts to
 * paging. initPager has to run first: it picks or creates the fetcher, registers this view for
 * load results, builds the adapter, wires the page-change and pull-to-refresh listeners and jumps
 * to the opened photo. Selecting a page notifies fragments and asks for more photos near the end
 * of the list; settling counts the slide. A load either pushes the new list into the adapter or,
 * when looping or a forced refresh is involved, rebuilds the adapter and re-centres it.
 * removePhoto also rebuilds the adapter.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.event.PhotoPositionEvent;
import com.velbeno.gifshow.detail.presenter.slide.preload.SlidePlayPhotoPreloadPresenter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.freetraffic.FreeTrafficPrompt;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

public class SlidePlayViewPager extends ViewPagerBase implements PageListener {
   /**
    * Static and shared by every pager; each constructor adds its string, and the set keeps it only
    * once.
    */
   static final Set<String> DISMISS_ON_SLIDE_TEXTS = new HashSet<>();
   public SlidePlayPagerAdapter pagerAdapter;
   public PhotoDetailActivity.PhotoDetailParam detailParam;
   public PhotoDetailDataFetcher dataFetcher;
   SlidePlayRefreshView refreshView;
   /**
    * True from initPager until release.
    */
   boolean bound;
   /**
    * Cleared when a page is selected and set in onScrollEnd.
    */
   boolean scrollEnded;
   boolean planBFeedMode;
   boolean hasSlidePlayId;
   /**
    * initPager posts this 500 ms after binding. release() removes it, so it runs at most once
    * per binding.
    */
   public final Runnable pendingTask = this::release;
   private boolean openedFromPhotoFeedItem;
   private boolean loadingMore;
   /**
    * The last selected pager position; maybeLoadMore uses it to tell forward moves from backward
    * ones when looping.
    */
   private int previousPosition;
   /**
    * The page last settled on, updated in onScrollEnd and compared with new positions to find the
    * slide direction.
    */
   private int currentPosition;
   /**
    * Position of the last posted PhotoPositionEvent, so the same position is not reported twice in
    * a row. initPager sets it to a non-zero start position, which is then not reported.
    */
   private int lastReportedPosition = -1;
   private int lastShowType;

   static void updateLastShowType(SlidePlayViewPager pager, int position) {
      // Compares the newly selected position with the last settled one: 1 for forward, 2 for
      // backward, 0 for the same page. For example, settled on 4 and selecting 5 gives 1.
      if(pager.currentPosition < position) {
         pager.lastShowType = 1;
      } else if(pager.currentPosition > position) {
         pager.lastShowType = 2;
      } else {
         pager.lastShowType = 0;
      }
   }

   // Dismisses the current snackbar if it shows one of the texts that should disappear on slide.
   static void dismissSlideHintSnackbar() {
      Snackbar currentSnackbar = ToastUtil.getCurrentSnackbar();
      if(currentSnackbar != null && currentSnackbar.isShown()) {
         CharSequence text = currentSnackbar.getText();
         if(!StringUtils.isEmpty(text) && DISMISS_ON_SLIDE_TEXTS.contains(text.toString())) {
            currentSnackbar.dismiss(3);
         }
      }
   }

   public SlidePlayViewPager(Context context) {
      this(context, (AttributeSet)null);
   }

   public SlidePlayViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Hints about the page being left (a caption copied from it) go with it.
      DISMISS_ON_SLIDE_TEXTS.add(context.getString(com.kwai.android.gzone.R.string.copy_to_clipboard_successfully));
   }

   private void resetAdapter(boolean bindFeedPhoto, boolean refreshPending) {
      // The old adapter now removes, rather than scraps, the fragments it destroys, and its pages
      // get onActivityDestroy before the new adapter takes over.
      if(this.pagerAdapter != null) {
         this.pagerAdapter.detachImmediately = true;
         this.pagerAdapter.release();
      }

      this.pagerAdapter = new SlidePlayPagerAdapter((PhotoDetailActivity)this.getContext(), this.detailParam, bindFeedPhoto, refreshPending);
      // Looping needs at least two photos, counted in the fetcher's list at this moment.
      this.pagerAdapter.loopEnabled = this.detailParam.mIsCanLoop && this.dataFetcher.photos.size() >= 2;
      this.setAdapter(this.pagerAdapter);
      this.pagerAdapter.setPhotos(this.dataFetcher.photos);
   }

   private void maybeLoadMore(int position) {
      // Loads more when the real index is within the last three photos; for example, index 7 of 10
      // qualifies. When looping, only forward moves count. loadingMore blocks a second request
      // until onLoadSuccess or onLoadError clears it.
      if(!this.loadingMore && (!this.pagerAdapter.loopEnabled || this.previousPosition < position)
            && this.pagerAdapter.getRealPosition(position) >= this.pagerAdapter.getPhotoCount() - 3) {
         this.loadingMore = true;
         this.dataFetcher.loadMore();
      }
   }

   @Override
   protected final void onScrollEnd() {
      // The settled logic below runs only when the page differs from the last settled one.
      this.scrollEnded = true;
      int position = this.getCurrentItem();
      if(this.currentPosition != position) {
         if(FreeTrafficPrompt.hasNewFlowAlert()) {
            FreeTrafficPrompt.savePendingFlowAlert();
         } else if(FreeTrafficPrompt.shouldShowFreeTrafficToast()) {
            FreeTrafficPrompt.showPendingToast();
         }

         // Pages get the settled call only now; onPageSelected already sent the unsettled one.
         this.pagerAdapter.setFragmentSelected(position, true);
         boolean refreshEnabled;
         // Pull-to-refresh is enabled only at pager position 0; with looping, that is the far
         // start of the range rather than the first photo.
         if(position == 0) {
            refreshEnabled = true;
         } else {
            refreshEnabled = false;
         }

         this.refreshView.setEnabled(refreshEnabled);
         // Equal positions never reach this point, so the else branch counts only backward slides.
         if(this.currentPosition < position) {
            ++((PhotoDetailActivity)this.getContext()).detailStat.slideNextCount;
         } else {
            ++((PhotoDetailActivity)this.getContext()).detailStat.slidePrevCount;
         }

         this.currentPosition = position;
      }

   }

   public QPhoto getCurrPhoto() {
      return this.pagerAdapter != null?this.pagerAdapter.getPhoto(this.getCurrentItem()):null;
   }

   public int getLastShowType() {
      return this.lastShowType;
   }

   public final boolean isBound() {
      return this.bound;
   }

   @Override
   public final void onLoadError(boolean firstPage, Throwable error) {
      // Clears loadingMore so the next selection near the end can retry; only a failed first page
      // stops the refresh spinner.
      this.loadingMore = false;
      if(firstPage && this.refreshView != null) {
         this.refreshView.setRefreshing(false);
      }

   }

   @Override
   public final void onLoadStart(boolean firstPage, boolean cache) {
   }

   @Override
   public final void onItemsChanged(boolean firstPage) {
   }

   @Override
   public final void onLoadSuccess(boolean firstPage, boolean cache) {
      this.loadingMore = false;
      // On a first page, a plain pager just takes the new list. A looping pager, or a data source
      // doing a forced refresh, rebuilds the adapter with refreshPending set.
      if(firstPage) {
         if(this.refreshView != null) {
            this.refreshView.setRefreshing(false);
         }

         if(!this.pagerAdapter.loopEnabled && (!(this.dataFetcher.dataSource instanceof BasePagedLoader) || !((BasePagedLoader)this.dataFetcher.dataSource).forceRefresh)) {
            this.pagerAdapter.setPhotos(this.dataFetcher.photos);
         } else {
            boolean loopEnabled = this.pagerAdapter.loopEnabled;
            int realPosition = -1;
            if(loopEnabled) {
               // The real index is read before the rebuild so the pager can return to the same
               // index in the middle of the new range; for example, index 3 with 10 photos lands
               // on 2500 + 3 = 2503. Without looping it stays -1 and the pager is left at 0.
               realPosition = this.pagerAdapter.getRealPosition(this.getCurrentItem());
            }

            this.resetAdapter(false, true);
            if(realPosition >= 0) {
               this.setCurrentItem(realPosition + this.pagerAdapter.getCount() / 2);
            }

            // Posted to a later turn of the main loop so that the rebuilt adapter's fragments are
            // in activeFragments when setFragmentSelected looks them up.
            this.post(new Runnable() {
               public void run() {
                  SlidePlayViewPager.this.pagerAdapter.setFragmentSelected(SlidePlayViewPager.this.getCurrentItem(), true);
               }
            });
         }
      } else if(!this.pagerAdapter.loopEnabled) {
         // A later page just replaces the list in a plain pager. A looping pager is rebuilt and
         // re-centred as above, but without the posted settle call.
         this.pagerAdapter.setPhotos(this.dataFetcher.photos);
      } else {
         int realPosition = this.pagerAdapter.getRealPosition(this.getCurrentItem());
         this.resetAdapter(false, true);
         this.setCurrentItem(realPosition + this.pagerAdapter.getCount() / 2);
      }

   }

   public final void postSlidePlayEvent() {
      // Only PLAN_B pagers post, once per change of currentPosition. The event carries the page
      // index parsed from the slide-play id and the photo at the current real index.
      if(this.detailParam != null && this.detailParam.mSlidePlayPlan == SlidePlayPlan.PLAN_B && this.lastReportedPosition != this.currentPosition) {
         this.lastReportedPosition = this.currentPosition;
         org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoPositionEvent(PhotoDetailDataFetcher.parsePageIndex(this.detailParam.mSlidePlayId), this.detailParam.mIsFromFollowTopLive, this.dataFetcher.getPhotoAt(this.pagerAdapter.getRealPosition(this.currentPosition))));
      }

   }

   public final void removePhoto(QPhoto photo) {
      if(photo != null) {
         int currentItem = this.getCurrentItem();
         // index is the photo's place in the fetcher's list; -1 means the photo is not there and
         // nothing happens.
         int index = this.dataFetcher.indexOfPhoto(photo);
         if(index != -1) {
            PhotoDetailDataFetcher fetcher = this.dataFetcher;
            fetcher.photos.remove(photo);
            fetcher.allPhotos.remove(photo);
            // The pager goes to the smaller of the current item and the removed index. For
            // example, on item 2, removing photo 5 stays on 2. Removing photo 1 moves to 1, which
            // now holds the photo that was at 2. Removing photo 2 lands on the photo that followed
            // it.
            if(currentItem <= index) {
               index = currentItem;
            }

            // The adapter is rebuilt rather than notified, so every page is recreated from the
            // shortened list.
            this.resetAdapter(false, false);
            if(this.pagerAdapter.loopEnabled) {
               // With looping, the real index is moved to the middle of the new range.
               index += this.pagerAdapter.getCount() / 2;
            }

            this.setCurrentItem(index);
         }
      }

   }

   public final void release() {
      // Guarded by bound, so the body runs once per binding, whether it is reached through
      // pendingTask or a direct call.
      if(this.bound) {
         this.bound = false;
         ThreadUtils.removeCallbacks(this.pendingTask);
         // notifyDataSetChanged makes the pager ask getItemPosition for each page, which lets
         // marked placeholders be replaced with real fragments.
         if(this.detailParam.mSlidePlayPlan == SlidePlayPlan.PLAN_B) {
            this.pagerAdapter.notifyDataSetChanged();
         }
      }

   }

   public void setCurrentItem(@android.support.annotation.NonNull QPhoto photo) {
      // An unknown photo is ignored. The jump is not animated and uses the fetcher index directly,
      // without the looping offset.
      int index = this.dataFetcher.indexOfPhoto(photo);
      if(index >= 0) {
         this.setCurrentItem(index, false);
      }

   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
   }

   public void setOpenedFromPhotoFeedItem(boolean openedFromPhotoFeedItem) {
      this.openedFromPhotoFeedItem = openedFromPhotoFeedItem;
   }

   public final void initPager(PhotoDetailActivity.PhotoDetailParam param, GifshowActivity activity) {
      this.detailParam = param;
      this.refreshView = (SlidePlayRefreshView)((Activity)this.getContext()).findViewById(com.kwai.android.gzone.R.id.refresh_layout);
      // With no slide-play id, a fetcher is created for the opened photo. Otherwise the fetcher
      // registered under that id is used, and a new one is created for the photo if none is found.
      if(StringUtils.isEmpty((CharSequence)param.mSlidePlayId)) {
         this.dataFetcher = PhotoDetailDataFetcher.createForPhoto(this.detailParam.mPhoto);
      } else {
         this.dataFetcher = PhotoDetailDataFetcher.getFetcher(param.mSlidePlayId);
      }

      if(this.dataFetcher == null) {
         this.dataFetcher = PhotoDetailDataFetcher.createForPhoto(this.detailParam.mPhoto);
      }

      // If creation also yields null, initPager stops with an exception and the pager stays
      // unbound.
      if(this.dataFetcher == null) {
         throw new NullPointerException("PhotoDetailDataFetcher is null in PhotoDetailViewPager");
      } else {
         this.dataFetcher.activity = activity;
         this.planBFeedMode = param.mSlidePlayPlan == SlidePlayPlan.PLAN_B && !param.mIsFromFollowTopLive && !param.mIsFromProfile
               && !StringUtils.isEmpty((CharSequence)param.mSlidePlayId);
         this.hasSlidePlayId = !StringUtils.isEmpty((CharSequence)param.mSlidePlayId);
         // The param takes the key of the fetcher in use, which can differ from the id it arrived
         // with.
         this.detailParam.setSlidePlayId(this.dataFetcher.fetcherKey);
         // Registered before resetAdapter, so load results from now on reach onLoadSuccess and
         // onLoadError.
         this.dataFetcher.callback = this;
         this.resetAdapter(true, false);
         this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // hasPreloaded limits each drag to one preload request; it resets when a new drag
            // starts.
            boolean hasPreloaded;
            boolean isDragging;

            @Override
            public final void onPageScrollStateChanged(int state) {
               if(state == ViewPager.SCROLL_STATE_DRAGGING) {
                  this.isDragging = true;
                  this.hasPreloaded = false;
               } else {
                  this.isDragging = false;
               }

            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               // When a drag moves past 1% of a page forward from the current item, the next page
               // (position + 1) is preloaded.
               if(SlidePlayViewPager.this.getCurrentItem() == position && positionOffset > 0.01F && this.isDragging && !this.hasPreloaded) {
                  ((PhotoDetailActivity)SlidePlayViewPager.this.getContext()).detailStatus.preloadEvents
                        .onNext(new SlidePlayPhotoPreloadPresenter.PreloadInfo(position + 1, true));
                  this.hasPreloaded = true;
               }

            }

            @Override
            public final void onPageSelected(int position) {
               // updateLastShowType reads currentPosition before onScrollEnd updates it, and
               // maybeLoadMore reads previousPosition before it is overwritten here, so this order
               // matters.
               SlidePlayViewPager.dismissSlideHintSnackbar();
               SlidePlayViewPager.this.scrollEnded = false;
               SlidePlayViewPager.updateLastShowType(SlidePlayViewPager.this, position);
               SlidePlayViewPager.this.pagerAdapter.setFragmentSelected(position, false);
               SlidePlayViewPager.this.maybeLoadMore(position);
               SlidePlayViewPager.this.previousPosition = position;
            }
         });
         // Pull-to-refresh resets the fetcher's livePageIndex to 0 and asks the data source to
         // refresh if it has one.
         this.refreshView.setOnRefreshListener(() -> {
            PhotoDetailDataFetcher fetcher = this.dataFetcher;
            fetcher.livePageIndex = 0;
            if(fetcher.dataSource != null) {
               fetcher.dataSource.refreshIfNeeded();
            }
         });
         this.bound = true;
         int photoIndex = this.dataFetcher.indexOfPhoto(param.mPhoto);
         int startPosition;
         // For example, with 10 looped photos the fourth photo starts at 5000 / 2 + 3 = 2503.
         // Without looping, a photoIndex of -1 falls back to 0.
         if(this.pagerAdapter.loopEnabled) {
            startPosition = this.pagerAdapter.getCount() / 2 + photoIndex;
         } else if(photoIndex > 0) {
            startPosition = photoIndex;
         } else {
            startPosition = 0;
         }

         // Neighbour placeholders are skipped for a looping pager of exactly two photos.
         if(!this.pagerAdapter.loopEnabled || this.dataFetcher.photos.size() > 2) {
            this.pagerAdapter.previousPhoto = this.dataFetcher.getPhotoAt(photoIndex - 1);
            this.pagerAdapter.nextPhoto = this.dataFetcher.getPhotoAt(photoIndex + 1);
         }

         ThreadUtils.postDelayed(this.pendingTask, 500L);
         // Position 0 needs no jump. Otherwise every position tracker starts at the start page, so
         // that page is neither reported again nor counted as a slide.
         if(startPosition > 0) {
            this.lastReportedPosition = startPosition;
            this.previousPosition = startPosition;
            this.currentPosition = startPosition;
            this.setCurrentItem(startPosition);
            this.maybeLoadMore(startPosition);
         }

      }
   }

   public final Fragment getCurrentFragment() {
      return this.pagerAdapter != null ? this.pagerAdapter.getCurrentFragment() : null;
   }

   /** The logger of the shown slide page, or null when none is shown. */
   public final SlidePlayLogger getCurrLogger() {
      Fragment fragment = this.getCurrentFragment();
      return fragment instanceof BaseSlidePlayFragment ? ((BaseSlidePlayFragment) fragment).getSlidePlayLogger() : null;
   }
}
