/*
 * Reloads the visibility presenter's video module for the current photo whenever a value arrives.
 * It replaces the module's photo, detaches the module and reinitialises its source. The module is
 * reattached only while the screen is visible.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;

import io.reactivex.functions.Consumer;

final class SlideStateConsumer implements Consumer
{
    private final SlidePlayVisibilityPresenter presenter;
    
    SlideStateConsumer(final SlidePlayVisibilityPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void accept(final Object o) {
        final SlidePlayVisibilityPresenter presenter = this.presenter;
        ((Boolean)o).booleanValue();
        final DetailVideoPlayModule videoPlayModule = presenter.videoPlayModule;
        videoPlayModule.photo = presenter.photo;
        videoPlayModule.detach(true);
        videoPlayModule.initSource();
        // When the screen is not visible, the module stays detached after initSource.
        if (presenter.screenVisible) {
            presenter.videoPlayModule.onAttach();
        }
    }
}
