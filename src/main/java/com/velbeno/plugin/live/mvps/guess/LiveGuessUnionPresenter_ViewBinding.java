/*
 * A Butterknife binding that fills the presenter's gift combo button field from the source view,
 * failing when that required view is missing, and clears the field on unbind.
 */
package com.velbeno.plugin.live.mvps.guess;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.GiftComboAnimationView;

public class LiveGuessUnionPresenter_ViewBinding implements Unbinder {
    private LiveGuessUnionPresenter target;

    public LiveGuessUnionPresenter_ViewBinding(LiveGuessUnionPresenter target, View source) {
        this.target = target;
        target.mGiftComboAnimationView = Utils.findRequiredViewAsType(source, R.id.combo_send_gift_anim_btn, "field 'mGiftComboAnimationView'", GiftComboAnimationView.class);
    }

    @Override
    public void unbind() {
        LiveGuessUnionPresenter target = this.target;
        // target is set to null after the first unbind, so any second call throws instead of
        // clearing the field again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGiftComboAnimationView = null;
    }
}
