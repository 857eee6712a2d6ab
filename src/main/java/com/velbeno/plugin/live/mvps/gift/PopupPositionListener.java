/*
 * Keeps the gift container clear of the gift popup as the popup's height changes. In portrait the
 * container is lifted by however far it would overlap, and in landscape its offset is reset to
 * zero. Each call also copies the mask view's alpha to the drawing edit view.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.plugin.gift.GiftBoxView;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.CommonPopupView;

final class PopupPositionListener implements CommonPopupView.OnScrollListener {
    private final LiveGiftPresenter presenter;

    PopupPositionListener(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onHeightChanged(int popupHeight) {
        LiveGiftPresenter presenter = this.presenter;
        if (GifshowApplication.isLandscape()) {
            presenter.mGiftContainerView.setTranslationY(0.0f);
        } else {
            int bottom = presenter.mGiftContainerView.getBottom();
            float containerBottom = (float) (((View) presenter.mGiftContainerView.getParent()).getTop() + bottom);
            int windowHeight = UiUtils.getDisplay(presenter.getActivity().getWindow()).getHeight();
            // how far the container's bottom reaches below the popup's top, allowing 3dp
            float overlap = DimenUtils.dpToPx(-3.0f) - (windowHeight - popupHeight - containerBottom);
            if (overlap > 0.0f) {
                presenter.mGiftContainerView.setTranslationY(-overlap);
            } else if (presenter.mGiftContainerView.getTranslationY() != 0.0f) {
                presenter.mGiftContainerView.setTranslationY(0.0f);
            }
        }
        GiftBoxView giftBoxView = presenter.giftBoxView;
        ViewCompat.setAlpha(giftBoxView.drawingEditView, giftBoxView.drawingMaskView.getAlpha());
    }
}
