/*
 * Declares the live partner module as an AvailabilityChecker: real-name verification that reports
 * through a LiveCallback, opening the push home screen, a push permission check and a startup
 * refresh from a LivePartnerConfig.
 */
package com.velbeno.gifshow.plugin.impl.livepartner;

import android.content.Context;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.LivePartnerConfig;
import com.velbeno.gifshow.plugin.impl.live.LiveCallback;
import com.velbeno.utility.availability.AvailabilityChecker;

import java.io.Serializable;

public interface LivepartnerPlugin extends AvailabilityChecker {

  /**
   * 实名认证，结果通过callback回调
   */
  void verifyRealNameInfo(GifshowActivity activity, Serializable source, LiveCallback callback);

  /**
   * 跳到直播伴侣首页
   */
  void startPushHomeActivity(Context context);

  boolean allowLivePush();

  /**
   * 刷新直播伴侣 startUp 相关数据
   */
  void refreshLivePartnerStartup(LivePartnerConfig partnerConfig);
}
