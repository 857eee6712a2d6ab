package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;

import io.reactivex.subjects.PublishSubject;

/**
 * Ends the detail page's start flow: once the global presenters are bound with the detail param,
 * the flow end listener sets the screen up for the param's photo, and the detail presenters are
 * told that the photo is in place.
 */
public class PhotoDetailFlowPresenter extends PresenterV2 {
    PhotoDetailActivity.PhotoDetailParam detailParam;
    Holder<Boolean> slidePlayEnabled;
    Runnable flowEndListener;
    PublishSubject<Boolean> photoUpdatedEvents;

    @Override
    protected final void onBind() {
        super.onBind();
        if (this.flowEndListener != null) {
            this.flowEndListener.run();
        }
        if (this.photoUpdatedEvents != null && this.detailParam.mPhoto != null) {
            this.photoUpdatedEvents.onNext(true);
        }
    }
}
