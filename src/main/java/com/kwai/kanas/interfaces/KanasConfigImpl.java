/*
 * Holds the SDK configuration as an immutable value built by the nested Builder. The builder
 * gathers properties through chained setters into boxed fields, so any it was not given stay null;
 * buildConfig lists every required one still null and either throws or copies all values into a
 * new KanasConfigImpl, unboxing the primitives on the way. toBuilder goes the other way, seeding a
 * fresh Builder from an existing config so a caller can change a few properties and build again.
 * Package-private getters on the builder expose productName, showPageInfoView, platform and the
 * default page-info flag before any config exists.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Immutable KanasConfig value made by its builder. Primitive properties must be set before
 * buildConfig(); object properties may stay null (build() checks the ones it needs).
 */
final class KanasConfigImpl extends KanasConfig {
  /**
   * Deprecated together with its accessors, yet buildConfig still requires it, so every builder
   * must set a product value.
   */
  private final int product;
  private final int platform;
  private final String clientId;
  private final String productName;
  private final Context context;
  private final KanasAgent agent;
  /**
   * LifecycleCallbacks binds the config's logger()::logErrors as the error handler of its usage
   * timer; a bound method reference on a null receiver throws NullPointerException, so a logger is
   * needed whenever autoAddAppUsageEvent is true.
   */
  private final KanasLogger logger;
  /**
   * Kept as the same list reference the builder was given; nothing here copies it, so later
   * changes to that list show through this config.
   */
  private final List<String> hosts;
  private final String channel;
  private final String iuId;
  private final String deviceId;
  private final long logReportIntervalMs;
  private final float apiSuccessSampleRatio;
  private final boolean debugMode;
  private final boolean encryptLog;
  private final String umengAppKey;
  private final List<File> appDiskUsageAdditionalDirs;
  /**
   * The only boxed flag: buildConfig does not require it, so it may stay null in a built config.
   */
  private final Boolean showPageInfoView;
  private final boolean autoLaunchEvent;
  /**
   * LifecycleCallbacks checks this when the app comes to the foreground, to start the usage
   * snapshot timer, and when it leaves, to send the usage duration and clear the saved snapshot.
   */
  private final boolean autoAddAppUsageEvent;
  /**
   * Milliseconds between usage snapshots; LifecycleCallbacks passes it to Observable.interval as
   * both the initial delay and the period, so with 60000 the first snapshot comes a full minute
   * after the app reaches the foreground.
   */
  private final long appUsageSaveInterval;
  /**
   * Background stay in milliseconds after which LifecycleCallbacks gives the returning app a fresh
   * random session id, if its auto update is on; the test is strictly greater, so with 30000 a
   * 45000 ms stay renews the id while exactly 30000 ms keeps it.
   */
  private final long newSessionBkgIntervalMs;
  private final long hotLaunchBkgIntervalMs;
  private final long apiConnectTimeout;
  private final long apiWriteTimeout;
  private final long apiReadTimeout;

  /**
   * Runs only from buildConfig after every required boxed field was checked non-null, which is
   * what keeps the Integer, Long, Float and Boolean to primitive assignments here from throwing.
   */
  private KanasConfigImpl(Builder builder) {
    this.product = builder.product;
    this.platform = builder.platform;
    this.clientId = builder.clientId;
    this.productName = builder.productName;
    this.context = builder.context;
    this.agent = builder.agent;
    this.logger = builder.logger;
    this.hosts = builder.hosts;
    this.channel = builder.channel;
    this.iuId = builder.iuId;
    this.deviceId = builder.deviceId;
    this.logReportIntervalMs = builder.logReportIntervalMs;
    this.apiSuccessSampleRatio = builder.apiSuccessSampleRatio;
    this.debugMode = builder.debugMode;
    this.encryptLog = builder.encryptLog;
    this.umengAppKey = builder.umengAppKey;
    this.appDiskUsageAdditionalDirs = builder.appDiskUsageAdditionalDirs;
    this.showPageInfoView = builder.showPageInfoView;
    this.autoLaunchEvent = builder.autoLaunchEvent;
    this.autoAddAppUsageEvent = builder.autoAddAppUsageEvent;
    this.appUsageSaveInterval = builder.appUsageSaveInterval;
    this.newSessionBkgIntervalMs = builder.newSessionBkgIntervalMs;
    this.hotLaunchBkgIntervalMs = builder.hotLaunchBkgIntervalMs;
    this.apiConnectTimeout = builder.apiConnectTimeout;
    this.apiWriteTimeout = builder.apiWriteTimeout;
    this.apiReadTimeout = builder.apiReadTimeout;
  }

