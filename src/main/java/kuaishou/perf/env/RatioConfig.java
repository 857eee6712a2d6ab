/*
 * Per-feature sampling ratios a host supplies, one float for each metric the monitors may sample.
 */
package kuaishou.perf.env;

public interface RatioConfig {
    float getActivityLaunchRatio();

    float getBlockRatio();

    float getThreadCountRatio();

    float getFrameRateRatio();

    float getJvmHeapRatio();

    float getFileDescriptorRatio();
}
