package com.velbeno.gifshow.detail.slideplay;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

/**
 * A detail page inside the slide-play pager. SlidePlayPagerAdapter tells it when it is selected
 * and when the pager settles on it or on another page; the page then runs, in order,
 * onPrepareDetail (slid in) and onShow (plays), and on leaving onHide and onExitDetail. Outside
 * slide play (one page, no pager) the page becomes active by itself once resumed.
 */
public abstract class BaseSlidePlayFragment extends BaseRecyclerFragment {
   /** Set while the page's views and context are built; the adapter only notifies ready pages. */
   public boolean pageReady;
   /** The inflated root, kept across detach/attach so a recycled page reuses it. */
   protected View mRootView;
   /** True while the page is the pager's selected page. */
   protected boolean mSelected;
   /** True from onShow to onHide. */
   protected boolean mSlideActive;
   /** True from onPrepareDetail to onExitDetail. */
   protected boolean mDetailPrepared;
   /** The page's pager position (virtual in loop mode), -1 until set. */
   protected int mPhotoIndex = -1;
   /** Presenters every slide page shares; subclasses add the group to their own presenters. */
   protected final PresenterV2 mBasePresenter = new PresenterV2();

   public abstract SlidePlayLogger getSlidePlayLogger();

   public boolean isSlidePlay() {
      return getActivity() instanceof PhotoDetailActivity && ((PhotoDetailActivity) getActivity()).slidePlayEnabled;
   }

   protected boolean isNonSlideMode() {
      return !isSlidePlay();
   }

   /** Whether the page has what it needs (photo, context, activity) to be shown. */
   protected boolean isReadyToShow() {
      return getActivity() != null;
   }

   public final void setPhotoIndex(int photoIndex) {
      this.mPhotoIndex = photoIndex;
   }

   public final int getPhotoIndex() {
      return this.mPhotoIndex;
   }

   public void onPrepareDetail() {
   }

   public void onExitDetail() {
   }

   public void onShow() {
   }

   public void onHide() {
   }

   /** The page's view goes away (detached for reuse or destroyed). */
   public void onLeave() {
   }

   public int getPageType() {
      return 0;
   }

   public int getCategory() {
      return 0;
   }

   public String getStatParams() {
      return "";
   }

   public ClientContent.ContentPackage getReferContentPackage() {
      return getContentPackage();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.pageReady = true;
      // The first page is selected before its views exist, and a page outside slide play is never
      // told by a pager: either shows itself here.
      if (!this.mSlideActive && (isNonSlideMode() || getUserVisibleHint())) {
         onSettledAsCurrent();
      }
   }

   @Override
   public void onDestroyView() {
      leaveSlide();
      onLeave();
      this.pageReady = false;
      this.mSelected = false;
      super.onDestroyView();
   }

   public void onPageSelectedAsCurrent() {
      this.mSelected = true;
      if (!this.mDetailPrepared && isReadyToShow()) {
         this.mDetailPrepared = true;
         onPrepareDetail();
      }
   }

   public void onSettledAsCurrent() {
      this.mSelected = true;
      if (!isReadyToShow()) {
         return;
      }
      if (!this.mDetailPrepared) {
         this.mDetailPrepared = true;
         onPrepareDetail();
      }
      if (!this.mSlideActive) {
         this.mSlideActive = true;
         onShow();
      }
   }

   public void onPageSelectedAsOther() {
      this.mSelected = false;
   }

   public void onSettledAsOther() {
      this.mSelected = false;
      leaveSlide();
   }

   /** The activity finishes: the shown page stops first so its log goes out. */
   public void onActivityFinish() {
      leaveSlide();
   }

   /** The pager adapter is released with its activity. */
   public void onActivityDestroy() {
      leaveSlide();
      this.pageReady = false;
   }

   private void leaveSlide() {
      if (this.mSlideActive) {
         this.mSlideActive = false;
         onHide();
      }
      if (this.mDetailPrepared) {
         this.mDetailPrepared = false;
         onExitDetail();
      }
   }
}
