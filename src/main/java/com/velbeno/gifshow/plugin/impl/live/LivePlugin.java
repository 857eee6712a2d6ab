/*
 * Declares the live module's entry points as an AvailabilityChecker: starting the live play
 * activity for a result, building or binding live play fragments, creating a LiveController over a
 * PlayerManager, converting Throwables to ServerException, and switches for the connection tester
 * and open connections. The two startLivePlayActivityForResult overloads take the same arguments
 * except the trailing source BaseRecyclerFragment. The parameterised newLivePlayFragment takes the
 * same parameter list that bindLivePlayParams applies to a Fragment passed in. isServerException
 * and convertServerException both take a Throwable, pairing a test with a conversion.
 */
package com.velbeno.gifshow.plugin.impl.live;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.exception.ServerException;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.availability.AvailabilityChecker;

/**
 * 负责管理live相关模块。
 */
public interface LivePlugin extends AvailabilityChecker {

  /**
   * @return 当前页面是否是直播页面。
   */
  boolean isLivePlayActivity(Context context);

  /**
   * 进入直播页面。
   *
   * @param activity    来源activity
   * @param photo       直播信息
   * @param preInfo     透传信息
   * @param liveSource  来源类型
   * @param utmSource   Activity进入方式
   * @param requestCode 请求码
   */
  void startLivePlayActivityForResult(GifshowActivity activity,
                                             QPhoto photo,
                                             QPreInfo preInfo,
                                             int liveSource,
                                             int utmSource,
                                             int requestCode);

  /**
   * 进入直播页面。
   *
   * @param activity    来源activity
   * @param photo       直播信息
   * @param preInfo     透传信息
   * @param liveSource  来源类型
   * @param utmSource   Activity进入方式
   * @param requestCode 请求码
   * @param photoSourceFragment 来源页面fragment.
   */
  void startLivePlayActivityForResult(GifshowActivity activity,
                                             QPhoto photo,
                                             QPreInfo preInfo,
                                             int liveSource,
                                             int utmSource,
                                             int requestCode,
                                             BaseRecyclerFragment photoSourceFragment);

  /**
   * Takes the same liveSource int as startLivePlayActivityForResult and a urlPackage string of the
   * kind bindLivePlayParams receives, but no photo or request code, and returns nothing.
   */
  void statLivePlayActivity(GifshowActivity activity, String urlPackage, int liveSource);

  /**
   * 绑定参数
   */
  void bindLivePlayParams(Fragment fragment, QPhoto photo, QPreInfo preInfo, int livePositionSource, int liveUtmSource,
                          int requestCode, String urlPackage, boolean openLiveAudience);

  /**
   * 创建播放直播的fragment
   */
  Fragment newLivePlayFragment();

  /**
   * 创建直播fragment
   */
  Fragment newLivePlayFragment(QPhoto photo, QPreInfo preInfo, int livePositionSource, int liveUtmSource,
                               int requestCode, String urlPackage, boolean openLiveAudience);

  void initGifStore();

  /**
   * 关闭所有live连接
   */
  void closeAllConnections();

  /**
   * 判断是否为服务端异常
   */
  boolean isServerException(java.lang.Throwable e);

  /**
   * 转换为服务端异常
   */
  ServerException convertServerException(Throwable e);

  /**
   * 是否使用硬编码推流
   *
   * @return 当是硬编码时, 返回true.
   */
  boolean isLiveHardwareEncodeEnabled();

  /**
   * 创建直播控制器
   */
  LiveController createLiveController(PlayerManager playerManager);

  void initLiveLastAuditedCover();

  /**
   * 启动或者关掉测速。
   */
  void enableConnectionTester();

  /**
   * Counterpart of enableConnectionTester, whose comment covers both starting and stopping;
   * neither takes arguments.
   */
  void disableConnectionTester();

  /**
   * 配置接口获取成功后调用
   */
  void onStartupConfigurationSuccess();

  /**
   * Returns a plain Fragment with no arguments, like the no-argument newLivePlayFragment.
   */
  Fragment newBlockUserListFragment();
}
