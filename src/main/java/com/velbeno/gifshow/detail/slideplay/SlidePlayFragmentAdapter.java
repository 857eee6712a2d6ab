/*
 * Pager adapter that reuses fragments by item type instead of keeping one per position.
 * destroyItem detaches a fragment and, if the subclass calls it detachable, files it in a scrap
 * list for its type. instantiateItem takes from that list first and calls createItem only when the
 * list is empty; bindItem then fills the fragment for its new position. Every add, attach, detach
 * and remove goes into one transaction, which finishUpdate commits at once. setPrimaryItem tracks
 * the visible fragment and gives menu visibility and the user-visible hint to that fragment alone.
 * No state is kept across recreation.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.config.Defaults;

import java.util.ArrayList;
import java.util.List;

public abstract class SlidePlayFragmentAdapter extends android.support.v4.view.PagerAdapter {
   private static final boolean DEBUG;
   /**
    * When true, destroyed fragments are removed outright and never reach the scrap lists;
    * SlidePlayViewPager sets it before it releases an old adapter.
    */
   boolean detachImmediately;
   protected Fragment mCurrentPrimaryItem = null;
   private final android.support.v4.app.FragmentManager mFragmentManager;
   private FragmentTransaction mCurTransaction = null;
   /**
    * Scrapped fragments are keyed by their getItemType value, so a fragment is only reused at a
    * position of the same type.
    */
   SparseArray<List<Fragment>> mScrapFragments = new SparseArray<>();

   static {
      DEBUG = Defaults.enabled;
   }

   public SlidePlayFragmentAdapter(android.support.v4.app.FragmentManager fragmentManager) {
      this.mFragmentManager = fragmentManager;
   }

   /**
    * Called for every fragment handed out, whether new or reused, so it has to overwrite any state
    * left from an earlier position.
    */
   public abstract void bindItem(Fragment fragment, int position, int itemType);

   public abstract Fragment createItem(int itemType);

   /**
    * Only fragments for which this returns true are filed for reuse; any other fragment is
    * detached and no longer tracked here.
    */
   public abstract boolean isDetachable(Fragment fragment);

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // The transaction is opened lazily and shared by every change until finishUpdate commits it.
      if(this.mCurTransaction == null) {
         this.mCurTransaction = this.mFragmentManager.beginTransaction();
      }

      Fragment fragment = (Fragment)object;
      if(DEBUG) {
         // the debug message is built but never logged
         new StringBuilder("Detaching item #").append((long)position).append(": f=").append(object).append(" v=")
               .append(fragment.getView());
      }

      if(this.detachImmediately) {
         this.mCurTransaction.remove(fragment);
      } else {
         this.mCurTransaction.detach(fragment);
         // The type is recomputed from the position at destroy time, not stored with the fragment.
         if(this.isDetachable(fragment)) {
            int itemType = this.getItemType(position);
            List<Fragment> scrap = this.mScrapFragments.get(itemType);
            if(scrap == null) {
               scrap = new ArrayList<>();
               this.mScrapFragments.put(itemType, scrap);
            }

            scrap.add(fragment);
         }
      }

   }

   @Override
   public final void finishUpdate(ViewGroup container) {
      if(this.mCurTransaction != null) {
         try {
            // commitNowAllowingStateLoss runs the transaction synchronously and does not throw
            // after state has been saved. Any other exception is only printed, and the transaction
            // is dropped either way.
            this.mCurTransaction.commitNowAllowingStateLoss();
         } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
         }

         this.mCurTransaction = null;
      }

   }

   /**
    * By default every position has type 0, so all detachable fragments share a single scrap list.
    */
   protected int getItemType(int position) {
      return 0;
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return ((Fragment)object).getView() == view;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      if(this.mCurTransaction == null) {
         this.mCurTransaction = this.mFragmentManager.beginTransaction();
      }

      long itemId = (long)position;
      int itemType = this.getItemType(position);
      List<Fragment> scrap = this.mScrapFragments.get(itemType);
      Fragment fragment;
      // remove(0) hands out the oldest scrapped fragment of this type.
      if(!CollectionUtils.isEmpty(scrap)) {
         fragment = scrap.remove(0);
      } else {
         fragment = null;
      }

      if(fragment != null) {
         if(DEBUG) {
            new StringBuilder("Attaching item #").append(itemId).append(": f=").append(fragment);
         }

         this.bindItem(fragment, position, itemType);
         this.mCurTransaction.attach(fragment);
      } else {
         fragment = this.createItem(itemType);
         this.bindItem(fragment, position, itemType);
         if(DEBUG) {
            new StringBuilder("Adding item #").append(itemId).append(": f=").append(fragment);
         }

         // The tag is built from the container id and the position; for example, container 7 at
         // position 3 gives android:switcher:7:3.
         this.mCurTransaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId);
      }

      // A fragment that is not the current primary starts with its menu hidden and its
      // user-visible hint off; setPrimaryItem turns them on later.
      if(fragment != this.mCurrentPrimaryItem) {
         fragment.setMenuVisibility(false);
         fragment.setUserVisibleHint(false);
      }

      return fragment;
   }

   @Override
   public final Parcelable saveState() {
      // Returning null saves nothing, and restoreState below ignores whatever it receives.
      return null;
   }

   @Override
   public final void setPrimaryItem(ViewGroup container, int position, Object object) {
      Fragment fragment = (Fragment)object;
      if(fragment != this.mCurrentPrimaryItem) {
         if(this.mCurrentPrimaryItem != null) {
            this.mCurrentPrimaryItem.setMenuVisibility(false);
            this.mCurrentPrimaryItem.setUserVisibleHint(false);
         }

         if(fragment != null) {
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
         }

         this.mCurrentPrimaryItem = fragment;
      }

   }

   @Override
   public final void startUpdate(ViewGroup container) {
      // -1 is View.NO_ID. A real id is needed because the add call and the fragment tags use it.
      if(container.getId() == -1) {
         throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
      }
   }

   @Override
   public final void restoreState(Parcelable state, ClassLoader loader) {
   }
}
