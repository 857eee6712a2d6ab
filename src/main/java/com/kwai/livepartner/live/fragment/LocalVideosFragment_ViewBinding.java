/*
 * Binds the page's status bar spacer, title, pager, tab strip, bottom view and back button, routes
 * back-button clicks to close(), and undoes both on unbind.
 */
package com.kwai.livepartner.live.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

public class LocalVideosFragment_ViewBinding implements Unbinder {
  private LocalVideosFragment target;

  /**
   * Kept so unbind can take the click listener off the back button.
   */
  private View leftBtnView;

  public LocalVideosFragment_ViewBinding(LocalVideosFragment target, View source) {
    this.target = target;

    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mTitleWraper = Utils.findRequiredView(source, R.id.title_wrapper, "field 'mTitleWraper'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
    // One lookup serves both the mLeftBtn field and the close click handler.
    View view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'close'");
    target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", ImageView.class);
    leftBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a quick double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LocalVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.mTitleWraper = null;
    target.mViewPager = null;
    target.mTabStrip = null;
    target.mBottomView = null;
    target.mLeftBtn = null;

    // Removing the listener stops a late click from calling close() on the unbound fragment.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
