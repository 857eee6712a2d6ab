/*
 * UI-thread task that ends the progress animation and attaches UploadFailCallback to report the
 * failure.
 */
package com.webank.facelight.ui.preview;

final class UploadFailRunnable implements Runnable
{
    final UploadResultListener parent;


    UploadFailRunnable(UploadResultListener resultListener)
    {
        parent = resultListener;
    }


    @Override
    public final void run()
    {
        parent.host.previewLayout.progressAnimator.endProgress(new UploadFailCallback(this));
    }
}