  @Deprecated
  @Override
  public int product() {
    return product;
  }

  @Override
  public int platform() {
    return platform;
  }

  @Deprecated
  @Override
  public String clientId() {
    return clientId;
  }

  @Override
  public String productName() {
    return productName;
  }

  @Override
  public Context context() {
    return context;
  }

  @Override
  public KanasAgent agent() {
    return agent;
  }

  @Override
  public KanasLogger logger() {
    return logger;
  }

  @Override
  public List<String> hosts() {
    return hosts;
  }

  @Override
  public String channel() {
    return channel;
  }

  @Override
  public String iuId() {
    return iuId;
  }

  @Override
  public String deviceId() {
    return deviceId;
  }

  @Override
  public long logReportIntervalMs() {
    return logReportIntervalMs;
  }

  @Override
  public float apiSuccessSampleRatio() {
    return apiSuccessSampleRatio;
  }

  @Override
  public boolean debugMode() {
    return debugMode;
  }

  @Override
  public boolean encryptLog() {
    return encryptLog;
  }

  @Deprecated
  @Override
  public String umengAppKey() {
    return umengAppKey;
  }

  @Override
  public List<File> appDiskUsageAdditionalDirs() {
    return appDiskUsageAdditionalDirs;
  }

  @Override
  public Boolean showPageInfoView() {
    return showPageInfoView;
  }

  @Override
  public boolean autoLaunchEvent() {
    return autoLaunchEvent;
  }

  @Override
  public boolean autoAddAppUsageEvent() {
    return autoAddAppUsageEvent;
  }

  @Override
  public long appUsageSaveInterval() {
    return appUsageSaveInterval;
  }

  @Override
  public long newSessionBkgIntervalMs() {
    return newSessionBkgIntervalMs;
  }

  @Override
  public long hotLaunchBkgIntervalMs() {
    return hotLaunchBkgIntervalMs;
  }

  @Override
  public long apiConnectTimeout() {
    return apiConnectTimeout;
  }

  @Override
  public long apiWriteTimeout() {
    return apiWriteTimeout;
  }

  @Override
  public long apiReadTimeout() {
    return apiReadTimeout;
  }

  /**
   * Each call returns a new builder, so edits to it cannot reach this immutable instance.
   */
  @Override
  public KanasConfig.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Prints only productName, platform, hosts, channel, deviceId, logReportIntervalMs and
   * debugMode; the other properties do not appear, so two configs can print alike and still
   * differ.
   */
  @Override
  public String toString() {
    return "KanasConfig{productName=" + productName + ", platform=" + platform + ", hosts=" + hosts
        + ", channel=" + channel + ", deviceId=" + deviceId + ", logReportIntervalMs="
        + logReportIntervalMs + ", debugMode=" + debugMode + "}";
  }

  /**
   * Primitives are boxed so that buildConfig can tell an unset property (null) from 0 or false.
   */
  static final class Builder extends KanasConfig.Builder {
    private Integer product;
    private Integer platform;
    private String clientId;
    private String productName;
    private Context context;
    private KanasAgent agent;
    private KanasLogger logger;
    private List<String> hosts;
    private String channel;
    private String iuId;
    private String deviceId;
    private Long logReportIntervalMs;
    private Float apiSuccessSampleRatio;
    private Boolean debugMode;
    private Boolean encryptLog;
    private String umengAppKey;
    private List<File> appDiskUsageAdditionalDirs;
    private Boolean showPageInfoView;
    private Boolean autoLaunchEvent;
    private Boolean autoAddAppUsageEvent;
    private Long appUsageSaveInterval;
    private Long newSessionBkgIntervalMs;
    private Long hotLaunchBkgIntervalMs;
    private Long apiConnectTimeout;
    private Long apiWriteTimeout;
    private Long apiReadTimeout;

