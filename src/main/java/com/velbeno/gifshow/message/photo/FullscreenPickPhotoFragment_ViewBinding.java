/*
 * Binds FullscreenPickPhotoFragment's views from its root and wires three click handlers: the
 * select wrapper calls onSelectMedia, and the top and bottom bars call onHideBars. The three
 * clickable views are kept in their own fields so that unbind can detach their listeners after
 * nulling the fragment's references. unbind may run only once; a second call throws.
 */
package com.velbeno.gifshow.message.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FullscreenPickPhotoFragment_ViewBinding
  implements Unbinder
{
  private FullscreenPickPhotoFragment target;
  /**
   * Held only so that unbind can remove the click listeners set here.
   */
  private View viewSelectWrapper;
  private View viewBottomBar;
  private View viewTopBar;

  public FullscreenPickPhotoFragment_ViewBinding(final FullscreenPickPhotoFragment target, View paramView)
  {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIcon = Utils.findRequiredViewAsType(paramView, R.id.icon, "field 'mIcon'", ImageView.class);
    // findRequiredView followed by castView lets one view serve as both a typed field and a click
    // source; the description names both uses for the missing-view error.
    View localView = Utils.findRequiredView(paramView, R.id.select_wrapper, "field 'mSelectedWrapper' and method 'onSelectMedia'");
    target.mSelectedWrapper = Utils.castView(localView, R.id.select_wrapper, "field 'mSelectedWrapper'", ViewGroup.class);
    this.viewSelectWrapper = localView;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // rapid double tap toggles the photo only once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onSelectMedia();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.bottom_bar, "field 'mBottomBar' and method 'onHideBars'");
    target.mBottomBar = Utils.castView(localView, R.id.bottom_bar, "field 'mBottomBar'", ViewGroup.class);
    this.viewBottomBar = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onHideBars();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.top_bar, "field 'mTopBar' and method 'onHideBars'");
    target.mTopBar = Utils.castView(localView, R.id.top_bar, "field 'mTopBar'", ViewGroup.class);
    this.viewTopBar = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onHideBars();
      }
    });
    target.mLeftBtn = Utils.findRequiredViewAsType(paramView, R.id.left_btn, "field 'mLeftBtn'", ImageButton.class);
    target.mRightBtn = Utils.findRequiredViewAsType(paramView, R.id.right_btn, "field 'mRightBtn'", Button.class);
  }

  @Override
  public void unbind()
  {
    FullscreenPickPhotoFragment localFullscreenPickPhotoFragment = this.target;
    // target is nulled on the first unbind, so a second call throws here before any view is
    // touched.
    if (localFullscreenPickPhotoFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localFullscreenPickPhotoFragment.mRecyclerView = null;
    localFullscreenPickPhotoFragment.mIcon = null;
    localFullscreenPickPhotoFragment.mSelectedWrapper = null;
    localFullscreenPickPhotoFragment.mBottomBar = null;
    localFullscreenPickPhotoFragment.mTopBar = null;
    localFullscreenPickPhotoFragment.mLeftBtn = null;
    localFullscreenPickPhotoFragment.mRightBtn = null;
    // Clearing the listeners stops the retained views from holding the fragment after unbind.
    this.viewSelectWrapper.setOnClickListener(null);
    this.viewSelectWrapper = null;
    this.viewBottomBar.setOnClickListener(null);
    this.viewBottomBar = null;
    this.viewTopBar.setOnClickListener(null);
    this.viewTopBar = null;
  }
}
