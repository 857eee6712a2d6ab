/*
 * UI-thread task from the upload error path that ends the progress animation and attaches
 * LightDiffFailCallback to report the failure.
 */
package com.webank.facelight.ui.preview;

final class LightDiffFailRunnable implements Runnable
{
    final UploadResultListener parent;


    LightDiffFailRunnable(UploadResultListener resultListener)
    {
        parent = resultListener;
    }


    @Override
    public final void run()
    {
        parent.host.previewLayout.progressAnimator.endProgress(new LightDiffFailCallback(this));
    }
}
