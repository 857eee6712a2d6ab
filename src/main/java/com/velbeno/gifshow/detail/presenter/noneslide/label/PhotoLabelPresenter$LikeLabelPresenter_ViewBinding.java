/*
 * Binds the like-label presenter's mView to the stat_like view as a plain View, with no type cast.
 * unbind releases it once and throws if the bindings were already cleared.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLabelPresenter$LikeLabelPresenter_ViewBinding implements Unbinder {
    private PhotoLabelPresenter.LikeLabelPresenter target;

    public PhotoLabelPresenter$LikeLabelPresenter_ViewBinding(PhotoLabelPresenter.LikeLabelPresenter likeLabelPresenter, View view) {
        this.target = likeLabelPresenter;
        // Any view type is accepted here because renderLikes looks up its number_like child
        // itself.
        likeLabelPresenter.mView = Utils.findRequiredView(view, R.id.stat_like, "field 'mView'");
    }

    @Override
    public void unbind() {
        PhotoLabelPresenter.LikeLabelPresenter likeLabelPresenter = this.target;
        if (likeLabelPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        likeLabelPresenter.mView = null;
    }
}
