/*
 * Camera parameter operator that puts back the exposure compensation saved in the face library and
 * releases the auto white balance lock. It reads the value that ExposureCompensationSetter stored
 * before lowering exposure, so it restores only what that setter last saved.
 */
package com.webank.facelight.ui.preview;

import android.hardware.Camera;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.mbank.wecamera.config.operator.ParameterOperator;

final class ExposureBackupRestorer implements ParameterOperator
{
    final FaceLiveFragment host;


    ExposureBackupRestorer(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void operate(Camera.Parameters parameters)
    {
        // Cast to int because the camera takes exposure compensation as an integer step.
        int exposureCompensation = (int) YoutuFaceReflect.getInstance().FRGetISObackup();
        try
        {
            parameters.setExposureCompensation(exposureCompensation);
            parameters.setAutoWhiteBalanceLock(false);
        }
        catch (Exception e)
        {
            // If the lock call throws, the exposure change above stays applied and the error is
            // only logged.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
