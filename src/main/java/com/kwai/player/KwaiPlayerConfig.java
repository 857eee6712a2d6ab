package com.kwai.player;

/**
 * Global configuration for Kwai Android Player.
 */
public final class KwaiPlayerConfig {
  public boolean enableLoopPlayback;
  public long bufferTimeoutMs;
  public boolean enableAccurateSeek;
  public boolean enableHardwareDecode;
  public long bufferWindowMs;
  public int minBufferMs;
  public int maxBufferMs;
  public int startBufferMs;
  public int seekBufferMs;
  public int stallTimeoutMs;
  public int maxRetryTimeoutMs;
  /**
   * 缓冲策略，枚举值。
   */
  public EnumBufferStrategy bufferStrategy;

  /**
   * Copies every builder field once. Later changes to the builder don't reach this config, because
   * all fields are primitives or an enum.
   */
  public KwaiPlayerConfig(Builder builder) {
    enableLoopPlayback = builder.enableLoopPlayback;
    bufferTimeoutMs = builder.bufferTimeoutMs;
    enableAccurateSeek = builder.enableAccurateSeek;
    enableHardwareDecode = builder.enableHardwareDecode;
    bufferWindowMs = builder.bufferWindowMs;
    minBufferMs = builder.minBufferMs;
    maxBufferMs = builder.maxBufferMs;
    startBufferMs = builder.startBufferMs;
    seekBufferMs = builder.seekBufferMs;
    stallTimeoutMs = builder.stallTimeoutMs;
    bufferStrategy = builder.bufferStrategy;
    maxRetryTimeoutMs = builder.maxRetryTimeoutMs;
  }

  /**
   * Config builder.
   */
  public static final class Builder {
    /**
     * see {@link KwaiPlayerConfig#enableLoopPlayback}.
     */
    public boolean enableLoopPlayback = false;
    /**
     * see {@link KwaiPlayerConfig#bufferTimeoutMs}.
     */
    public long bufferTimeoutMs = 10 * 1000;
    /**
     * see {@link KwaiPlayerConfig#enableAccurateSeek}.
     */
    public boolean enableAccurateSeek = false;
    /**
     * see {@link KwaiPlayerConfig#enableHardwareDecode}.
     */
    public boolean enableHardwareDecode = false;
    /**
     * see {@link KwaiPlayerConfig#bufferWindowMs}.
     */
    public long bufferWindowMs = 2 * 1000;

    /**
     * see {@link KwaiPlayerConfig#startBufferMs}.
     */
    int startBufferMs = 100;
    /**
     * see {@link KwaiPlayerConfig#seekBufferMs}.
     */
    int seekBufferMs = 100;
    /**
     * see {@link KwaiPlayerConfig#stallTimeoutMs}
     */
    int stallTimeoutMs = 5000;
    /**
     * see {@link KwaiPlayerConfig#minBufferMs}.
     */
    int minBufferMs = 100;
    /**
     * see {@link KwaiPlayerConfig#maxBufferMs}.
     */
    int maxBufferMs = 20000;
    /**
     * see {@link KwaiPlayerConfig#maxRetryTimeoutMs}.
     */
    int maxRetryTimeoutMs = 120000;
    /**
     * see {@link KwaiPlayerConfig#bufferStrategy}.
     */
    EnumBufferStrategy bufferStrategy = EnumBufferStrategy.LINEAR_INCREASE_BUFFER_STRATEGY;

    /**
     * Builder construction.
     *
     * @return KwaiPlayerConfig
     */
    public final KwaiPlayerConfig build() {
      // Each call returns a new config, so one builder can produce several independent snapshots.
      return new KwaiPlayerConfig(this);
    }
  }

  /**
   * 缓冲策略的枚举值。
   */
  public enum EnumBufferStrategy {
    /**
     * 线性增大缓冲长度。
     */
    LINEAR_INCREASE_BUFFER_STRATEGY(1),
    /**
     * 对数增大缓冲长度。
     */
    LOG_INCREASE_BUFFER_STRATEGY(2);

    /**
     * The stable int code used by valueOf(int) and getValue(). Keep both in step when adding a
     * constant.
     */
    private final int value;

    EnumBufferStrategy(int value) {
      this.value = value;
    }

    /**
     * Get the strategy for an int value.
     *
     * @param value the value
     * @return EnumBufferStrategy, or null if the value is unknown
     */
    public static EnumBufferStrategy valueOf(int value) {
      // Overloads the implicit valueOf(String). Unknown codes such as 0 or 3 reach the default and
      // return null instead of throwing, so callers must null-check.
      EnumBufferStrategy bufferStrategy = null;
      switch (value) {
        case 1:
          bufferStrategy = LINEAR_INCREASE_BUFFER_STRATEGY;
          break;
        case 2:
          bufferStrategy = LOG_INCREASE_BUFFER_STRATEGY;
          break;
        default:
      }
      return bufferStrategy;
    }

    /**
     * Get the value.
     *
     * @return value
     */
    public final int getValue() {
      return value;
    }
  }
}
