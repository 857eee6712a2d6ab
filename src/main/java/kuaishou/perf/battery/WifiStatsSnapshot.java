/*
 * Holds one Wi-Fi traffic snapshot: total byte and packet counts, per-uid byte maps, lists of JSON
 * records and an elapsed time. toString renders only the elapsed time and the four totals as
 * labelled lines; the maps and lists are left out.
 */
package kuaishou.perf.battery;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class WifiStatsSnapshot {
  /**
   * Milliseconds. It is package-private, and toString prints it twice under two different labels.
   */
  long elapsedMs;
  public long wifiRxBytes;
  public long wifiTxBytes;
  public long wifiRxPackets;
  public long wifiTxPackets;
  public HashMap<Integer, Long> uidRxBytes;
  public HashMap<Integer, Long> uidTxBytes;
  public ArrayList<JSONObject> rxRecords;
  public ArrayList<JSONObject> txRecords;
  public ArrayList<JSONObject> records;

  public WifiStatsSnapshot() {
    this.uidRxBytes = new HashMap<>();
    this.uidTxBytes = new HashMap<>();
    this.rxRecords = new ArrayList<>();
    this.txRecords = new ArrayList<>();
    this.records = new ArrayList<>();
  }

  @Override
  public final String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    String str = "对比基准点：" + formatDuration(elapsedMs);
    stringBuffer.append(str);
    StringBuilder sb = new StringBuilder()
        .append("\n耗时 = ")
        .append(formatDuration(elapsedMs));
    stringBuffer.append(sb.toString());
    StringBuilder sb2 = new StringBuilder()
        .append("\nWifiRxBytes=")
        .append(wifiRxBytes);
    stringBuffer.append(sb2.toString());
    StringBuilder sb3 = new StringBuilder()
        .append("\nWifiTxBytes=")
        .append(wifiTxBytes);
    stringBuffer.append(sb3.toString());
    StringBuilder sb4 = new StringBuilder()
        .append("\nWifiRxPackets=")
        .append(wifiRxPackets);
    stringBuffer.append(sb4.toString());
    StringBuilder sb5 = new StringBuilder()
        .append("\nWifiTxPackets=")
        .append(wifiTxPackets);
    stringBuffer.append(sb5.toString());

    return stringBuffer.toString();
  }

  /**
   * Splits milliseconds into days, hours, minutes and seconds by integer division, dropping
   * anything below a second. Example: 90061000 gives 1 days 1 hours 1 minutes 1 seconds.
   */
  private static String formatDuration(long j) {
    return j / 86400000 + " days " + (j % 86400000) / 3600000 + " hours "
        + (j % 3600000) / 60000 + " minutes " + (j % 60000) / 1000 + " seconds ";
  }
}
