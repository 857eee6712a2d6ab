/*
 * Butter Knife binder for PhotoDisclaimerPresenter: the constructor finds
 * R.id.photo_disclaimer_text under the source view and stores it as a TextView in mDisclaimerView,
 * and unbind clears that field.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoDisclaimerPresenter_ViewBinding implements Unbinder {
    private PhotoDisclaimerPresenter target;

    public PhotoDisclaimerPresenter_ViewBinding(PhotoDisclaimerPresenter target, View source) {
        this.target = target;

        // The required lookup throws when the id is missing or the view is not a TextView.
        target.mDisclaimerView = Utils.findRequiredViewAsType(source, R.id.photo_disclaimer_text, "field 'mDisclaimerView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoDisclaimerPresenter target = this.target;
        // A second unbind call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDisclaimerView = null;
    }
}
