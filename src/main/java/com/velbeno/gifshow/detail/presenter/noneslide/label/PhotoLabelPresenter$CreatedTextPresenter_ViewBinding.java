/*
 * Binds the created-text presenter's mView to the TextView with id created inside the given root,
 * and the lookup fails if that view is absent or is not a TextView. unbind throws on a second call
 * and otherwise nulls both the target and the field.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLabelPresenter$CreatedTextPresenter_ViewBinding implements Unbinder {
    private PhotoLabelPresenter.CreatedTextPresenter target;

    public PhotoLabelPresenter$CreatedTextPresenter_ViewBinding(PhotoLabelPresenter.CreatedTextPresenter createdTextPresenter, View view) {
        this.target = createdTextPresenter;
        createdTextPresenter.mView = Utils.findRequiredViewAsType(view, R.id.created, "field 'mView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoLabelPresenter.CreatedTextPresenter createdTextPresenter = this.target;
        if (createdTextPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        createdTextPresenter.mView = null;
    }
}
