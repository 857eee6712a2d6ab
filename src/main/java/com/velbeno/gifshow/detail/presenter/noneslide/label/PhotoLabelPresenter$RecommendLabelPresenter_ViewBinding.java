/*
 * Binds the recommend-label presenter's mView to the recommend_reason_tv TextView found under the
 * given root, and the lookup fails if the view is absent or has another type. unbind may run only
 * once: it nulls target first, then the field, and a repeated call throws IllegalStateException.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLabelPresenter$RecommendLabelPresenter_ViewBinding implements Unbinder {
    private PhotoLabelPresenter.RecommendLabelPresenter target;

    public PhotoLabelPresenter$RecommendLabelPresenter_ViewBinding(PhotoLabelPresenter.RecommendLabelPresenter recommendLabelPresenter, View view) {
        this.target = recommendLabelPresenter;
        recommendLabelPresenter.mView = Utils.findRequiredViewAsType(view, R.id.recommend_reason_tv, "field 'mView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoLabelPresenter.RecommendLabelPresenter recommendLabelPresenter = this.target;
        if (recommendLabelPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        recommendLabelPresenter.mView = null;
    }
}
