/*
 * Shows a network-failure toast for the player presenter, titled with the error prompt string.
 */
package com.velbeno.gifshow.detail.presenter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

final class PhotoMediaPlayerNetworkTipTask implements Runnable {
    private final PhotoMediaPlayerPresenter presenter;

    PhotoMediaPlayerNetworkTipTask(PhotoMediaPlayerPresenter photoMediaPlayerPresenter) {
        this.presenter = photoMediaPlayerPresenter;
    }

    @Override
    public final void run() {
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = this.presenter;
        // Nothing is shown if the presenter is no longer bound, so a run after unbind is harmless.
        if (photoMediaPlayerPresenter.isBound()) {
            ToastUtil.alert(R.string.error_prompt, photoMediaPlayerPresenter.getString(R.string.network_failed_tip));
        }
    }
}
