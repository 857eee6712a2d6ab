/*
 * Subscribes a TextureSurfaceUpdater for the presenter to videoPlayModule.playStartSubject, so
 * each emission rebinds the player's surface. The apply input is ignored, and each call adds
 * another subscription.
 */
package com.velbeno.gifshow.detail.presenter;

final class TextureViewSubscribeFunction implements com.google.common.base.Function {

    private final TextureViewPresenter presenter;

    TextureViewSubscribeFunction(TextureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object input) {
        TextureViewPresenter presenter = this.presenter;
        // videoPlayModule must already be injected, or this line throws NullPointerException.
        return presenter.videoPlayModule.playStartSubject.subscribe(new TextureSurfaceUpdater(presenter));
    }
}
