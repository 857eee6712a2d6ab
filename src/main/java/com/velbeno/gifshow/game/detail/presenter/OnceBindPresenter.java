/*
 * Base presenter whose subclasses put one-time setup in onBindOnce(). firstBind is cleared before
 * the hook runs, so later binds skip it.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public class OnceBindPresenter extends PresenterV2 {
    private boolean firstBind = true;

    // Forwards only the first bind to onBindOnce().
    @Override
    protected void onBind() {
        if (this.firstBind) {
            this.firstBind = false;
            onBindOnce();
        }
    }

    protected void onBindOnce() {
    }
}
