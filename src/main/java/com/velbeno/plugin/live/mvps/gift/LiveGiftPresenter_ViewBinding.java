/*
 * Butter Knife binding for LiveGiftPresenter: the constructor looks up seven views by id in the
 * given root and assigns them to the presenter's fields, and unbind() clears the same fields. The
 * presenter reference held here is the only state, and whether it is null shows whether the
 * bindings are still in place.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.gift.GiftAnimContainerView;
import com.velbeno.plugin.gift.GiftComboAnimationView;

public class LiveGiftPresenter_ViewBinding implements Unbinder {
    private LiveGiftPresenter presenter;

    public LiveGiftPresenter_ViewBinding(LiveGiftPresenter target, View source) {
        this.presenter = target;
        // findRequiredView throws an IllegalStateException naming the field when an id is absent
        // from source, and the AsType form also checks the view's class.
        target.mLiveGift = Utils.findRequiredViewAsType(source, R.id.live_gift, "field 'mLiveGift'", ImageView.class);
        target.mGiftComboAnimationView = Utils.findRequiredViewAsType(source, R.id.combo_send_gift_anim_btn, "field 'mGiftComboAnimationView'", GiftComboAnimationView.class);
        target.mGiftAnimContainerView = Utils.findRequiredViewAsType(source, R.id.gift_anim_container, "field 'mGiftAnimContainerView'", GiftAnimContainerView.class);
        target.mGiftContainerView = Utils.findRequiredView(source, R.id.gift_container, "field 'mGiftContainerView'");
        target.mTapEffectView = Utils.findRequiredView(source, R.id.tap_effect, "field 'mTapEffectView'");
        target.mLiveGiftDotNotify = Utils.findRequiredViewAsType(source, R.id.live_gift_dot_notify, "field 'mLiveGiftDotNotify'", ImageView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LiveGiftPresenter target = this.presenter;
        // A second unbind() throws, because the first one sets presenter to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.presenter = null;
        target.mLiveGift = null;
        target.mGiftComboAnimationView = null;
        target.mGiftAnimContainerView = null;
        target.mGiftContainerView = null;
        target.mTapEffectView = null;
        target.mLiveGiftDotNotify = null;
        target.mBottomBar = null;
    }
}
