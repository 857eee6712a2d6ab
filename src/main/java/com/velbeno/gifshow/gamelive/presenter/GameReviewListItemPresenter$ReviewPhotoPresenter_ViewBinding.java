/*
 * Binds the photo presenter's photo_list RecyclerView when constructed and clears it in unbind.
 * The lookup is required, so a layout without photo_list fails during binding. A second unbind
 * throws because target is already null.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewListItemPresenter$ReviewPhotoPresenter_ViewBinding implements Unbinder {

    private GameReviewListItemPresenter.ReviewPhotoPresenter target;

    public GameReviewListItemPresenter$ReviewPhotoPresenter_ViewBinding(GameReviewListItemPresenter.ReviewPhotoPresenter target,
        View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameReviewListItemPresenter.ReviewPhotoPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
