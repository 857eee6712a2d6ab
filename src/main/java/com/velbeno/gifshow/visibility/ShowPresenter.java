/*
 * On each bind, makes the presenter's view visible and resets its layout params to the height and
 * width fields; the view must already have layout params.
 */
package com.velbeno.gifshow.visibility;

import android.view.View;
import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class ShowPresenter extends PresenterV2 {
    /**
     * The values -2 and -1 are ViewGroup.LayoutParams.WRAP_CONTENT and MATCH_PARENT, so the height
     * wraps the content and the width fills the parent.
     */
    private int height = -2;
    private int width = -1;

    @Override
    protected final void onBind() {
        super.onBind();
        getView().setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        layoutParams.height = this.height;
        layoutParams.width = this.width;
        getView().setLayoutParams(layoutParams);
    }
}
