/*
 * Assigns each of LiveNotifyUserItemPresenter's five bound view fields from the given root view by
 * id when constructed. unbind nulls them all and works once.
 */
package com.velbeno.gifshow.settings.live;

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

    public LiveNotifyUserItemPresenter_ViewBinding(LiveNotifyUserItemPresenter liveNotifyUserItemPresenter, View view) {
        this.target = liveNotifyUserItemPresenter;
        // Each lookup fails if the id is absent or the view is not of the given class. The quoted
        // string names the field in that failure, so a layout change that drops or retypes any of
        // these ids breaks construction.
        liveNotifyUserItemPresenter.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        liveNotifyUserItemPresenter.mLiveAnimLottieView = Utils.findRequiredViewAsType(view, R.id.live_anim, "field 'mLiveAnimLottieView'", LottieAnimationView.class);
        liveNotifyUserItemPresenter.mUserNameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'mUserNameView'", EmojiTextView.class);
        liveNotifyUserItemPresenter.mUserInfoView = Utils.findRequiredViewAsType(view, R.id.info, "field 'mUserInfoView'", EmojiTextView.class);
        liveNotifyUserItemPresenter.mNotifySwitchButton = Utils.findRequiredViewAsType(view, R.id.switch_btn, "field 'mNotifySwitchButton'", SlipSwitchButton.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the five view fields are cleared. A second call then finds it
        // null and throws, so each binding object can be unbound exactly once.
        LiveNotifyUserItemPresenter liveNotifyUserItemPresenter = this.target;
        if (liveNotifyUserItemPresenter != null) {
            this.target = null;
            liveNotifyUserItemPresenter.mAvatarView = null;
            liveNotifyUserItemPresenter.mLiveAnimLottieView = null;
            liveNotifyUserItemPresenter.mUserNameView = null;
            liveNotifyUserItemPresenter.mUserInfoView = null;
            liveNotifyUserItemPresenter.mNotifySwitchButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
