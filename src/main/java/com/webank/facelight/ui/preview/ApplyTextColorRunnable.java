/*
 * When run, it colors the tip text from the SDK color mode and then sets a fixed mask color on the
 * preview mask view.
 */
package com.webank.facelight.ui.preview;

import com.kwai.android.gzone.R;

final class ApplyTextColorRunnable implements Runnable {
    final FaceLiveFragment fragment;

    ApplyTextColorRunnable(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only the exact string "white" selects the blue text; any other mode gets white text. A
        // null colorMode would throw here, because equals is called on it.
        if (fragment.verifySdk.colorMode.equals("white")) {
            fragment.tipText.setTextColor(FaceLiveFragment.getColor(fragment, R.color.wbcf_sdk_base_blue));
        } else {
            fragment.tipText.setTextColor(FaceLiveFragment.getColor(fragment,R.color.wbcf_white));
        }
        fragment.previewLayout.maskView.setMaskColor(-1275068417);
    }
}
