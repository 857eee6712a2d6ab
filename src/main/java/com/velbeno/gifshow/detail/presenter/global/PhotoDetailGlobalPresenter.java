/*
 * Composes the detail page's back, flow, phone call and traffic presenters as children, added in
 * that order.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class PhotoDetailGlobalPresenter extends PresenterV2 {

    public PhotoDetailGlobalPresenter() {
        add(new PhotoDetailBackPresenter());
        add(new PhotoDetailFlowPresenter());
        add(new PhotoPhoneCallPresenter());
        add(new PhotoDetailTrafficPresenter());
    }
}
