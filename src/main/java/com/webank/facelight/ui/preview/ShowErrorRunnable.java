package com.webank.facelight.ui.preview;

/**
 * Defers a call to FaceLiveFragment.access$8200 with the given message until run() is invoked.
 */
final class ShowErrorRunnable implements Runnable {
    final FaceLiveFragment fragment;
    final String message;

    ShowErrorRunnable(FaceLiveFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        FaceLiveFragment.access$8200(fragment, message);
    }
}
