/*
 * Supplies the detail pager's fragments from a list of photos. It picks a fragment class for each
 * kind of photo and fills the fragment's arguments from a per-photo copy of the detail parameters.
 * With loopEnabled the page count is multiplied by 500, and positions map back to photos by
 * modulo. The photos next to the opened one can first appear as PageItem placeholders;
 * getItemPosition later drops them so real fragments take their place. activeFragments tracks live
 * fragments by pager position, which setFragmentSelected and release walk to notify each page.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.HorizontalDetailFragment;
import com.velbeno.gifshow.detail.comment2.PhotoDetailFragment;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.widget.viewpager.page.PageItem;

import java.util.ArrayList;
import java.util.List;

public final class SlidePlayPagerAdapter extends SlidePlayFragmentAdapter {
   /**
    * Set by SlidePlayViewPager only when the params allow looping and there are at least two
    * photos.
    */
   boolean loopEnabled;
   /**
    * nextPhoto and previousPhoto mark photos that are shown as PageItem placeholders (type 4)
    * until getItemPosition clears the mark.
    */
   QPhoto nextPhoto;
   QPhoto previousPhoto;
   /**
    * Template for per-photo arguments; each bound photo fragment gets a trimmed clone of it.
    */
   private PhotoDetailActivity.PhotoDetailParam param;
   /**
    * Once true, setFragmentSelected does nothing.
    */
   private boolean released;
   /**
    * One-shot flag: the first photo fragment bound at pager position 0 gets key_is_refresh and
    * clears it.
    */
   private boolean refreshPending;
   /**
    * The photo the page was opened on. The first fragment bound to it is marked create_type_feed
    * and, for non-live fragments, gets the comment and editor settings. The field is then cleared,
    * so later bindings count as slides.
    */
   private QPhoto feedPhoto;
   /**
    * The adapter's own list; only setPhotos changes it.
    */
   private List<QPhoto> photos = new ArrayList<>();
   private PhotoDetailActivity activity;
   /**
    * Instantiated fragments keyed by pager position, not by real photo index; destroyItem removes
    * them again.
    */
   SparseArray<Fragment> activeFragments = new SparseArray<>();

   public SlidePlayPagerAdapter(PhotoDetailActivity activity, PhotoDetailActivity.PhotoDetailParam param, boolean bindFeedPhoto, boolean refreshPending) {
      super(activity.getSupportFragmentManager());
      this.activity = activity;
      this.param = param;
      this.refreshPending = refreshPending;
      if(bindFeedPhoto) {
         this.feedPhoto = this.param.mPhoto;
      }

   }

   @Override
   public final Fragment createItem(int itemType) {
      Fragment fragment;
      // The types match getItemType: 0 is a normal photo, 1 atlas, 2 long photo, 3 live from
      // LivePlugin and 4 placeholder. Any other value gets a plain Fragment.
      switch(itemType) {
      case 0:
         fragment = new PhotoDetailFragment();
         break;
      case 1:
         fragment = new HorizontalDetailFragment();
         break;
      case 2:
         fragment = new VerticalPhotoDetailFragment();
         break;
      case 3:
         fragment = ImplRegistry.getInstance(LivePlugin.class).newLivePlayFragment();
         break;
      case 4:
         fragment = new PageItem();
         break;
      default:
         fragment = new Fragment();
      }

      return fragment;
   }

   @Override
   public final boolean isDetachable(Fragment fragment) {
      // Only BaseSlidePlayFragment pages are filed for reuse; any other fragment is detached and
      // dropped.
      return fragment instanceof BaseSlidePlayFragment;
   }

   // settled is true once scrolling has ended, false right when a page gets selected
   final void setFragmentSelected(int position, boolean settled) {
      if(!this.released) {
         // Other pages are told first, then the page at position. A page whose pageReady is false
         // is skipped. Keys are pager positions, so when looping only that exact position counts
         // as current.
         for(int index = 0; index < this.activeFragments.size(); index++) {
            int key = this.activeFragments.keyAt(index);
            Fragment fragment = this.activeFragments.valueAt(index);
            if(key != position && fragment instanceof BaseSlidePlayFragment) {
               BaseSlidePlayFragment slideFragment = (BaseSlidePlayFragment)fragment;
               if(slideFragment.pageReady) {
                  if(settled) {
                     slideFragment.onSettledAsOther();
                  } else {
                     slideFragment.onPageSelectedAsOther();
                  }
               }
            }
         }

         Fragment current = this.activeFragments.get(position);
         if(current instanceof BaseSlidePlayFragment) {
            BaseSlidePlayFragment slideFragment = (BaseSlidePlayFragment)current;
            if(slideFragment.pageReady) {
               if(settled) {
                  slideFragment.onSettledAsCurrent();
                  // dispatchPlayState gets true once scrolling has settled, and false at
                  // selection, before onPageSelectedAsCurrent runs. The instanceof check only
                  // rules out a null activity.
                  if(this.activity instanceof PhotoDetailActivity) {
                     this.activity.dispatchPlayState(true);
                  }
               } else {
                  if(this.activity instanceof PhotoDetailActivity) {
                     this.activity.dispatchPlayState(false);
                  }

                  slideFragment.onPageSelectedAsCurrent();
               }
            }
         }

      }
   }

   @Override
   @android.support.annotation.NonNull
   public final Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment)super.instantiateItem(container, position);
      // Recorded so that setFragmentSelected and release can reach the fragment by its pager
      // position.
      this.activeFragments.put(position, fragment);
      return fragment;
   }

   @Override
   public final int getCount() {
      // With looping, 10 photos give 5000 pages. The pager starts near count / 2, so there is room
      // to scroll both ways.
      int count = this.getPhotoCount();
      if(this.loopEnabled) {
         count *= 500;
      }

      return count;
   }

   public final Fragment getCurrentFragment() {
      return this.mCurrentPrimaryItem;
   }

   final QPhoto getPhoto(int position) {
      // Takes a real photo index; any out-of-range index, including a negative one, gives null.
      return position >= 0 && this.photos.size() > position?this.photos.get(position):null;
   }

   public final int getPhotoCount() {
      return this.photos.size();
   }

   public final int getRealPosition(int position) {
      // Maps a looped position to a photo index; for example, position 2503 with 10 photos gives
      // 3. With no photos it returns 0, which avoids dividing by zero.
      return this.getPhotoCount() == 0 ? 0 : position % this.getPhotoCount();
   }

   @Override
   protected final int getItemType(int position) {
      // A position with no photo falls back to the base type 0. A photo marked as previousPhoto or
      // nextPhoto gets placeholder type 4 before its kind is checked. Otherwise atlas wins over
      // long photo, which wins over live.
      QPhoto photo = this.getPhoto(this.getRealPosition(position));
      if(photo == null) {
         return super.getItemType(position);
      } else if(!photo.equals(this.previousPhoto) && !photo.equals(this.nextPhoto)) {
         return photo.isAtlasPhotos()?1:(photo.isLongPhotos()?2:(photo.isLiveStream()?3:0));
      } else {
         return 4;
      }
   }

   @Override
   public final int getItemPosition(@android.support.annotation.NonNull Object object) {
      // -2 is PagerAdapter.POSITION_NONE. A placeholder at the marked neighbour's index is dropped
      // and the mark cleared, so the pager rebuilds that page and getItemType now returns the
      // photo's real type. Everything else gets the base answer, POSITION_UNCHANGED.
      if(object instanceof PageItem) {
         PageItem item = (PageItem)object;
         if(this.previousPhoto != null && this.photos.indexOf(this.previousPhoto) == this.getRealPosition(item.position)) {
            this.previousPhoto = null;
            return -2;
         }

         if(this.nextPhoto != null && this.photos.indexOf(this.nextPhoto) == this.getRealPosition(item.position)) {
            this.nextPhoto = null;
            return -2;
         }
      }

      return super.getItemPosition(object);
   }

   @Override
   public final void bindItem(Fragment fragment, int position, int itemType) {
      // Placeholders get no arguments, only their position.
      if(fragment instanceof PageItem) {
         ((PageItem)fragment).position = position;
      }
      if(itemType != 4) {
         int realPosition = this.getRealPosition(position);
         QPhoto photo = this.getPhoto(realPosition);
         // If the position has no photo, the fragment's arguments are left as they were.
         if(photo != null) {
            if(itemType == 3) {
               // Live fragments are set up by LivePlugin. Afterwards only the create type is
               // added, and only if that setup left an arguments Bundle on the fragment.
               ImplRegistry.getInstance(LivePlugin.class).bindLivePlayParams(fragment, photo, this.param.getPreInfo(), this.param.mSource, realPosition, position, this.param.mSourceLiveStreamId, this.param.mIsFromFollowTopLive);
               Bundle arguments = fragment.getArguments();
               if(arguments != null) {
                  if(photo.equals(this.feedPhoto)) {
                     this.feedPhoto = null;
                     arguments.putString("key_create_type", "create_type_feed");
                  } else {
                     arguments.putString("key_create_type", "create_type_slide");
                  }
               }
            } else {
               PhotoDetailActivity.PhotoDetailParam photoParam = this.param.cloneWithoutUnnecessaryFields();
               photoParam.mPhoto = photo;
               // mPhotoIndex is the pager position, which with looping can be far above the photo
               // count. mPhotoIndexByLog comes from the photo itself.
               photoParam.mPhotoIndex = position;
               photoParam.mPhotoIndexByLog = photo.getPosition();
               if(photo.isLiveStream()) {
                  photoParam.mSourceLiveStreamId = photo.getLiveStreamId();
               }

               Bundle bundle = new Bundle();
               if(photo.equals(this.feedPhoto)) {
                  this.feedPhoto = null;
                  bundle.putString("key_create_type", "create_type_feed");
                  photoParam.mComment = this.param.mComment;
                  photoParam.mShowEditor = this.param.mShowEditor;
                  photoParam.mShowComment = this.param.mShowComment;
               } else {
                  bundle.putString("key_create_type", "create_type_slide");
               }

               bundle.putParcelable("PHOTO", org.parceler.Parcels.wrap(photoParam));
               bundle.putString("From", this.activity.getIntent().getStringExtra("From"));
               // Only a fragment at pager position 0 can take the pending refresh flag.
               if(this.refreshPending && position == 0) {
                  this.refreshPending = false;
                  bundle.putBoolean("key_is_refresh", true);
               }

               // A reused fragment keeps its existing Bundle, which is cleared and refilled rather
               // than replaced, because Fragment.setArguments rejects a fragment that is already
               // active.
               if(fragment.getArguments() != null) {
                  fragment.getArguments().clear();
                  fragment.getArguments().putAll(bundle);
               } else {
                  fragment.setArguments(bundle);
               }
            }

         }
      }
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Removed by pager position after the base class has filed the fragment for reuse.
      this.activeFragments.remove(position);
   }

   public final void release() {
      int scrapIndex = 0;
      // Both live fragments and scrapped ones get onActivityDestroy, because scrapped fragments
      // are detached but still held in the scrap lists.
      for(int index = 0; index < this.activeFragments.size(); index++) {
         Fragment fragment = this.activeFragments.valueAt(index);
         if(fragment instanceof BaseSlidePlayFragment) {
            ((BaseSlidePlayFragment)fragment).onActivityDestroy();
            new StringBuilder("onActivityDestroy:").append(fragment.hashCode());
         }
      }

      SparseArray<List<Fragment>> scrapFragments = this.mScrapFragments;
      for(; scrapIndex < scrapFragments.size(); scrapIndex++) {
         List<Fragment> scrap = scrapFragments.valueAt(scrapIndex);
         if(!CollectionUtils.isEmpty(scrap)) {
            for(Fragment fragment : scrap) {
               if(fragment instanceof BaseSlidePlayFragment) {
                  ((BaseSlidePlayFragment)fragment).onActivityDestroy();
                  new StringBuilder("onActivityDestroy:").append(fragment.hashCode());
               }
            }
         }
      }

      // From now on setFragmentSelected is ignored; the scrap lists are left in place.
      this.released = true;
      this.activeFragments.clear();
   }

   public final void setPhotos(List<QPhoto> photos) {
      // A null or empty list is ignored, so this call never leaves the adapter with zero photos.
      // The elements are copied, so later changes to the passed list show up only after another
      // setPhotos call.
      if(!CollectionUtils.isEmpty(photos)) {
         this.photos.clear();
         this.photos.addAll(photos);
         this.notifyDataSetChanged();
      }

   }
}
