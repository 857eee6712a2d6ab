/*
 * Looks up the debug label of ExpTagPresenter by id in the given root view and stores it on the
 * presenter. unbind clears the label and the target reference. A missing or wrongly typed view
 * makes construction throw. Calling unbind twice throws IllegalStateException because target is
 * already null.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ExpTagPresenter_ViewBinding implements Unbinder {

    private ExpTagPresenter target;

    public ExpTagPresenter_ViewBinding(ExpTagPresenter expTagPresenter, View view) {
        this.target = expTagPresenter;
        expTagPresenter.mView = Utils.findRequiredViewAsType(view, R.id.debug_exp_tag, "field 'mView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ExpTagPresenter expTagPresenter = this.target;
        if (expTagPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        expTagPresenter.mView = null;
    }
}
