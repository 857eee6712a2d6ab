/*
 * Stores a new metering areas list on the fragment and, when the camera is ready, pushes it to the
 * camera through an update request carrying MeteringAreasSetter. While the camera is not ready,
 * the list is only kept on the fragment.
 */
package com.webank.facelight.ui.preview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.webank.normal.tools.LogUtil;

import java.util.List;

final class SetMeteringRectRunnable implements Runnable
{
    final List areas;
    final FaceLiveFragment host;


    SetMeteringRectRunnable(FaceLiveFragment host, List list)
    {
        this.host = host;
        areas = list;
    }


    @Override
    public final void run()
    {
        LogUtil.error(FaceLiveFragment.getLogTag(), "onDrawRect setMeteringRect threadName=" + Thread.currentThread().getName());
        FaceLiveFragment host = this.host;
        List areas = this.areas;
        LogUtil.error(FaceLiveFragment.TAG, "WeCamera setMeteringAreas threadName=" + Thread.currentThread().getName());
        // Stored before the update because MeteringAreasSetter reads host.meteringAreas when the
        // camera applies it.
        host.meteringAreas = areas;
        if (host.cameraReady)
        {
            try
            {
                host.wecamera.updateConfig(new com.webank.mbank.wecamera.config.UpdateRequest.Builder().configOperator(new MeteringAreasSetter(host)).build());
            }
            catch (Exception e)
            {
                // A failed update is only logged; the stored list stays on the fragment.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
