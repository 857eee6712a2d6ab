/*
 * Builds a multi-line text report of live playback diagnostics and shows it in a debug TextView,
 * but only while the live debug switch is on. Each call reads the player's QoS snapshot, the DNS
 * resolve path from the playback stat and timing fields set outside this class. It then formats
 * speed, bit rate, frame rates, buffers, stalls and first-screen phases. Speed and bit rate are
 * differences from the previous call, so three fields carry the last sample between calls. The
 * rates only mean something when updateDebugInfo is called repeatedly.
 */
package com.velbeno.plugin.live;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.player.debuginfo.model.AppLiveQosDebugInfo;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.plugin.live.log.LivePlaybackStat;

import tv.danmaku.ijk.media.player.IjkMediaMeta;

/**
 * 直播debug日志 1、DNS解析时间 2、播放质量信息 3、直播耗时信息
 */
public final class LivePlayDebugInfo {
  /**
   * Elapsed-realtime ms of the previous sample. It stays 0 until the first call finishes, and that
   * keeps the speed line out of the first report.
   */
  private long mLastSampleTime;
  /**
   * Downloaded total in KB at the previous sample, the baseline for the speed line.
   */
  private long mLastTotalDataSize;
  /**
   * Player read bytes at the previous sample, the baseline for the bit rate line.
   */
  private long mLastPlayedBytes;

  /**
   * May be null; the report is then built but not shown.
   */
  public TextView mDebugTextView;

  long mPlayStartTime;
  //View onCreateView执行耗时
  long mOnCreateViewTime;
  //View onCreate到startPlayApi回调耗时
  long mViewCreateToStartApiTime;
  long mPlayerReadyTime;
  long mPlayerPrepareTime;
  long mLastDataSize;

