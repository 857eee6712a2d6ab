package com.velbeno.gifshow.visibility;

import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class ShowPresenter extends PresenterV2 {
    private int height = -2;
    private int width = -1;

    @Override
    protected final void onBind() {
        super.onBind();
        this.holder.view.setVisibility(0);
        ViewGroup.LayoutParams layoutParams = this.holder.view.getLayoutParams();
        layoutParams.height = this.height;
        layoutParams.width = this.width;
        this.holder.view.setLayoutParams(layoutParams);
    }
}
