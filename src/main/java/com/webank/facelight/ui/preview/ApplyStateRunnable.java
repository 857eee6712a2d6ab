/*
 * Applies the integer captured at construction as the mask color of the fragment's preview mask
 * view each time it is run.
 */
package com.webank.facelight.ui.preview;

final class ApplyStateRunnable implements Runnable {
    final FaceLiveFragment fragment;
    final int state;

    ApplyStateRunnable(FaceLiveFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void run() {
        fragment.previewLayout.maskView.setMaskColor(state);
    }
}
