/*
 * Detects a shake from three-axis sensor samples. A low-pass filter separates out gravity, and the
 * remaining linear acceleration is checked at most every 50 ms. Three strong samples, each more
 * than 150 ms apart, fire the listener once, followed by a one-second pause. A quiet spell of over
 * 1.5 s clears a partial count.
 */
package com.velbeno.gifshow.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {
  public Context context;
  private float[] gravity = new float[3];
  private float[] linearAcceleration = new float[3];
  private ShakeListener listener;
  private long lastSampleTime;
  private long lastShakeStep;
  private long lastShakeTime;
  public SensorManager sensorManager;
  private final int sampleIntervalMs = 50;
  private int shakeCount;
  private final int shakeCountRequired = 3;
  private final int shakeThreshold = 600;
  private final int cooldownMs = 1000;

  public interface ShakeListener {
    void onShake();
  }

  public ShakeDetector(Context context, ShakeListener shakeListener) {
    this.context = context;
    this.listener = shakeListener;
  }

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent) {
    // Low-pass filter isolates gravity; the remainder is linear acceleration.
    this.gravity[0] = (0.19999999f * sensorEvent.values[0]) + (this.gravity[0] * 0.8f);
    this.gravity[1] = (0.19999999f * sensorEvent.values[1]) + (this.gravity[1] * 0.8f);
    this.gravity[2] = (0.19999999f * sensorEvent.values[2]) + (this.gravity[2] * 0.8f);
    this.linearAcceleration[0] = sensorEvent.values[0] - this.gravity[0];
    this.linearAcceleration[1] = sensorEvent.values[1] - this.gravity[1];
    this.linearAcceleration[2] = sensorEvent.values[2] - this.gravity[2];
    long currentTimeMillis = System.currentTimeMillis();
    // Samples less than 50 ms apart, and every sample within 1000 ms of the last shake, are
    // ignored for counting, though the filter above still updates.
    if (currentTimeMillis - this.lastSampleTime >= ((long) this.sampleIntervalMs) && System.currentTimeMillis() - this.lastShakeTime >= 1000) {
      this.lastSampleTime = currentTimeMillis;
      // This is the squared magnitude, so the threshold of 600 means a magnitude above about 24.5;
      // for example, (20, 15, 0) gives 400 + 225 = 625 and counts.
      float f = (this.linearAcceleration[0] * this.linearAcceleration[0]) + (this.linearAcceleration[1] * this.linearAcceleration[1]) + (this.linearAcceleration[2] * this.linearAcceleration[2]);
      if (f > ((float) this.shakeThreshold)) {
        if (System.currentTimeMillis() - this.lastShakeStep > 150) {
          this.lastShakeStep = System.currentTimeMillis();
          this.shakeCount++;
          if (this.shakeCount >= 3) {
            this.shakeCount = 0;
            this.listener.onShake();
            this.lastShakeTime = System.currentTimeMillis();
          }
        }
      } else if (this.shakeCount > 0 && System.currentTimeMillis() - this.lastShakeStep > 1500L) {
        // A partial count is dropped only after more than 1500 ms without a counted step.
        this.shakeCount = 0;
      }
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int i) {
  }
}
