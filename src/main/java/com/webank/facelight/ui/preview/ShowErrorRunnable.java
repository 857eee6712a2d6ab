package com.webank.facelight.ui.preview;

/**
 * Defers a call to FaceLiveFragment.reportError with the given error domain until run() is invoked.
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
        FaceLiveFragment.reportError(fragment, message);
    }
}
