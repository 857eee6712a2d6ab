package com.velbeno.plugin.live;

import java.io.Serializable;

/**
 * 音效模型
 */
public class SoundEffectItem implements Serializable {

  private static final long serialVersionUID = 5231547319241632984L;

  /**
   * 音效类型名称
   */
  public int mName;
  /**
   * 音效类型图标
   */
  public int mIcon;
  /**
   * 音效类型
   */
  public int mSoundEffectType;
  /**
   * 混响级别
   */
  public int mReverbLevel;

  /***
   * @param name 音效类型名称
   * @param icon 底部icond
   * @param reverbLevel 混响级别
   * @param soundEffectType 类型
   */
  SoundEffectItem(int name, int icon, int reverbLevel, int soundEffectType) {
    // Arguments come as name, icon, reverb level, type; the last two are swapped compared with the
    // field order.
    mName = name;
    mIcon = icon;
    mReverbLevel = reverbLevel;
    mSoundEffectType = soundEffectType;
  }
}
