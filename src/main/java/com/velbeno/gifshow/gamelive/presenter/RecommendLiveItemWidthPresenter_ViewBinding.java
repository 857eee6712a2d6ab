/*
 * Wires RecommendLiveItemWidthPresenter's cover and container fields from the source view, and
 * unbind clears them. Each lookup fails with an exception when the id is missing or has another
 * type.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class RecommendLiveItemWidthPresenter_ViewBinding implements Unbinder {
    private RecommendLiveItemWidthPresenter target;
    public RecommendLiveItemWidthPresenter_ViewBinding(RecommendLiveItemWidthPresenter target, View source) {
        this.target = target;
        target.mGameCoverContainer = Utils.findRequiredViewAsType(source, R.id.game_live_cover, "field 'mGameCoverContainer'", KwaiImageView.class);
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.game_live_container, "field 'mContainerView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RecommendLiveItemWidthPresenter target = this.target;
        // target is set to null on the first unbind, so any second call throws
        // IllegalStateException instead of clearing again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGameCoverContainer = null;
            target.mContainerView = null;
        }
    }
}
