/*
 * Binds the source-text presenter's mView to the tv_source_desc TextView under the given root.
 * unbind drops the reference so the presenter no longer holds the view, and calling it after the
 * target was cleared throws.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLabelPresenter$SourceTextPresenter_ViewBinding implements Unbinder {
    private PhotoLabelPresenter.SourceTextPresenter target;

    public PhotoLabelPresenter$SourceTextPresenter_ViewBinding(PhotoLabelPresenter.SourceTextPresenter sourceTextPresenter, View view) {
        this.target = sourceTextPresenter;
        sourceTextPresenter.mView = Utils.findRequiredViewAsType(view, R.id.tv_source_desc, "field 'mView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoLabelPresenter.SourceTextPresenter sourceTextPresenter = this.target;
        // target doubles as the bound flag.
        if (sourceTextPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        sourceTextPresenter.mView = null;
    }
}
