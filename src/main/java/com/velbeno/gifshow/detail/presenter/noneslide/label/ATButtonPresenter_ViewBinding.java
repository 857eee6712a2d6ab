/*
 * Looks up the presenter's two required views under a root view and clears them again on unbind.
 * The constructor assigns mAtButton and mEditorHolderText. unbind nulls them together with its own
 * target. Only the first unbind succeeds.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ATButtonPresenter_ViewBinding implements Unbinder {
    private ATButtonPresenter target;

    public ATButtonPresenter_ViewBinding(ATButtonPresenter aTButtonPresenter, View view) {
        this.target = aTButtonPresenter;
        // findRequiredView throws if the id is not found under the root; the quoted field name
        // goes into that error message.
        aTButtonPresenter.mAtButton = Utils.findRequiredView(view, R.id.at_button, "field 'mAtButton'");
        aTButtonPresenter.mEditorHolderText = Utils.findRequiredView(view, R.id.editor_holder_text, "field 'mEditorHolderText'");
    }

    @Override
    public void unbind() {
        ATButtonPresenter aTButtonPresenter = this.target;
        if (aTButtonPresenter != null) {
            // Clearing target first makes any later unbind reach the exception below.
            this.target = null;
            aTButtonPresenter.mAtButton = null;
            aTButtonPresenter.mEditorHolderText = null;
            return;
        }
        // Reached on the second and every later unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
