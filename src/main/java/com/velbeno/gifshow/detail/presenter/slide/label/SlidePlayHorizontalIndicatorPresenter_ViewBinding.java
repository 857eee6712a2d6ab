/*
 * Looks up R.id.horizontal_indicator as a TextView and R.id.view_pager_photos as a PhotosViewPager
 * in source, then stores them in the presenter's two view fields.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;

public class SlidePlayHorizontalIndicatorPresenter_ViewBinding implements Unbinder {
  private SlidePlayHorizontalIndicatorPresenter target;

  public SlidePlayHorizontalIndicatorPresenter_ViewBinding(
          SlidePlayHorizontalIndicatorPresenter target, View source) {
    this.target = target;

    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.horizontal_indicator, "field 'mIndicatorView'", TextView.class);
    target.mPhotosPagerView = Utils.findRequiredViewAsType(source, R.id.view_pager_photos, "field 'mPhotosPagerView'", PhotosViewPager.class);
  }

  @Override
  public void unbind() {
    SlidePlayHorizontalIndicatorPresenter target = this.target;
    // A second unbind throws here. The first unbind drops the target and then nulls both view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorView = null;
    target.mPhotosPagerView = null;
  }
}
