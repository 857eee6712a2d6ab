/*
 * ViewPager subclass whose constructors both install one internal page-change listener. That
 * listener relays scroll, selection and scroll-state events to a single outside listener, and on
 * each selection tells the page's fragment that it is shown. The first layout pass does the same
 * for the current item, so the page shown at start is announced without a swipe. Fragments are
 * found through the adapter only when the adapter implements FragmentProvider, and the notice is
 * posted to the view's message queue instead of running inline.
 */
package com.velbeno.gifshow.log.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velbeno.gifshow.log.FragmentProvider;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.utility.Log;

/**
 * ViewPager that forwards page changes to an outside listener and tells the selected fragment
 * that it became visible.
 */
public class CommonLogViewPager extends ViewPager {

  /**
   * Set to true by notifyFragmentSelected, so onLayout announces the current page only until the
   * first notice of any kind has gone out.
   */
  private boolean initialLayoutDone = false;
  private int lastPosition = -1;
  private OnPageChangeListener pageListener;

  Context context;

  public CommonLogViewPager(Context context) {
    super(context);
    initListeners(context);
  }

  public CommonLogViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initListeners(context);
  }

  /**
   * An IllegalArgumentException from the superclass is logged and turned into false, so the pager
   * does not take over that gesture.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean ret = false;
    try {
      ret = super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException ex) {
      Log.e("CommonLogViewPager", ex.getMessage(), ex);
    }
    return ret;
  }

  private void initListeners(Context context) {
    this.context = context;
    // This listener stays fixed, and each event reads pageListener when it fires, so replacing the
    // outside listener later needs no new registration.
    super.addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
          pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
      }

      @Override
      public final void onPageSelected(int position) {
        if (pageListener != null) {
          pageListener.onPageSelected(position);
        }
        notifyFragmentSelected(position);
      }

      @Override
      public final void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
          pageListener.onPageScrollStateChanged(state);
        }
      }
    });
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (!initialLayoutDone) {
      notifyFragmentSelected(getCurrentItem());
    }
  }

  private Fragment getFragmentAt(int position) {
    final PagerAdapter adapter = getAdapter();
    if (adapter instanceof FragmentProvider) {
      return ((FragmentProvider) adapter).getFragment(position);
    }
    return null;
  }

  private Fragment getCurrentFragment() {
    final PagerAdapter adapter = getAdapter();
    if (adapter instanceof FragmentProvider) {
      return ((FragmentProvider) adapter).getCurrentFragment();
    }
    return null;
  }

  private void notifyFragmentSelected(final int position) {
    initialLayoutDone = true;
    lastPosition = position;
    // The lookup runs in a posted Runnable after the current message finishes, so a fragment the
    // adapter creates during this layout or selection can be found; position is captured as final
    // for that later run.
    post(new Runnable() {
      @Override
      public void run() {
        Fragment fragment = getFragmentAt(position);
        if (fragment != null && fragment instanceof PageLifecycleListener) {
          ((PageLifecycleListener) fragment).setCurrentFragment(fragment);
          ((PageLifecycleListener) fragment).onPageVisibilityChanged(1);
        }
      }
    });
  }

  /**
   * Overrides the ViewPager method so that it only stores the listener, which then gets events
   * through the relay from initListeners; a later call replaces the earlier listener, so there is
   * only ever one.
   */
  @Override
  public void setOnPageChangeListener(OnPageChangeListener listener) {
    pageListener = listener;
  }
}
