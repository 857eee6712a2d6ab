/*
 * Parses text into a live stream state, falling back to HIDDEN when parsing fails.
 */
package com.velbeno.gifshow.plugin.impl.live;

import com.velbeno.utility.ChannelCodeUtils;

public enum LiveStreamStatus {
  // 直播已隐藏
  HIDDEN,
  // 直播已被封禁
  BANNED,
  // 直播已被锁定
  LOCKED,
  // 直播可用
  AVAILABLE;

  /**
   * Any exception from the ChannelCodeUtils call or from valueOf leaves the HIDDEN default in
   * place.
   */
  public static LiveStreamStatus parseFrom(String text) {
    LiveStreamStatus status = HIDDEN;
    try {
      status = LiveStreamStatus.valueOf(ChannelCodeUtils.toUpperCase(text));
    } catch (Exception ignored) {
    }
    return status;
  }
}
