/*
 * Tracks device rotation from the gravity sensor and stores it in orientation as whole degrees,
 * which callers read directly. The constructor registers for updates when the sensor exists.
 * Otherwise sensorAvailable stays false and orientation keeps its start value of 270.
 */
package com.velbeno.plugin.magicemoji.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class OrientationSensor implements SensorEventListener {
    public boolean sensorAvailable;
    public int orientation;
    public Context context;

    public OrientationSensor(Context context) {
        this.sensorAvailable = false;
        this.orientation = 270;
        this.context = context;
        Sensor sensor = null;
        SensorManager manager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            try {
                // Type 9 is Sensor.TYPE_GRAVITY; any error while looking it up is treated as no
                // sensor.
                sensor = manager.getDefaultSensor(9);
            } catch (Throwable th) {
            }
        }
        if (sensor != null) {
            // Rate 0 is SensorManager.SENSOR_DELAY_FASTEST.
            manager.registerListener(this, sensor, 0);
            this.sensorAvailable = true;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event != null && event.sensor != null) {
            int sensorType = event.sensor.getType();
            float[] values = event.values.clone();
            if (sensorType == 9) {
                double angle;
                float x = values[0];
                float y = values[1];
                double z = (double) values[2];
                double normOfGravity = Math.sqrt(x * x + y * y);
                double findPitch = (Math.atan2(z, normOfGravity) / 3.141592653589793d) * 180.0d;
                // The in-plane gravity angle is shifted by 180, giving a value in (-360, 0]. For
                // example, x=0, y=9.8 gives 90-180=-90, reported below as 270, while x=9.8, y=0
                // gives -180, reported as 180.
                double findRoll = (Math.atan2(y, x) / 3.141592653589793d) * 180.0d - 180.0d;
                // With pitch at 85 degrees or more the device lies nearly flat and z dominates, so
                // roll is ignored and 270 is reported.
                if (findPitch >= 85.0d) {
                    angle = 270.0d;
                } else if (findRoll < 0.0d) {
                    angle = findRoll + 360.0d;
                } else {
                    angle = findRoll;
                }
                this.orientation = (int) angle;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
