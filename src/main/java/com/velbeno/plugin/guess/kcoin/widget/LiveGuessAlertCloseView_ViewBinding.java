/*
 * ButterKnife binding for the close view: the constructor looks up the required icon in source,
 * and unbind clears it.
 */
package com.velbeno.plugin.guess.kcoin.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveGuessAlertCloseView_ViewBinding implements Unbinder {
    private LiveGuessAlertCloseView target;

    public LiveGuessAlertCloseView_ViewBinding(LiveGuessAlertCloseView target, View source) {
        this.target = target;
        target.closeIcon = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon'");
    }

    @Override
    public void unbind() {
        LiveGuessAlertCloseView target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.closeIcon = null;
    }
}
