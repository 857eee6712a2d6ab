/*
 * Groups the same-frame popup presenter with the flag it shares.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.record.sameframe.SameFrameUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SameFramePopupGroupPresenter extends PresenterV2 {
    /**
     * Passed to the child presenter and starts false; it is the only state the group holds.
     */
    private final AtomicBoolean popupShowing;

    public SameFramePopupGroupPresenter() {
        this.popupShowing = new AtomicBoolean(false);
        this.popupShowing.set(false);
        // Without same-frame support, no child presenter is added.
        if (SameFrameUtils.isSameFrameSupported()) {
            add(new SameFramePopupWindowPresenter(this.popupShowing));
        }
    }
}
