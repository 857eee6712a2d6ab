/*
 * On each profile change, redraws the header background as soon as the header image has a nonzero
 * width, then marks backgroundSet. At width 0 it instead registers a global layout listener, so
 * updateHeaderBackground isn't called here on an unmeasured view. The boolean argument is ignored.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.profile.listener.ProfileChangeListener;

final class HeaderBackgroundLayoutListener
  implements ProfileChangeListener
{
  private final HeaderBackgroundPresenter presenter;

  HeaderBackgroundLayoutListener(HeaderBackgroundPresenter paramHeaderBackgroundPresenter)
  {
    this.presenter = paramHeaderBackgroundPresenter;
  }

  @Override
  public final void onProfileChanged(boolean paramBoolean)
  {
    HeaderBackgroundPresenter localPresenter = this.presenter;
    if (localPresenter.mHeaderImage.getWidth() > 0) {
      localPresenter.updateHeaderBackground();
      // The flag is set only on the direct path; on the deferred path, setting it is left to the
      // global layout listener.
      localPresenter.backgroundSet = true;
    }
    else {
      // Not laid out yet: wait for the header image's layout pass
      localPresenter.mHeaderImage.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderBackgroundGlobalLayoutListener(localPresenter));
    }
  }
}
