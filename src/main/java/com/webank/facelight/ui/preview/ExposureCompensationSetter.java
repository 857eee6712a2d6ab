/*
 * Camera parameter operator applied through the camera config. The value it saves is what
 * ExposureBackupRestorer later writes back, so this setter has to run first for a restore to have
 * a real backup.
 */
package com.webank.facelight.ui.preview;

import android.hardware.Camera;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.mbank.wecamera.config.operator.ParameterOperator;
import com.webank.normal.tools.LogUtil;

// Backs up the current exposure compensation and switches the camera to the minimum one.
final class ExposureCompensationSetter implements ParameterOperator
{
    final FaceLiveFragment host;


    ExposureCompensationSetter(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void operate(Camera.Parameters parameters)
    {
        // Starts at 0 so a failing getter still leaves a value to save as the backup.
        int exposureCompensation = 0;
        try
        {
            exposureCompensation = parameters.getExposureCompensation();
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        // Saved in the face library singleton, where the restorer reads it back.
        YoutuFaceReflect.getInstance().FRSetISObackup(exposureCompensation);
        // Unlike the getter above, this read and the set below are not wrapped, so their
        // exceptions reach the caller.
        int minExposureCompensation = parameters.getMinExposureCompensation();
        parameters.setExposureCompensation(minExposureCompensation);
        LogUtil.debug(FaceLiveFragment.getLogTag(), "CameraPreview,MinExposureCompensation=" + minExposureCompensation);
    }
}
