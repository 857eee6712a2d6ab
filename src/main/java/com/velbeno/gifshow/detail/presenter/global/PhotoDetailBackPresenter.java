package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

/**
 * The back step of the detail page's global presenters. Leaving the page is handled by the
 * activity and the toolbar's back button; nothing in the tree names a further job for it, so it
 * only holds its place in PhotoDetailGlobalPresenter.
 */
public class PhotoDetailBackPresenter extends PresenterV2 {
}
