/*
 * Connects PhotoClickPresenter to its layout: the constructor requires the player_cover view in
 * source as a plain View and stores it in mAnchor; unbind clears mAnchor and the target.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoClickPresenter_ViewBinding implements Unbinder {
    private PhotoClickPresenter target;

    public PhotoClickPresenter_ViewBinding(PhotoClickPresenter target, View source) {
        this.target = target;

        target.mAnchor = Utils.findRequiredView(source, R.id.player_cover, "field 'mAnchor'");
    }

    @Override
    public void unbind() {
        PhotoClickPresenter target = this.target;
        // Throws on a second unbind, since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnchor = null;
    }
}
