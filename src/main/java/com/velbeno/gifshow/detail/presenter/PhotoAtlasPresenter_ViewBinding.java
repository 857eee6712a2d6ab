/*
 * Binds the three views of PhotoAtlasPresenter from the inflated layout and clears them on unbind.
 * The pager and toast are required and fail at bind time when missing. The text indicator is
 * optional and may stay null, which is why the presenter checks it before moving it.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;

public class PhotoAtlasPresenter_ViewBinding implements Unbinder {
  private PhotoAtlasPresenter target;

  public PhotoAtlasPresenter_ViewBinding(PhotoAtlasPresenter target, View source) {
    this.target = target;

    target.mPhotosPagerView = Utils.findRequiredViewAsType(source, R.id.view_pager_photos, "field 'mPhotosPagerView'", PhotosViewPager.class);
    target.mToastView = Utils.findRequiredView(source, R.id.toast, "field 'mToastView'");
    target.mTextIndicator = Utils.findOptionalViewAsType(source, R.id.text_indicator, "field 'mTextIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoAtlasPresenter target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosPagerView = null;
    target.mToastView = null;
    target.mTextIndicator = null;
  }
}
