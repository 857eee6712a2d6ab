/*
 * Binds the photo-list RecyclerView of a hot-review card to a ReviewPhotoPresenter and clears it
 * in unbind. The view has no click handler, so only the field is tracked, and a second unbind
 * throws IllegalStateException.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameHotReviewItemPresenter$ReviewPhotoPresenter_ViewBinding implements Unbinder {
    private GameHotReviewItemPresenter.ReviewPhotoPresenter target;

    public GameHotReviewItemPresenter$ReviewPhotoPresenter_ViewBinding(GameHotReviewItemPresenter.ReviewPhotoPresenter target, View view) {
        this.target = target;
        // Throws if the layout has no photo-list view or that view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.photo_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameHotReviewItemPresenter.ReviewPhotoPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
    }
}
