/*
 * Quits the preview mask and then releases the fragment's resources; when previewMask is null
 * neither step runs.
 */
package com.webank.facelight.ui.preview;

final class StopPreviewRunnable implements Runnable
{
    final FaceLiveFragment host;


    StopPreviewRunnable(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void run()
    {
        if (host.previewMask != null)
        {
            host.previewMask.quit();
            FaceLiveFragment.releaseResources(host);
        }
    }
}
