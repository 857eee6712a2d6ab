/*
 * Holds the header that carries the switch for all live notifications. The fragment creates its
 * presenter when the view is made and fills ModelHolder with the shared settings. It binds the
 * presenter once a page has loaded, and the presenter then sends user switch changes on through
 * SwitchChangeListener.
 */
package com.velbeno.gifshow.settings.live;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.SlipSwitchButton;

import io.reactivex.disposables.Disposable;

public final class LiveNotifyHeaderController {
    LiveNotifyQuickSwitchPresenter quickSwitchPresenter;
    ModelHolder modelHolder = new ModelHolder();
    /**
     * Set on the first page that carries the switch state; onDestroyView unbinds the presenter
     * only when this is true.
     */
    boolean hasLoaded;
    View switchHeader;

    public static class LiveNotifyQuickSwitchPresenter extends PresenterV2 {
        @BindView(R.id.switch_btn)
        SlipSwitchButton mSlipSwitchButton;
        GlobalLiveNoticeSettingInfo settingInfo;
        Disposable subscription;

        @Override
        protected final void onBind() {
            super.onBind();
            this.mSlipSwitchButton.setOnSwitchChangeListener(new SwitchChangeListener(this));
            this.mSlipSwitchButton.setSwitch(this.settingInfo.mGlobalStatus, false);
        }

        @Override
        protected final void onDestroy() {
            super.onDestroy();
            DisposableHelper.dispose(this.subscription);
        }
    }

    public static class ModelHolder {
        GlobalLiveNoticeSettingInfo settingInfo;
    }
}
