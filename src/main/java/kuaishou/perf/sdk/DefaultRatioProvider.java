/*
 * Supplies one ratio for every monitor kind, taken from PerfConfig.monitorRatio when the singleton
 * is created.
 */
package kuaishou.perf.sdk;

import kuaishou.perf.env.PerfConfig;
import kuaishou.perf.env.RatioConfig;

/**
 * Description : decide if monitor is enabled
 */

public final class DefaultRatioProvider implements RatioConfig {

  /**
   * Read once at construction. MonitorManager compares each ratio with monitorRatio, so with this
   * provider they match and the stored preference ratios apply unless monitorRatio changes
   * afterwards.
   */
  private float defaultRatio = PerfConfig.getInstance().monitorRatio;

  private DefaultRatioProvider() {
  }

  @Override
  public final float getActivityLaunchRatio() {
    return defaultRatio;
  }

  @Override
  public final float getBlockRatio() {
    return defaultRatio;
  }

  @Override
  public final float getThreadCountRatio() {
    return defaultRatio;
  }

  @Override
  public final float getFrameRateRatio() {
    return defaultRatio;
  }

  @Override
  public final float getJvmHeapRatio() {
    return defaultRatio;
  }

  @Override
  public final float getFileDescriptorRatio() {
    return defaultRatio;
  }

  public static final class InstanceHolder {
    /**
     * Created eagerly when the holder class is first used.
     */
    public static DefaultRatioProvider instance = new DefaultRatioProvider();
  }
}
