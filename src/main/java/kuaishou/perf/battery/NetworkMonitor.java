/*
 * Tracks this app's network traffic from the kernel's per-uid xt_qtaguid statistics and reports it
 * as differences to the background battery reporter. pollTask runs on the shared async looper. It
 * reads the table, keeps this uid's row with counter set 0, and reposts itself every thirty
 * seconds. The first usable sample only records a baseline; later samples report the current
 * values minus that baseline. Only the main process creates an instance, via AwakeMonitor.
 */
package kuaishou.perf.battery;

import android.os.Handler;

import com.kwai.async.AsyncHandlerThread;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.battery.allprocess.upload.MainProcessBackgroundBatteryReporter;
import kuaishou.perf.util.tool.PerfLog;

public final class NetworkMonitor {
  /**
   * The uid as text, matched against column 3 of each stats row.
   */
  private static final String uid = String.valueOf(android.os.Process.myUid());

  public Handler handler = new Handler(AsyncHandlerThread.getInstance().getLooper());
  private long lastRxBytes;
  private long lastTxBytes;
  private long lastRxPackets;
  private long lastTxPackets;
  /**
   * Cleared by the first row found. The baseline fields are written only then, so each later
   * report is the total change since that first sample. Example: an rx column reading 1000 first,
   * then 1500, then 1800 gives reports of 500 and 800.
   */
  private boolean firstSample = true;
  private final long pollIntervalMs = TimeUnit.SECONDS.toMillis(30L);
  public final long startDelayMs = TimeUnit.SECONDS.toMillis(2);
  public Runnable pollTask = new Runnable() {
    @Override
    public final void run() {
      NetStatsTable readNetStats = readNetStats();
      if (readNetStats != null && readNetStats.rowsByUid.get(uid) != null) {
        // Columns 5 to 8 of the matched row are parsed in order into the four counters. A
        // non-numeric value throws out of run(), which skips the reposting below.
        long parseLong = Long.parseLong(readNetStats.rowsByUid.get(uid)[5]);
        long parseLong2 = Long.parseLong(readNetStats.rowsByUid.get(uid)[6]);
        long parseLong3 = Long.parseLong(readNetStats.rowsByUid.get(uid)[7]);
        long parseLong4 = Long.parseLong(readNetStats.rowsByUid.get(uid)[8]);
        if (firstSample) {
          firstSample = false;
          lastRxBytes = parseLong;
          lastTxBytes = parseLong2;
          lastRxPackets = parseLong3;
          lastTxPackets = parseLong4;
        } else {
          MainProcessBackgroundBatteryReporter.getInstance().onNetworkStat(
              parseLong - lastRxBytes, parseLong2 - lastTxBytes, parseLong3 - lastRxPackets, parseLong4 - lastTxPackets);
        }
      }
      // Reposted whether or not a row was found, so a missing or unreadable file only skips that
      // round.
      handler.postDelayed(pollTask, pollIntervalMs);
    }
  };

  /**
   * Returns null if the file is missing or unreadable. Otherwise the table holds at most one row:
   * the first of this uid with counter set "0". If there is no such row, pollTask reports nothing
   * that round.
   */
  private static NetStatsTable readNetStats() {
    PerfLog.log("refreshNetworkStat");
    try (RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/net/xt_qtaguid/stats", "r")) {
      NetStatsTable netStatsTable = new NetStatsTable();
      while (true) {
        String readLine = randomAccessFile.readLine();
        if (readLine == null) {
          return netStatsTable;
        }
        String[] split = readLine.split("\\s+");
        // Keeps the first row of this uid whose counter set column is "0"
        if (split.length > 4 && split[3].equals(uid) && split[4].equalsIgnoreCase("0")) {
          netStatsTable.rowsByUid.put(split[3], split);
          return netStatsTable;
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (IOException e2) {
      e2.printStackTrace();
      return null;
    }
  }

  public static final class NetStatsTable {
    public NetStatsTable() {
      this.rowsByUid = new HashMap<>();
    }

    /**
     * Keyed by the uid string from column 3; each value is the whole row split on whitespace.
     */
    HashMap<String, String[]> rowsByUid;
  }
}