  /**
   * The player and the stat are dereferenced without checks. A failure to read the QoS snapshot or
   * the media meta is printed and skipped, and the rest of the report still prints.
   */
  public void updateDebugInfo(LivePlayerController player, LivePlaybackStat stat) {
    if (!TestEnvConfig.isLiveDebug()) {
      return;
    }
    AppLiveQosDebugInfo debugInfo = null;
    // If fetching the snapshot throws, the stack trace is printed and the empty snapshot created
    // below takes its place.
    try {
      debugInfo = player.player.getAppLiveQosDebugInfo();
    } catch (Throwable throwable) {
      ThrowableExtension.printStackTrace(throwable);
    }
    if (debugInfo == null)
      debugInfo = new AppLiveQosDebugInfo();
    // Interval since the previous sample. On the first call mLastSampleTime is 0, so this is the
    // whole elapsed realtime.
    long timeCost = SystemClock.elapsedRealtime() - this.mLastSampleTime;
    // Integer division to KB, so 5,000 bytes becomes 4.
    long totalDataSize = debugInfo.totalDataSize / 1024L;
    StringBuilder stringBuilder = new StringBuilder();
    //当前播放IP
    stringBuilder.append("ip:" + player.player.getServerIp() + "\n");
    //DNS解析路径
    stringBuilder.append("HttpDns: ").append(stat.dnsResolveHost).append(" -> ")
        .append(stat.dnsResolverName).append(" -> ").append(stat.dnsResolvedIp).append("\n");
    if (this.mLastSampleTime > 0L) {
      //平均下载速率
      float averageSpeed = ((float)(totalDataSize - this.mLastTotalDataSize)) * 8000.0F / ((float)timeCost);
      // The KB delta times 8000 over ms gives kilobits per second: 250 KB over 2,000 ms is 250 ×
      // 8000 / 2000 = 1000 kb/s.
      stringBuilder.append("实时网速:" + String.format("%.2f ", averageSpeed) + "kb/s\n");
    }
    //分辨率
    stringBuilder.append("分辨率:" + player.getVideoWidth() + "*" + player.getVideoHeight() + "\n");
    //码率
    float bitRate = (player.player.getReadBytes() - this.mLastPlayedBytes) * 8000.0F / (timeCost * 1024.0F);
    // Read-byte delta in kilobits per second: 512,000 bytes over 1,000 ms gives 512,000 × 8000 /
    // (1000 × 1024) = 4000 kbps.
    stringBuilder.append("码率:" + bitRate + " kbps\n");
    //实时帧率
    stringBuilder.append("实时帧率:" +
            String.format("%.2f ", debugInfo.videoReadFramesPerSecond) + "/" +
            String.format("%.2f ", debugInfo.videoDecodeFramesPerSecond) + "/" +
            String.format("%.2f ", debugInfo.videoDisplayFramesPerSecond) + "\n"
    );
    //音频缓冲
    stringBuilder.append("音频缓冲时间:" +
            String.format("%.2f ", ((float)debugInfo.audioBufferTimeLength / 1000.0F)) + "s\n");
    // Buffer times arrive in ms and print in seconds with two decimals, so 1500 prints as 1.50.
    stringBuilder.append("视频缓冲时间:" +
            String.format("%.2f ", ((float)debugInfo.videoBufferTimeLength / 1000.0F)) + "s\n");
    //数据缓冲
    stringBuilder.append("音频缓冲数据:" +
            String.format("%.2f ", ((float)debugInfo.audioBufferByteLength / 1024.0F)) + "K\n");
    // Byte counts are divided by 1024 to print KB, so 2048 prints as 2.00.
    stringBuilder.append("视频缓冲数据:" +
            String.format("%.2f ", ((float)debugInfo.videoBufferByteLength / 1024.0F)) + "K\n");
    stringBuilder.append("音频总数据:" +
            String.format("%.2f ", ((float)debugInfo.audioTotalDataSize / 1024.0F)) + "K\n");
    stringBuilder.append("视频总数据:" +
            String.format("%.2f ", ((float)debugInfo.videoTotalDataSize / 1024.0F)) + "K\n");
    //已下载流量
    stringBuilder.append("已下载流量:" + totalDataSize + "KB\n");
    //卡顿
    stringBuilder.append("卡顿时长:" + debugInfo.blockDuration + "\n");
    stringBuilder.append("卡顿次数:" + debugInfo.blockCnt + "\n");
    stringBuilder.append("VideoCodec:" + debugInfo.videoDecoder + "\n");
    stringBuilder.append("AudioCodec:" + debugInfo.audioDecoder + "\n");
    //文件准备耗时
    stringBuilder.append(String.format("播放器准备时间: %d ms\n", stat.prepareTime));
    //View耗时
    stringBuilder.append("View创建到StartPlayApi回调:" + String.format("%d", mViewCreateToStartApiTime) + "ms\n");
    // These timing fields are assigned outside this method and print as 0 until then, as long
    // fields start at 0.
    stringBuilder.append("PlayerPrepare时间:" + mPlayerPrepareTime + "ms\n");
    stringBuilder.append("onCreateView时间:" + mOnCreateViewTime + "ms\n");
    //ResponseTime
    try {
      // If parsing the media meta throws, only the Response line is left out.
      IjkMediaMeta mediaMeta = IjkMediaMeta.parse(player.player.getMediaMeta());
      stringBuilder.append("Response时间:" + mediaMeta.mHttpFirstDataTime + "ms\n");
    } catch (Throwable throwable) {
      ThrowableExtension.printStackTrace(throwable);
    }
    //首屏时间
    if (debugInfo != null) {
      // The first-screen total is followed by its phases, indented by how deeply each is nested
      // under the total.
      stringBuilder.append("首屏总耗时：" + debugInfo.firstScreenTimeTotal + "ms\n");
      stringBuilder.append("-- 媒体流打开:" + debugInfo.firstScreenTimeInputOpen + "ms\n");
      stringBuilder.append("---- DNS解析:" + debugInfo.firstScreenTimeDnsAnalyze + "ms\n");
      stringBuilder.append("---- HTTP建连:" + debugInfo.firstScreenTimeHttpConnect + "ms\n");
      stringBuilder.append("-- 媒体流信息分析:" + debugInfo.firstScreenTimeStreamFind + "ms\n");
      stringBuilder.append("-- 视频解码器初始化:" + debugInfo.firstScreenTimeCodecOpen + "ms\n");
      stringBuilder.append("-- 解析出首个视频包:" + debugInfo.firstScreenTimePktReceive + "ms\n");
      stringBuilder.append("-- 解码器收到首个视频帧:" + debugInfo.firstScreenTimePreDecode + "ms\n");
      stringBuilder.append("-- 解码首个视频帧:" + debugInfo.firstScreenTimeDecode + "ms\n");
      stringBuilder.append("-- 首个视频帧渲染:" + debugInfo.firstScreenTimeRender + "ms\n");
      stringBuilder.append("-- Prepared回调时长:" + debugInfo.firstScreenTimeWaitForPlay + "ms\n");
      stringBuilder.append("首屏追赶时长:" + debugInfo.firstScreenTimeDroppedDuration + "ms\n");
      stringBuilder.append("追赶总时长:" + debugInfo.totalDroppedDuration + "ms\n");
      stringBuilder.append("端到端延迟: Audio=" + debugInfo.audioDelay + ", Video=[" + debugInfo.videoDelayRecv + "," + debugInfo.videoDelayBefDec + "," + debugInfo.videoDelayAftDec + "," + debugInfo.videoDelayRender + "]\n");
      stringBuilder.append("主播信息: " + debugInfo.hostInfo + "\n");
      stringBuilder.append("视频初始参数: " + debugInfo.vencInit + "\n");
      stringBuilder.append("音频初始参数: " + debugInfo.aencInit + "\n");
      stringBuilder.append("视频动态参数: " + debugInfo.vencDynamic + "\n");
      stringBuilder.append("Comment: " + debugInfo.comment + "\n");
    }
    //是否免流量
    DownloadHostEvent hostEvent = player.currentPlayUrl;
    Object freeTraffic = "";
    if (hostEvent ==  null) {
      freeTraffic = "";
    } else{
      freeTraffic = hostEvent.isFreeTraffic;
    }
    stringBuilder.append("是否免流量:\n" + freeTraffic + "\n");
    //当前url
    stringBuilder.append("url in player:\n" + player.player.getPlayUrl() + "\n");
    stringBuilder.append("currentFreeTrafficType: ").append(
        FreeTrafficManager.getInstance().getFreeTrafficType() + "\n "
    );
    // Without a bound TextView the report is dropped, but the sample state below still advances.
    if (mDebugTextView != null) {
      mDebugTextView.setVisibility(View.VISIBLE);
      mDebugTextView.setText(stringBuilder.toString());
    }
    // Stores this sample as the baseline for the next call. The read bytes are fetched again here,
    // so bytes read while the report was being built count toward the next interval.
    this.mLastSampleTime = SystemClock.elapsedRealtime();
    this.mLastTotalDataSize = totalDataSize;
    this.mLastPlayedBytes = player.player.getReadBytes();
  }
}
