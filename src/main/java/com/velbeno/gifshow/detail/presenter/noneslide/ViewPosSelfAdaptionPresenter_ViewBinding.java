/*
 * Butter Knife binding that fills the presenter's three view fields from a root view and clears
 * them on unbind.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ViewPosSelfAdaptionPresenter_ViewBinding implements Unbinder {
    private ViewPosSelfAdaptionPresenter target;

    public ViewPosSelfAdaptionPresenter_ViewBinding(ViewPosSelfAdaptionPresenter target, View source) {
        this.target = target;

        // Only this view is required, and the bind throws if it is missing. The indicator and
        // anchor may be null, which is why the listeners null-check them.
        target.mInappropriateView = Utils.findRequiredView(source, R.id.inappropriate, "field 'mInappropriateView'");
        target.mIndicatorView = source.findViewById(R.id.indicator);
        target.mAnchorView = source.findViewById(R.id.player_message_layout);
    }

    @Override
    public void unbind() {
        ViewPosSelfAdaptionPresenter target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInappropriateView = null;
        target.mIndicatorView = null;
        target.mAnchorView = null;
    }
}
