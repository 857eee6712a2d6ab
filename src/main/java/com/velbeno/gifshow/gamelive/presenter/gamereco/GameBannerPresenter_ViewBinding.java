/*
 * Finds the banner image and its container in the item view and assigns them to the presenter's
 * fields. findRequiredViewAsType fails when a view is missing or has another type. unbind nulls
 * those fields and the target reference.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.widget2.AspectLinearLayout;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameBannerPresenter_ViewBinding implements Unbinder {
    private GameBannerPresenter target;

    public GameBannerPresenter_ViewBinding(GameBannerPresenter target, View source) {
        this.target = target;
        target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mBannerImageView'", KwaiImageView.class);
        target.mAspectLinearLayout = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mAspectLinearLayout'", AspectLinearLayout.class);
    }

    @Override
    public void unbind() {
        GameBannerPresenter target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBannerImageView = null;
            target.mAspectLinearLayout = null;
        }
    }
}
