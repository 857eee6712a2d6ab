/*
 * Stores each brightness reading in the fragment's config and text, and shows or hides the guide
 * view when the reading crosses the configured threshold. The fragment's isDark flag holds the
 * last decision, so the guide changes only when the state flips between dark and bright, not on
 * every reading. A null event or a null sensor is logged and, when debug is enabled, shown in the
 * debug text.
 */
package com.webank.facelight.ui.preview;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.webank.facelight.orientation.OrientationHolder;
import com.webank.normal.tools.LogUtil;

final class LightSensorListener implements SensorEventListener
{
    final FaceLiveFragment host;


    LightSensorListener(FaceLiveFragment host)
    {
        this.host = host;
    }


    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }


    public final void onSensorChanged(SensorEvent event)
    {
        if (event != null)
        {
            // Readings above 1.0E5 are capped at this value: 150000 is stored as 100000, while 300
            // is kept.
            float valueAfterRef = 1.0E5f;
            if (event.sensor != null)
            {
                switch (event.sensor.getType())
                {
                    // Only sensor type 5 is handled; any other type returns without changing
                    // state.
                    case 5:
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "获取光线强度");
                        float lux = event.values[0];
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "lux=" + lux);
                        if (!(lux > 1.0E5f))
                        {
                            valueAfterRef = lux;
                        }
                        host.config.lux = valueAfterRef;
                        // The text keeps the integer part, so a reading of 245.7 becomes "245".
                        host.luxText = String.valueOf((int) valueAfterRef);
                        if (OrientationHolder.InstanceHolder.getInstance().debugEnabled)
                        {
                            host.luxDebugText.setText("lightDiffLux =" + host.luxText);
                        }
                        if (host.config.hasLightSensor)
                        {
                            LogUtil.debug(FaceLiveFragment.getLogTag(), "有光线传感器，需要比较光线");
                            // The threshold string is parsed on every event, so a non-numeric
                            // value throws here. Only a strictly greater reading counts as bright:
                            // with threshold "50", a reading of 50 compares as 0 and takes the
                            // dark branch.
                            if (Float.compare(valueAfterRef, Float.parseFloat(host.config.luxThreshold)) > 0)
                            {
                                if (host.isDark)
                                {
                                    LogUtil.debug(FaceLiveFragment.getLogTag(), "光线由暗变亮了");
                                    FaceLiveFragment.setGuideVisibility(host, View.GONE);
                                    host.isDark = false;
                                    return;
                                }
                                return;
                            }
                            LogUtil.info(FaceLiveFragment.getLogTag(), "太暗或不均匀");
                            if (!host.isDark)
                            {
                                FaceLiveFragment.setGuideVisibility(host, View.VISIBLE);
                                host.isDark = true;
                                return;
                            }
                            return;
                        }
                        // Without the sensor flag the value is still stored, but the guide is
                        // never toggled.
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "没有光线传感器，不比较光线");
                        return;
                    default:
                        return;
                }
            }
            // Reached only when event.sensor is null, because every case of the switch returns.
            LogUtil.error(FaceLiveFragment.getLogTag(), "light event.sensor is null");
            if (OrientationHolder.InstanceHolder.getInstance().debugEnabled)
            {
                host.luxDebugText.setText("light event.sensor is null");
            }
        }
        else
        {
            LogUtil.error(FaceLiveFragment.getLogTag(), "light event is null");
            if (OrientationHolder.InstanceHolder.getInstance().debugEnabled)
            {
                host.luxDebugText.setText("light event is null");
            }
        }
    }
}
