/*
 * Camera parameter operator that sets a single weighted focus area from FocusAreaUtil for the
 * fragment's activity, on cameras that support focus areas.
 */
package com.webank.facelight.ui.preview;

import android.hardware.Camera;

import com.webank.facelight.ui.component.FocusAreaUtil;
import com.webank.mbank.wecamera.config.operator.ParameterOperator;
import com.webank.normal.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class FocusAreaConfigurator implements ParameterOperator {
    final FaceLiveFragment fragment;

    FocusAreaConfigurator(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void operate(Camera.Parameters parameters) {
        // A maximum of 0 means focus areas are not supported. setFocusAreas is then skipped, so
        // the camera keeps its defaults.
        if (parameters.getMaxNumFocusAreas() > 0) {
            LogUtil.info(FaceLiveFragment.getLogTag(), "camera support set FocusAreas");
            List<Camera.Area> focusAreas = new ArrayList<>();
            // Weight 900 lies inside the 1 to 1000 range that Camera.Area accepts.
            focusAreas.add(new Camera.Area(FocusAreaUtil.getFocusArea(fragment.getActivity()), 900));
            parameters.setFocusAreas(focusAreas);
        }
    }
}
