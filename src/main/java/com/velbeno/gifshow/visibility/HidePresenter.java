/*
 * On each bind, hides the presenter's view and shrinks its layout params to 0 by 0. The view must
 * already have layout params, or the field writes fail.
 */
package com.velbeno.gifshow.visibility;

import android.view.View;
import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class HidePresenter extends PresenterV2 {
    @Override
    protected final void onBind() {
        super.onBind();
        getView().setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = 0;
        getView().setLayoutParams(layoutParams);
    }
}
