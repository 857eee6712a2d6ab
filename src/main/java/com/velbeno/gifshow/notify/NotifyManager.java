package com.velbeno.gifshow.notify;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;

import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All access is synchronized on the singleton, and messageMap keeps at most one message per type.
 */
public final class NotifyManager {
  public static NotifyManager instance = new NotifyManager();

  // Types whose counts add up to the NEW_NOTICE count
  private static final NotifyType[] badgeTypes = new NotifyType[]{
    NotifyType.NEW_LIKE,
    NotifyType.NEW_COMMENT,
    NotifyType.NEW_FRIEND,
    NotifyType.NEW_REPLY,
    NotifyType.NEW_FOLLOW_REQUEST,
    NotifyType.NEW_MISSU,
    NotifyType.NEW_PHOTOSAMEFRAME,
    NotifyType.NEW_MUSICUSED,
    NotifyType.NEW_ACCEPT_FOLLOW_REQUEST,
    NotifyType.NEW_IN_TOWN_COMMENT,
    NotifyType.NEW_IN_TOWN_COMMENT_REPLY
  };

  /**
   * Only messages with a count above zero are stored, so an entry means a badge.
   */
  private Map<NotifyType, NotifyMessage> messageMap;

  private NotifyManager() {
    messageMap = new HashMap<>();
  }

  public static NotifyManager getInstance() {
    return instance;
  }

  /**
   * An equal message is ignored, so repeats raise no event; a count of zero or less clears the
   * type instead of storing it.
   */
  public synchronized void putMessage(NotifyMessage message) {
    NotifyMessage existMessage = messageMap.get(message.type);
    if (message.equals(existMessage)) {
      return;
    }
    if (message.count > 0) {
      messageMap.put(message.type, message);
      org.greenrobot.eventbus.c.a().d(new NotifyEvent(message, 1));
    } else {
      clearBadge(message.type);
    }
  }

  /**
   * messages must be non-null. NEW_NOTICE is then set to the batch's badge-type sum, e.g. 2 likes
   * and 3 comments give 5; a sum of 0 clears it.
   */
  public synchronized void putMessages(List<NotifyMessage> messages) {
    if (messages.isEmpty()) {
      return;
    }
    int total = 0;
    boolean found;
    for (NotifyMessage message : messages) {
      found = false;
      for (NotifyType type : badgeTypes) {
        if (message.type == type) {
          found = true;
          break;
        }
      }
      if (found) {
        total += message.count;
      }
      putMessage(message);
    }
    putMessage(new NotifyMessage(NotifyType.NEW_NOTICE, total));
  }

  /**
   * Returns with no event if the type has no entry; NEW_NOTICE still goes on when any badge type
   * is stored, and the removed message passed on may then be null.
   */
  public synchronized void clearBadge(NotifyType type) {
    boolean exist = messageMap.containsKey(type);
    if (!exist && type == NotifyType.NEW_NOTICE) {
      for (NotifyType typeTmp : badgeTypes) {
        if (messageMap.containsKey(typeTmp)) {
          exist = true;
          break;
        }
      }
    }
    if (!exist) {
      return;
    }
    NotifyMessage message = messageMap.remove(type);
    switch (type) {
      // Clearing NEW_NOTICE also drops every badge type it sums.
      case NEW_NOTICE:
        for (NotifyType typeTmp : badgeTypes) {
          messageMap.remove(typeTmp);
        }
        break;
      case NEW_FEEDBACK:
        GameLiveServices.liveService().reportSystemValue("feedbackShowBadge")
            .subscribe(Functions.b(), Functions.b());
        break;

      case NEW_ACCOUNT_PROTECT_DIALOG:
        GameLiveServices.liveService().reportSystemValue("showAccountProtectAlert")
            .subscribe(Functions.b(), Functions.b());
        // The dialog also clears the plain account-protect entry, with no separate event for it.
        messageMap.remove(NotifyType.NEW_ACCOUNT_PROTECT);
        break;
      case NEW_ACCOUNT_PROTECT:
        GameLiveServices.liveService().reportSystemValue("accountProtectShowBadge")
            .subscribe(Functions.b(), Functions.b());
        break;
      case NEW_KCARD_BOOK:
        GameLiveServices.liveService().reportSystemValue("showKcardPromoteBadge")
            .subscribe(Functions.b(), Functions.b());
        messageMap.remove(NotifyType.NEW_KCARD_BOOK);
        break;
      case NEW_PHOTO_AD_APK_DOWNLOAD:
        messageMap.remove(NotifyType.NEW_PHOTO_AD_APK_DOWNLOAD);
        break;
      case NEW_MY_SHOP:
        GameLiveServices.liveService().reportSystemValue("showSmallShopBadge")
            .subscribe(Functions.b(), Functions.b());
        messageMap.remove(NotifyType.NEW_MY_SHOP);
        break;
      case NEW_PHOTO_AD_DOWNLOAD_CENTER:
        GameLiveServices.liveService().reportSystemValue("showDownloadCenterBadge")
            .subscribe(Functions.b(), Functions.b());
        messageMap.remove(NotifyType.NEW_PHOTO_AD_DOWNLOAD_CENTER);
        break;
      case NEW_MESSAGE:
        messageMap.remove(NotifyType.NEW_MESSAGE);
        break;
      case NEW_LAB_CONFIG:
        GameLiveServices.liveService().reportSystemValue("haveNewExperiment")
            .subscribe(Functions.b(), Functions.b());
        messageMap.remove(NotifyType.NEW_LAB_CONFIG);
        break;
      case NEW_FREE_TRAFFIC_RENWOKAN_BOOK:
        GameLiveServices.liveService().reportSystemValue("showRenwokanPromoteBadge")
            .subscribe(Functions.b(), Functions.b());
        messageMap.remove(NotifyType.NEW_FREE_TRAFFIC_RENWOKAN_BOOK);
        break;
      default:
        break;
    }
    org.greenrobot.eventbus.c.a().d(new NotifyEvent(message, 2));
  }

  public synchronized boolean hasBadge(NotifyType type) {
    return messageMap.get(type) != null;
  }

  public synchronized int getCount(NotifyType type) {
    // NEW_NOTICE must never be added to badgeTypes, or this and getTotalCount recurse endlessly.
    return type == NotifyType.NEW_NOTICE
        ? getTotalCount()
        : (messageMap.get(type) == null ? 0 : messageMap.get(type).count);
  }

  public synchronized int getTotalCount() {
    int count = 0;
    for (NotifyType type : badgeTypes) {
      count += getCount(type);
    }
    return count;
  }

  public synchronized void clearAll() {
    messageMap.clear();
    org.greenrobot.eventbus.c.a().d(new NotifyEvent(new NotifyMessage(NotifyType.NEW_ALL, 0), 2));
  }
}
