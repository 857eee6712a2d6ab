package kuaishou.perf.env;

/**
 * Sampling ratios for each monitored area, one float per area.
 */
public interface RatioConfig {
    float getCpuRatio();

    float getMemoryRatio();

    float getBatteryRatio();

    float getNetworkRatio();

    float getFrameRatio();

    float getThreadRatio();
}
