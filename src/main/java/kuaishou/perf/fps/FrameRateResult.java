/*
 * Plain result holder: the measured frames per second plus the System.nanoTime stamps that bound
 * the window.
 */
package kuaishou.perf.fps;

public final class FrameRateResult {
  public double frameRate;
  public long startTime;
  public long stopTime;
}
