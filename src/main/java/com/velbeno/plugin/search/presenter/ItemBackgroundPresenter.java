/*
 * Presenter carrying a background value that its injector fills; binding adds nothing to the
 * superclass.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public class ItemBackgroundPresenter extends PresenterV2 {
    int background;

    @Override
    protected final void onBind() {
        super.onBind();
    }
}
