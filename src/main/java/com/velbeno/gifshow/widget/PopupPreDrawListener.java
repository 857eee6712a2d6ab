package com.velbeno.gifshow.widget;

import android.view.ViewTreeObserver;

/**
 * Binds a VerifyPopup's content once, right before the popup is first drawn.
 */
public final class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final VerifyPopup popup;

    public PopupPreDrawListener(VerifyPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onPreDraw() {
        popup.popupWindow.getContentView().getViewTreeObserver().removeOnPreDrawListener(this);
        popup.bindContent(popup);
        return true;
    }
}
