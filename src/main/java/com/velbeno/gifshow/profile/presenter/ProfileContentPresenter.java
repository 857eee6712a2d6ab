/*
 * Groups the sticky-tab presenter and the tab presenter as children of one presenter, added in
 * that order at construction.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class ProfileContentPresenter extends PresenterV2 {
  public ProfileContentPresenter() {
    add(new ProfileStickyTabPresenter());
    add(new ProfileTabPresenter());
  }
}
