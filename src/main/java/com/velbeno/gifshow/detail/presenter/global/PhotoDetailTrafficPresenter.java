/*
 * On each bind, shows at most one traffic or volume prompt. Nothing is shown when slide play is
 * enabled and the slide play guide is still due for its first display.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.freetraffic.FreeTrafficPrompt;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.AppUtils;

public class PhotoDetailTrafficPresenter extends PresenterV2 {

    Holder<Boolean> slidePlayEnabled;

    /**
     * Static, so every instance in the process shares it, and it starts as true.
     */
    private static boolean trafficHintShown = true;

    @Override
    protected final void onBind() {
        super.onBind();
        // Example: slide play enabled with isFirstShowSlidePlayGuide true makes the whole
        // condition false, so no prompt is shown on this bind.
        if (!slidePlayEnabled.get() || !AppPreferences.isFirstShowSlidePlayGuide()) {
            if (FreeTrafficPrompt.hasNewFlowAlert()) {
                // A new flow alert takes priority over the toast, the volume hint and the page.
                FreeTrafficPrompt.savePendingFlowAlert();
            } else {
                if (FreeTrafficPrompt.shouldShowFreeTrafficToast()) {
                    FreeTrafficPrompt.showPendingToast();
                } else {
                    // The volume hint is shown at most once per process
                    if (trafficHintShown && AppUtils.isVolumeLow(getContext())) {
                        trafficHintShown = false;
                        ToastUtil.info(R.string.adjust_volume_hint, new Object[0]);
                    } else {
                        FreeTrafficPrompt.showFreeTrafficPage((GifshowActivity) getActivity());
                    }
                }
            }
        }
    }
}
