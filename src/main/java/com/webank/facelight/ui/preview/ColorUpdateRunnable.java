/*
 * When run while the fragment is attached, it sets the tip text color from the SDK color mode and
 * sets the mask color from a color resource.
 */
package com.webank.facelight.ui.preview;

import com.kwai.android.gzone.R;

final class ColorUpdateRunnable implements Runnable {
    final FaceLiveFragment fragment;

    ColorUpdateRunnable(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getResources needs the fragment to be attached, so a detached fragment makes the
        // runnable do nothing at all.
        if (fragment.isAdded()) {
            if (fragment.verifySdk.colorMode.equals("white")) {
                fragment.tipText.setTextColor(FaceLiveFragment.getColor(fragment,R.color.wbcf_sdk_base_blue));
            } else {
                fragment.tipText.setTextColor(FaceLiveFragment.getColor(fragment,R.color.wbcf_white));
            }
            // Unlike ApplyTextColorRunnable, the mask color here is read from a resource, not a
            // fixed integer.
            fragment.previewLayout.maskView.setMaskColor(fragment.getResources().getColor(R.color.wbcf_sdk_base_blue));
        }
    }
}
