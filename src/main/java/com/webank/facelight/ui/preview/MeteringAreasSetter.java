/*
 * Camera parameter operator that applies the metering areas list the fragment holds at the moment
 * it runs; SetMeteringRectRunnable stores that list just before submitting this operator.
 */
package com.webank.facelight.ui.preview;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.operator.ParameterOperator;

final class MeteringAreasSetter implements ParameterOperator
{
    final FaceLiveFragment host;


    MeteringAreasSetter(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void operate(Camera.Parameters parameters)
    {
        parameters.setMeteringAreas(host.meteringAreas);
    }
}
