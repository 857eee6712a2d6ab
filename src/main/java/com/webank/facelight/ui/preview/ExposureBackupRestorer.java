package com.webank.facelight.ui.preview;

import android.hardware.Camera;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.mbank.wecamera.b.hardware.i;

/**
 * Writes back the exposure compensation backed up by ExposureCompensationSetter and releases the
 * white-balance lock.
 */
final class ExposureBackupRestorer implements i
{
    final FaceLiveFragment host;


    ExposureBackupRestorer(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void a(Camera.Parameters parameters)
    {
        // The cast truncates any fraction toward zero.
        int exposureCompensation = (int) YoutuFaceReflect.getInstance().FRGetISObackup();
        try
        {
            // Both settings share one try, so a throw here leaves the white-balance lock
            // unchanged.
            parameters.setExposureCompensation(exposureCompensation);
            parameters.setAutoWhiteBalanceLock(false);
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
