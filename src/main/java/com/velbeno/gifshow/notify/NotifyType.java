/*
 * Lists the notification kinds and, for each, the NotifyMessage elements it applies to, given as
 * constructor arguments. NotifyManager sums eleven of them into NEW_NOTICE and gives several
 * special handling when cleared.
 */
package com.velbeno.gifshow.notify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum NotifyType {
  // 收到新的赞
  NEW_LIKE(NotifyMessage.Element.TITLE),
  // 收到新消息
  NEW_MESSAGE(NotifyMessage.Element.TITLE),
  // 收到回复
  NEW_REPLY(NotifyMessage.Element.TITLE),
  //收到关注
  NEW_FOLLOWER(NotifyMessage.Element.TITLE),
  // 新的红包
  NEW_REDPACK(NotifyMessage.Element.TITLE),
  // 新的关注请求
  NEW_FOLLOW_REQUEST(NotifyMessage.Element.TITLE),
  // 新的朋友
  NEW_FRIEND(NotifyMessage.Element.TITLE),
  /**
   * Declared with no elements, so its list is empty.
   */
  NEW_UPDATE,
  // 收到新评论
  NEW_COMMENT(NotifyMessage.Element.TITLE),
  // 新的流言
  NEWS_GOSSIP(NotifyMessage.Element.TITLE),
  // 新的直播消息
  NEW_LIVE_MESSAGE,
  NEW_LIVE_COUNT,
  // 新的意见反馈
  NEW_FEEDBACK(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  NEW_ACCOUNT_PROTECT(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  /**
   * When cleared, NotifyManager also removes the NEW_ACCOUNT_PROTECT entry.
   */
  NEW_ACCOUNT_PROTECT_DIALOG,
  /**
   * NotifyManager derives its count from the badge types, and clearing it removes all of them.
   */
  NEW_NOTICE(NotifyMessage.Element.TITLE),
  // 新的版本
  NEW_VERSION(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  // 新的绑定手机号
  NEW_BIND_PHONE(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  // 新的绑定第三方账号
  NEW_BIND_THIRD_PLATFORM(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  // 新的实验
  NEW_LAB_CONFIG(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  // 收到所有消息
  NEW_ALL(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  NEW_FANS_TOP_PROMOTE(NotifyMessage.Element.SETTING),
  // K卡红点
  NEW_KCARD_BOOK(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  NEW_MY_SHOP,
  NEW_PHOTO_AD_APK_DOWNLOAD,
  // 下载中心
  NEW_PHOTO_AD_DOWNLOAD_CENTER(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),
  // renwokan 红点
  NEW_FREE_TRAFFIC_RENWOKAN_BOOK(NotifyMessage.Element.TITLE, NotifyMessage.Element.SETTING),

  //向我missu通知
  NEW_MISSU(NotifyMessage.Element.TITLE),
  NEW_PHOTOSAMEFRAME(NotifyMessage.Element.TITLE),
  NEW_MUSICUSED(NotifyMessage.Element.TITLE),
  //接受关注请求
  NEW_ACCEPT_FOLLOW_REQUEST(NotifyMessage.Element.TITLE),
  //新的同城评论
  NEW_IN_TOWN_COMMENT(NotifyMessage.Element.TITLE),
  //新的同城评论回复
  NEW_IN_TOWN_COMMENT_REPLY(NotifyMessage.Element.TITLE),
  LIVE_PUSH_GUID_POINT(NotifyMessage.Element.TITLE);

  /* default */ List<NotifyMessage.Element> mElements;

  /**
   * A call with no arguments gets an empty mutable ArrayList; otherwise Arrays.asList gives a
   * fixed-size list over the argument array, so add or remove on it throws.
   */
  NotifyType(NotifyMessage.Element... elements) {
    if (elements != null && elements.length>0) {
      mElements = Arrays.asList(elements);
    } else {
      mElements = new ArrayList<>();
    }
  }

  /**
   * Returns the stored list itself, so a change made by one caller is seen by every user of the
   * constant.
   */
  public final List<NotifyMessage.Element> getElements() {
    return mElements;
  }
}
