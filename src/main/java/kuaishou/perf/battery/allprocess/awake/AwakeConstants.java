/*
 * Provider authority suffix, which AwakeMonitor prefixes once with the package name.
 */
package kuaishou.perf.battery.allprocess.awake;

public final class AwakeConstants {

  public static String authoritySuffix = "_Sdk_BatteryStatsAuthority";
}
