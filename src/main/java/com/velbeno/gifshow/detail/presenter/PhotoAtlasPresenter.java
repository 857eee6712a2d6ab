/*
 * Drives the swipeable multi-image pager of a photo detail page. Each bind drops the previous
 * adapter's snapshot, builds a new PhotoPagerAdapter, subscribes a PhotoAtlasStateConsumer to
 * toggleSubject and swaps in a fresh page-change listener. It then sizes the pager from the
 * photo's cover aspect ratios and sets the adapter last. A slide listener starts the adapter's
 * auto play when the page slides in; on slide out it rewinds to page 0 and reports how many pages
 * were seen. Helper objects built with this presenter, such as the toast listeners, read
 * package-visible fields like mToastView.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.PhotoPagerAdapter;
import com.velbeno.gifshow.detail.comment2.HorizontalDetailFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class PhotoAtlasPresenter extends PresenterV2 {
  /**
   * 图集页数变化次数
   */
  private int pageChangeCount = 1;
  ObjectAnimator toastAnimator;
  @BindView(R.id.view_pager_photos) PhotosViewPager mPhotosPagerView;
  @BindView(R.id.toast) View mToastView;
  @BindView(R.id.text_indicator) TextView mTextIndicator;
  BaseRecyclerFragment listAdapter;
  Holder<Boolean> atlasFlag;
  QPhoto photo;
  PublishSubject<Boolean> toggleSubject;
  PhotoDetailCallerContext pageContext;
  List<SlidePlayListener> slidePlayListeners;
  boolean suppressToast;
  PhotoPagerAdapter atlasAdapter;
  /**
   * Last page index from onPageSelected, reset to 0 on slide out.
   */
  int currentPosition;
  /**
   * Pending hide of the toast; leaving the last page or sliding out cancels it through
   * ThreadUtils.
   */
  Runnable hideToastTask = new PhotoAtlasToastHider(this);
  private Disposable subscription;
  private ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Shows the end-of-atlas toast as its fade-in starts.
   */
  final android.animation.Animator.AnimatorListener toastShowListener = new android.animation.AnimatorListenerAdapter() {
    @Override
    public final void onAnimationStart(android.animation.Animator animation) {
      mToastView.setVisibility(View.VISIBLE);
    }
  };
  /**
   * Hides the end-of-atlas toast once its fade-out ends.
   */
  final android.animation.Animator.AnimatorListener toastHideListener = new android.animation.AnimatorListenerAdapter() {
    @Override
    public final void onAnimationEnd(android.animation.Animator animation) {
      mToastView.setVisibility(View.INVISIBLE);
    }
  };
  private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {
    @Override
    public final void onSlideIn() {
      // atlasAdapter is null until the first onBind, so slide events before that are ignored.
      if (atlasAdapter != null) {
        atlasAdapter.autoPlaying = true;
        atlasAdapter.autoPlayEnabled = true;
        atlasAdapter.scheduleAutoPlay();
      }
    }

    @Override
    public final void onSlideOut() {
      suppressToast = false;
      currentPosition = 0;
      if (atlasAdapter != null) {
        atlasAdapter.stopAutoPlay();
        atlasAdapter.autoPlaying = false;
      }
      // The count is captured before setCurrentItem(0), because rewinding can fire onPageSelected
      // and increment pageChangeCount. For example, three swipes give 4, which is what gets
      // reported; the rewind would otherwise make it 5.
      int reportedCount = pageChangeCount;
      if(mPhotosPagerView != null) {
        mPhotosPagerView.setCurrentItem(0);
      }
      // Counting restarts at 1 because the first page counts as seen before any swipe.
      pageChangeCount = 1;
      ThreadUtils.removeCallbacks(hideToastTask);
      if (atlasAdapter != null) {
        PhotoDetailLogger.reportAtlas(1, atlasAdapter.getCount(), reportedCount);
      }
    }
  };

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected final void onBind() {
    super.onBind();
    // The previous adapter's snapshot is recycled at most once, since isRecycled guards a second
    // call, and dropped before a new adapter replaces it.
    if (atlasAdapter != null) {
      if (atlasAdapter.snapshot != null && !atlasAdapter.snapshot.isRecycled()) {
        atlasAdapter.snapshot.recycle();
      }
      atlasAdapter.snapshot = null;
    }
    mToastView.setVisibility(View.INVISIBLE);
    pageChangeCount = 1;
    slidePlayListeners.add(slidePlayListener);
    atlasAdapter = new PhotoPagerAdapter(getActivity(), photo, pageContext);
    // Disposing the old subscription first keeps a rebind from leaving two consumers on
    // toggleSubject.
    if (subscription != null) {
      subscription.dispose();
    }
    subscription = toggleSubject.subscribe(new PhotoAtlasStateConsumer(this));
    // Removing the previous listener stops rebinds from stacking listeners that would each
    // increment pageChangeCount on every swipe.
    if (pageChangeListener != null) {
      mPhotosPagerView.removeOnPageChangeListener(pageChangeListener);
    }
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
      }

      @Override
      public final void onPageSelected(int position) {
        // Every selection counts, including moves back to an earlier page.
        pageChangeCount++;
        atlasAdapter.snapshot = null;
        // On the last page the pending hideToastTask and the toast are left as they are; on any
        // other page the hide is cancelled and the toast is hidden at once.
        if (position + 1 == atlasAdapter.getCount()) {
          // 滑到最后一张了，不用移除，也不用隐藏
        } else {
          ThreadUtils.removeCallbacks(hideToastTask);
          mToastView.setVisibility(View.INVISIBLE);
        }
        currentPosition = position;
        atlasAdapter.emitView(position);
      }

      @Override
      public final void onPageScrollStateChanged(int state) {
        // do nothing
      }
    };
    mPhotosPagerView.addOnPageChangeListener(pageChangeListener);
    // Throws ClassCastException unless getActivity() returns a PhotoDetailActivity.
    mPhotosPagerView.setBehaviorTouchListener(((PhotoDetailActivity) getActivity()).swipeController);
    mPhotosPagerView.setIgnoreEdge(false);
    // The adapter's first view is emitted once, after the pager's first layout pass; the listener
    // removes itself so later layouts do not emit it again.
    mPhotosPagerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public final void onGlobalLayout() {
        mPhotosPagerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        atlasAdapter.emitView(0);
      }
    });
    mPhotosPagerView.setCustomTouchListener(new PhotoAtlasTouchListener(this));
    // Only a HorizontalDetailFragment host gets the end-reached interceptor; other hosts get none.
    if (listAdapter instanceof HorizontalDetailFragment) {
      ((HorizontalDetailFragment) listAdapter).mSwipeInterceptor = new PhotoAtlasEndReachedListener(this);
    }
    // When atlasFlag is false, the pager height and indicator offset are derived from the
    // narrowest cover ratio (width / height).
    if (!atlasFlag.get()) {
      // 动态设置padding，让封面和页面比例适配
      float maxFactor = 5f;
      ImageModel.AtlasCoverSize[] atlasCoverSizes = photo.getAtlasSizes();
      if (atlasCoverSizes != null) {
        // Starting from 5, the loop keeps the smallest width/height ratio, and a size with a zero
        // side counts as 1. Covers of 1080x1920 (0.5625) and 1080x1080 (1.0) give 0.5625; with no
        // sizes the factor stays 5.
        for (int i = 0; i < atlasCoverSizes.length; i++) {
          float ratio = (atlasCoverSizes[i].mHeight == 0.0f || atlasCoverSizes[i].mWidth == 0.0f) ? 1.0f : (atlasCoverSizes[i].mWidth / atlasCoverSizes[i].mHeight);
          if (ratio < maxFactor) {
            maxFactor = ratio;
          }
        }
      }

      // Keeps the division below from dividing by zero.
      maxFactor = (maxFactor == 0) ? 1.0f : maxFactor;

      Application mContext = GifshowApplication.getAppContext();
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhotosPagerView.getLayoutParams();
      // This height shows the narrowest cover at full screen width; a 1080 px wide screen with
      // factor 0.5625 gives 1920 px.
      int minHeight = (int) (UiUtils.getScreenWidth(mContext) / maxFactor);

      int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
      int statusBarHeight = UiUtils.getStatusBarHeight(mContext);

      // From Marshmallow on, the status bar height moves into padding and no longer shrinks the
      // usable height.
      if (StatusBarUtils.isMarshmallowOrAbove()) {
        padding += statusBarHeight;
        statusBarHeight = 0;
      }

      // Heights taller than the usable screen are clipped to it; if the pager still leaves room
      // for the padding, the padding is dropped. On Marshmallow with a 2160 px screen, a 150 px
      // title bar and a 60 px status bar, padding is 210, and 1920 <= 2160 - 210, so padding
      // becomes 0.
      if (minHeight > (UiUtils.getScreenHeight(mContext) - statusBarHeight)) {
        minHeight = UiUtils.getScreenHeight(mContext) - statusBarHeight;
      } else if (minHeight <= (UiUtils.getScreenHeight(mContext) - statusBarHeight - padding)) {
        padding = 0;
      }

      layoutParams.height = minHeight;
      mPhotosPagerView.setLayoutParams(layoutParams);

      // With no padding left on Marshmallow and above, the indicator still moves down by the
      // status bar height (60 px in the example).
      if (padding == 0 && StatusBarUtils.isMarshmallowOrAbove()) {
        padding = UiUtils.getStatusBarHeight(mContext);
      }

      // 添加状态栏假占位，进行padding
      if (mTextIndicator != null && padding > 0) {
        RelativeLayout.LayoutParams indicatorLp = (RelativeLayout.LayoutParams) mTextIndicator.getLayoutParams();
        indicatorLp.topMargin += padding;
        mTextIndicator.setLayoutParams(indicatorLp);
      }
    }
    // The adapter is set only after the layout params are final.
    mPhotosPagerView.setAdapter(atlasAdapter);
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // Releases the toggleSubject subscription taken in onBind.
    DisposableHelper.dispose(subscription);
  }
}
