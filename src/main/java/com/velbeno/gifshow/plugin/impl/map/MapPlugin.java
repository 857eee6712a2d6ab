/*
 * Declares location lookup as an AvailabilityChecker: main-thread init, starting and cancelling a
 * request, a success flag and the current MapLocation.
 */
package com.velbeno.gifshow.plugin.impl.map;

import com.velbeno.utility.availability.AvailabilityChecker;

public interface MapPlugin extends AvailabilityChecker {

  /**
   * 初始化
   */
  void initInMainThread();

  /**
   * 请求定位
   */
  void startLocation();

  /**
   * 取消定位
   */
  void cancelLocation();

  /**
   * @return 是否拿到了定位数据
   */
  boolean getLocationRequestSuccess();

  /**
   * @return 当前的定位对象
   */
  MapLocation getLocation();

}
