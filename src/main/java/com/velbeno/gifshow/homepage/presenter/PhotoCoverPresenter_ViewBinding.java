/*
 * Connects PhotoCoverPresenter to its layout: the constructor requires the player_cover view in
 * source, typed as the image view, and stores it in mCoverView; unbind clears that field and the
 * target.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoCoverPresenter_ViewBinding implements Unbinder {
    private PhotoCoverPresenter target;

    public PhotoCoverPresenter_ViewBinding(PhotoCoverPresenter target, View source) {
        this.target = target;

        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.player_cover, "field 'mCoverView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        PhotoCoverPresenter target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoverView = null;
    }
}
