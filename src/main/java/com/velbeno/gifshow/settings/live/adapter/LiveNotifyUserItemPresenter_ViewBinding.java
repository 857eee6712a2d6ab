/*
 * Looks up the presenter's five views by id in the row's view and assigns them to its fields;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls those
 * fields and the stored target, and a second call throws IllegalStateException, so each binding
 * can be cleared only once.
 */
package com.velbeno.gifshow.settings.live.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class LiveNotifyUserItemPresenter_ViewBinding implements Unbinder {
    private LiveNotifyUserItemPresenter target;

    public LiveNotifyUserItemPresenter_ViewBinding(LiveNotifyUserItemPresenter target, View source) {
        this.target = target;
        // The field description passed with each lookup is used in the error message when that
        // view cannot be found or cast.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mLiveAnimLottieView = Utils.findRequiredViewAsType(source, R.id.live_anim, "field 'mLiveAnimLottieView'", LottieAnimationView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserNameView'", EmojiTextView.class);
        target.mUserInfoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mUserInfoView'", EmojiTextView.class);
        target.mNotifySwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mNotifySwitchButton'", SlipSwitchButton.class);
    }

    @Override
    public void unbind() {
        LiveNotifyUserItemPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the null check above rejects any repeat
        // call.
        this.target = null;
        target.mAvatarView = null;
        target.mLiveAnimLottieView = null;
        target.mUserNameView = null;
        target.mUserInfoView = null;
        target.mNotifySwitchButton = null;
    }
}
