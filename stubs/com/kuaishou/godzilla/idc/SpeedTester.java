package com.kuaishou.godzilla.idc;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native IDC speed tester of the godzilla library (no registry serves it). It
 * times a TCP connect to each candidate host on a background thread and reports the results in the
 * same shape the native tester does.
 */
public class SpeedTester {

  public final long nativeContext = 0L;

  public interface Callback {
    void onSpeedTestFinished(HostArgs args, List<SpeedTestResult> results);
  }

  public static class HostArgs {
    public final String name;
    public final boolean https;
    public final List<String> hosts;
    public final long goodIdcThresholdMs;
    public final long timeoutMs;

    public HostArgs(String name, boolean https, List<String> hosts, long goodIdcThresholdMs,
        long timeoutMs) {
      this.name = name;
      this.https = https;
      this.hosts = hosts;
      this.goodIdcThresholdMs = goodIdcThresholdMs;
      this.timeoutMs = timeoutMs;
    }
  }

  public static class SpeedTestResult {
    public String mHost;
    public long mStart;
    public long mEnd;
    public long mDuration;
    public String mException;
    public String mTspCode;
    public int mReponseCode;
  }

  public void nativeTestSpeed(long context, final HostArgs args, final Callback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        List<SpeedTestResult> results = new ArrayList<>();
        for (String host : args.hosts) {
          results.add(test(host, args));
        }
        callback.onSpeedTestFinished(args, results);
      }
    }, "speed-tester").start();
  }

  private static SpeedTestResult test(String host, HostArgs args) {
    SpeedTestResult result = new SpeedTestResult();
    result.mHost = host;
    result.mStart = System.currentTimeMillis();
    String name = host;
    int port = args.https ? 443 : 80;
    int colon = host.lastIndexOf(':');
    if (colon > 0) {
      name = host.substring(0, colon);
      port = Integer.parseInt(host.substring(colon + 1));
    }
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(name, port), (int) Math.max(args.timeoutMs, 1));
      result.mReponseCode = 200;
    } catch (Exception e) {
      result.mException = e.toString();
    }
    result.mEnd = System.currentTimeMillis();
    result.mDuration = result.mReponseCode == 200 ? result.mEnd - result.mStart : Long.MAX_VALUE;
    return result;
  }
}
