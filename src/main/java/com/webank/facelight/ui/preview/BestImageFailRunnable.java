/*
 * UI-thread task that ends the progress animation and attaches BestImageFailCallback to report the
 * failure.
 */
package com.webank.facelight.ui.preview;

final class BestImageFailRunnable implements Runnable
{
    final UploadResultListener parent;


    BestImageFailRunnable(UploadResultListener resultListener)
    {
        parent = resultListener;
    }


    @Override
    public final void run()
    {
        parent.host.previewLayout.progressAnimator.endProgress(new BestImageFailCallback(this));
    }
}