    /**
     * Starts with every property null, so each required one must be set explicitly before
     * buildConfig succeeds.
     */
    Builder() {
    }

    /**
     * Copies a built config; autoboxing its primitives makes every required field non-null, so a
     * builder made here passes buildConfig unchanged.
     */
    private Builder(KanasConfig source) {
      this.product = source.product();
      this.platform = source.platform();
      this.clientId = source.clientId();
      this.productName = source.productName();
      this.context = source.context();
      this.agent = source.agent();
      this.logger = source.logger();
      this.hosts = source.hosts();
      this.channel = source.channel();
      this.iuId = source.iuId();
      this.deviceId = source.deviceId();
      this.logReportIntervalMs = source.logReportIntervalMs();
      this.apiSuccessSampleRatio = source.apiSuccessSampleRatio();
      this.debugMode = source.debugMode();
      this.encryptLog = source.encryptLog();
      this.umengAppKey = source.umengAppKey();
      this.appDiskUsageAdditionalDirs = source.appDiskUsageAdditionalDirs();
      this.showPageInfoView = source.showPageInfoView();
      this.autoLaunchEvent = source.autoLaunchEvent();
      this.autoAddAppUsageEvent = source.autoAddAppUsageEvent();
      this.appUsageSaveInterval = source.appUsageSaveInterval();
      this.newSessionBkgIntervalMs = source.newSessionBkgIntervalMs();
      this.hotLaunchBkgIntervalMs = source.hotLaunchBkgIntervalMs();
      this.apiConnectTimeout = source.apiConnectTimeout();
      this.apiWriteTimeout = source.apiWriteTimeout();
      this.apiReadTimeout = source.apiReadTimeout();
    }

    @Deprecated
    @Override
    public KanasConfig.Builder product(int product) {
      this.product = product;
      return this;
    }

    @Override
    public KanasConfig.Builder platform(int platform) {
      this.platform = platform;
      return this;
    }

    @Deprecated
    @Override
    public KanasConfig.Builder clientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    @Override
    public KanasConfig.Builder productName(String productName) {
      this.productName = productName;
      return this;
    }

    @Override
    public KanasConfig.Builder context(Context context) {
      this.context = context;
      return this;
    }

    @Override
    public KanasConfig.Builder agent(KanasAgent agent) {
      this.agent = agent;
      return this;
    }

    @Override
    public KanasConfig.Builder logger(KanasLogger logger) {
      this.logger = logger;
      return this;
    }

    @Override
    public KanasConfig.Builder hosts(List<String> hosts) {
      this.hosts = hosts;
      return this;
    }

    @Override
    public KanasConfig.Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    @Override
    public KanasConfig.Builder iuId(String iuId) {
      this.iuId = iuId;
      return this;
    }

    @Override
    public KanasConfig.Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @Override
    public KanasConfig.Builder logReportIntervalMs(long logReportIntervalMs) {
      this.logReportIntervalMs = logReportIntervalMs;
      return this;
    }

    @Override
    public KanasConfig.Builder apiSuccessSampleRatio(float apiSuccessSampleRatio) {
      this.apiSuccessSampleRatio = apiSuccessSampleRatio;
      return this;
    }

    @Override
    public KanasConfig.Builder debugMode(boolean debugMode) {
      this.debugMode = debugMode;
      return this;
    }

    @Override
    public KanasConfig.Builder encryptLog(boolean encryptLog) {
      this.encryptLog = encryptLog;
      return this;
    }

    @Deprecated
    @Override
    public KanasConfig.Builder umengAppKey(String umengAppKey) {
      this.umengAppKey = umengAppKey;
      return this;
    }

    @Override
    public KanasConfig.Builder appDiskUsageAdditionalDirs(List<File> appDiskUsageAdditionalDirs) {
      this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
      return this;
    }

