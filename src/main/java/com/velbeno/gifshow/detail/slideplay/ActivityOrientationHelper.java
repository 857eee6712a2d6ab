package com.velbeno.gifshow.detail.slideplay;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

/**
 * Screen-shape answers for the detail and live pages (orientation, immersive status bar, the fixed
 * bottom editor of slide play) and the slide-play id a feed hands to the detail page: the key of a
 * PhotoDetailDataFetcher registered over the feed's list.
 */
public final class ActivityOrientationHelper {

   private ActivityOrientationHelper() {
   }

   public static boolean isLandscape(Activity activity) {
      return activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
   }

   public static boolean isVertical(Activity activity) {
      return !isLandscape(activity);
   }

   /** A live page is full screen when it is turned to landscape. */
   public static boolean isFullScreen(Activity activity) {
      return isLandscape(activity);
   }

   /** The detail pages draw under a translucent status bar from KitKat on. */
   public static boolean isImmersive() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
   }

   /** Slide-play pages keep the comment editor fixed at the bottom. */
   public static boolean isBottomEditFixed() {
      return true;
   }

   public static String buildSlidePlayId(Fragment fragment, PagedList<?, QPhoto> dataSource, String prefix) {
      return buildSlidePlayId(fragment, dataSource, prefix, PhotoDetailDataFetcher.SlideMediaType.ALL);
   }

   /**
    * Registers a fetcher over the given list, or over the fragment's own list when none is given,
    * and returns its key.
    */
   @SuppressWarnings("unchecked")
   public static String buildSlidePlayId(Fragment fragment, PagedList<?, QPhoto> dataSource, String prefix, PhotoDetailDataFetcher.SlideMediaType type) {
      if (dataSource == null && fragment instanceof BaseRecyclerListFragment) {
         dataSource = (PagedList<?, QPhoto>) ((BaseRecyclerListFragment<?>) fragment).getDataSource();
      }
      return PhotoDetailDataFetcher.registerFetcherWithType(fragment, dataSource, prefix == null ? "" : prefix, type);
   }

   /** A live card slides through live streams only; any other photo through the whole feed. */
   public static PhotoDetailDataFetcher.SlideMediaType slidePlayKey(int source, QPhoto photo) {
      return photo != null && photo.isLiveStream() ? PhotoDetailDataFetcher.SlideMediaType.LIVE : PhotoDetailDataFetcher.SlideMediaType.ALL;
   }
}
