/*
 * Fills the countdown label from a source view using ButterKnife and clears it again on unbind.
 * The lookup fails if the required id is absent.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class RiddlePendantView_ViewBinding implements Unbinder {
    private RiddlePendantView target;

    public RiddlePendantView_ViewBinding(RiddlePendantView target, View source) {
        this.target = target;
        target.mCountDownTV = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountDownTV'", TextView.class);
    }

    @Override
    public void unbind() {
        RiddlePendantView target = this.target;
        if (target == null) {
            // A second unbind finds the target already cleared and throws instead of silently
            // doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCountDownTV = null;
    }
}