    /**
     * Takes a Boolean rather than a boolean, so null can be passed to leave the choice unset.
     */
    @Override
    public KanasConfig.Builder showPageInfoView(Boolean showPageInfoView) {
      this.showPageInfoView = showPageInfoView;
      return this;
    }

    @Override
    public KanasConfig.Builder autoLaunchEvent(boolean autoLaunchEvent) {
      this.autoLaunchEvent = autoLaunchEvent;
      return this;
    }

    @Override
    public KanasConfig.Builder autoAddAppUsageEvent(boolean autoAddAppUsageEvent) {
      this.autoAddAppUsageEvent = autoAddAppUsageEvent;
      return this;
    }

    @Override
    public KanasConfig.Builder appUsageSaveInterval(long appUsageSaveInterval) {
      this.appUsageSaveInterval = appUsageSaveInterval;
      return this;
    }

    @Override
    public KanasConfig.Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs) {
      this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
      return this;
    }

    @Override
    public KanasConfig.Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs) {
      this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
      return this;
    }

    @Override
    public KanasConfig.Builder apiConnectTimeout(long apiConnectTimeout) {
      this.apiConnectTimeout = apiConnectTimeout;
      return this;
    }

    @Override
    public KanasConfig.Builder apiWriteTimeout(long apiWriteTimeout) {
      this.apiWriteTimeout = apiWriteTimeout;
      return this;
    }

    @Override
    public KanasConfig.Builder apiReadTimeout(long apiReadTimeout) {
      this.apiReadTimeout = apiReadTimeout;
      return this;
    }

    @Override
    String getProductName() {
      // productName is not checked by buildConfig, so this may return null.
      return productName;
    }

    @Override
    Boolean getShowPageInfoView() {
      return showPageInfoView;
    }

    /**
     * The page info view is shown by default only in debug mode.
     */
    @Override
    boolean getDefaultShowPageInfoView() {
      // A debugMode never set counts as off: true gives true, while false or null gives false.
      return debugMode != null && debugMode;
    }

    @Override
    int getPlatform() {
      // Fails at once on an unset platform, unlike buildConfig, which gathers all missing names
      // first; the int return type has no way to carry null.
      if (platform == null) {
        throw new IllegalStateException("Property \"platform\" has not been set");
      }
      return platform;
    }

    /**
     * Collects every missing required property before throwing, e.g. " platform debugMode".
     */
    @Override
    KanasConfig buildConfig() {
      // Covers every boxed primitive field except showPageInfoView, fourteen in all; String, List,
      // Context, agent and logger properties are not checked here and may stay null.
      String missing = "";
      if (this.product == null) {
        missing += " product";
      }
      if (this.platform == null) {
        missing += " platform";
      }
      if (this.logReportIntervalMs == null) {
        missing += " logReportIntervalMs";
      }
      if (this.apiSuccessSampleRatio == null) {
        missing += " apiSuccessSampleRatio";
      }
      if (this.debugMode == null) {
        missing += " debugMode";
      }
      if (this.encryptLog == null) {
        missing += " encryptLog";
      }
      if (this.autoLaunchEvent == null) {
        missing += " autoLaunchEvent";
      }
      if (this.autoAddAppUsageEvent == null) {
        missing += " autoAddAppUsageEvent";
      }
      if (this.appUsageSaveInterval == null) {
        missing += " appUsageSaveInterval";
      }
      if (this.newSessionBkgIntervalMs == null) {
        missing += " newSessionBkgIntervalMs";
      }
      if (this.hotLaunchBkgIntervalMs == null) {
        missing += " hotLaunchBkgIntervalMs";
      }
      if (this.apiConnectTimeout == null) {
        missing += " apiConnectTimeout";
      }
      if (this.apiWriteTimeout == null) {
        missing += " apiWriteTimeout";
      }
      if (this.apiReadTimeout == null) {
        missing += " apiReadTimeout";
      }
      // Each name was added with a leading space, so a builder lacking only product fails with
      // "Missing required properties: product".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new KanasConfigImpl(this);
    }
  }
}
