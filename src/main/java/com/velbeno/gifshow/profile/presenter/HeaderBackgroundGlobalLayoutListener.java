/*
 * One-shot layout callback for the header image. On the first global layout it sets the
 * presenter's header background, but only if the image has a nonzero width and the background was
 * not set yet.
 */
package com.velbeno.gifshow.profile.presenter;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver;

import com.velbeno.utility.AppUtils;

final class HeaderBackgroundGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HeaderBackgroundPresenter presenter;

    HeaderBackgroundGlobalLayoutListener(HeaderBackgroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @TargetApi(16)
    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; older devices need the deprecated
        // removeGlobalOnLayoutListener.
        if (AppUtils.isSdkAtLeast(16)) {
            presenter.mHeaderImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            presenter.mHeaderImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // A width of 0 means the image is not laid out yet; the listener is already removed at
        // this point, so no retry happens from here.
        if (presenter.mHeaderImage.getWidth() != 0 && !presenter.backgroundSet) {
            presenter.updateHeaderBackground();
            presenter.backgroundSet = true;
        }
    }
}
